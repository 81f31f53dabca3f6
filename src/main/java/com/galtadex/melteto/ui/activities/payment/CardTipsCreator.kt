package com.galtadex.melteto.ui.activities.payment

/** Пробрасывает «set tips» action в ViewModel. */
internal class CardTipsCreator(
    private val opan: OrderPaymentActivityNew,
) : (Pair<Double, String>) -> Unit {
    /**
     * The pair is passed through unchanged to createSetCardTips; no validation happens here.
     */
    override fun invoke(selection: Pair<Double, String>) {
        opan._viewModel.createSetCardTips(selection)
    }
}

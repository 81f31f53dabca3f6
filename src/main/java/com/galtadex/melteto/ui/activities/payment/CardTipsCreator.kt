/*
 * Forwards a selected tip pair, a Double with a String, unchanged to the payment activity's view
 * model.
 */
package com.galtadex.melteto.ui.activities.payment

/** Пробрасывает «set tips» action в ViewModel. */
internal class CardTipsCreator(
    private val paymentActivity: OrderPaymentActivityNew,
) : (Pair<Double, String>) -> Unit {
    override fun invoke(selection: Pair<Double, String>) {
        paymentActivity._viewModel.createSetCardTips(selection)
    }
}

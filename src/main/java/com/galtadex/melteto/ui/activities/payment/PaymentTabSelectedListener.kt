/*
 * Rebuilds the payment section only when a tab switch really changes the payment type, comparing
 * the activity's stored type with the one it reads from the binding.
 */
package com.galtadex.melteto.ui.activities.payment

import com.google.android.material.tabs.TabLayout
import com.galtadex.melteto.data.data_source.shipping.model.Receipt
import com.galtadex.melteto.databinding.ActivityOrderPaymentNewBinding
import com.galtadex.melteto.shared.enums.PaymentType

/** Таб-листенер TabLayout'а payment option'ов. Перезапускает initSelectedTab при смене платежа. */
internal class PaymentTabSelectedListener(
    private val paymentActivity: OrderPaymentActivityNew,
    private val binding: ActivityOrderPaymentNewBinding,
    private val receipt: Receipt,
    private val currencySymbol: String,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A selection whose type equals the stored one is skipped; each rebuild reuses the receipt
        // and currency symbol captured at construction.
        if (paymentActivity._paymentType != paymentActivity.getSelectedPaymentType(binding)) {
            paymentActivity.initSelectedTab(binding, receipt, currencySymbol)
        }
    }

    /**
     * Unselect and reselect events need no handling here.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}

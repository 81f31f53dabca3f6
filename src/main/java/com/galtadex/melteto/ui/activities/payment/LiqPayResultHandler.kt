/*
 * Turns a LiqPay outcome into the next order step for the orderId already held from the
 * create-order response: success creates the order through the activity, failure cancels that same
 * pending order with a fixed title and message.
 */
package com.galtadex.melteto.ui.activities.payment

import com.galtadex.melteto.model.createOrderModels.CreateOrderResponseModel
import com.galtadex.melteto.shared.enums.PaymentType
import com.galtadex.melteto.shared.enums.StoreMode

/** Результат оплаты LiqPay: success → создать заказ, отмена → cancelPendingOrderWithError. */
internal class LiqPayResultHandler(
    private val paymentActivity: OrderPaymentActivityNew,
    private val response: CreateOrderResponseModel,
) : (Boolean) -> Unit {
    override fun invoke(status: Boolean) {
        if (status) {
            // The store mode picks which creation method runs; any mode outside these three does
            // nothing, so the order is neither created nor cancelled.
            when (paymentActivity._mode) {
                StoreMode.Shipping -> paymentActivity.createShippingOrder(PaymentType.LIQ_PAY, response.orderId)
                StoreMode.Pickup -> paymentActivity.createPickupOrder(PaymentType.LIQ_PAY, response.orderId)
                StoreMode.Delivery -> paymentActivity.createDeliveryOrder(PaymentType.LIQ_PAY, response.orderId)
                else -> {}
            }
        } else {
            paymentActivity.cancelPendingOrderWithError(
                response.orderId,
                "Pay with liq pay canceled",
                "Canceled from user or card info incorrect",
            )
        }
    }
}

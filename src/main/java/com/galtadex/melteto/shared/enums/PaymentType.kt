package com.galtadex.melteto.shared.enums

/**
 * The payment method of an order; value is sent as params[payment][type].
 */
enum class PaymentType(val value: String) {
    CARD("card"),
    EBT("ebt"),
    CASH("cash"),
    /**
     * Offered instead of CARD when the store's card provider is liqpay.
     */
    LIQ_PAY("liqpay");

    companion object {
        /** Only for values that came from a PaymentType; any other value throws. */
        fun findByValue(value: String?): PaymentType = values().first { it.value == value }
    }
}

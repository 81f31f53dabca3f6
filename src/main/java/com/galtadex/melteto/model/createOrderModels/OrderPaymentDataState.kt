package com.galtadex.melteto.model.createOrderModels

/**
 * The answer of pay-secure-initiate and of the secure payment call; the payment screen reads its
 * fields.
 */
data class OrderPaymentDataState(
    /** The payment service's transaction, asked for again by pay-secure-check-balance. */
    val tranId: String? = null,
    val status: String? = null,
    /** The PIN page; it ends on le://pay-secure/success or le://pay-secure/failed. */
    val url: String? = null
)

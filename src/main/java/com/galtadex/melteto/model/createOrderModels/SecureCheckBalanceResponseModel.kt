package com.galtadex.melteto.model.createOrderModels

/**
 * The answer of pay-secure-check-balance; the payment screen reads its fields.
 */
data class SecureCheckBalanceResponseModel(
    /** Null until the payment service has told the balance. */
    val balance: String? = null,
    val status: String? = null
)

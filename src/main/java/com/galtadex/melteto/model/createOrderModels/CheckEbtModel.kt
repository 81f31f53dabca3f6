package com.galtadex.melteto.model.createOrderModels

/**
 * What an EBT balance check needs: the store, the EBT card number and the amount to pay.
 */
data class CheckEbtModel(
    val storeId: String?,
    val cartNumber: String?,
    val amount: String?
)

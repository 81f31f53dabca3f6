package com.galtadex.melteto.model.createOrderModels

import java.io.Serializable

/**
 * The result of placing an order, passed on to the thank-you screen.
 */
data class PlaceOrderData(
    val orderId: String? = null,
    val transactions: List<TransactionsItem>? = null
) : Serializable

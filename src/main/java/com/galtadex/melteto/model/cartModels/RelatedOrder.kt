package com.galtadex.melteto.model.cartModels

import java.io.Serializable

/**
 * The placed order a cart adds products to; a cart without one starts a new order.
 */
data class RelatedOrder(
    val id: String? = null
) : Serializable

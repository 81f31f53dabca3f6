package com.galtadex.melteto.shoping_basket.model

import com.galtadex.melteto.stores.model.DiscountModel
import java.io.Serializable

/**
 * One product of a placed order; numbers are kept as the server's text.
 */
data class OrderProductModel(
    val storeProductId: String? = null,
    val title: String? = null,
    val image: String? = null,
    val price: String? = null,
    val quantity: String? = null,
    val volume: String? = null,
    val priceUnit: String? = null,
    val discount: DiscountModel? = null,
    val status: String? = null,
    val replacement: ReplacementModel? = null
) : Serializable

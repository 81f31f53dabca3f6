package com.galtadex.melteto.model.cartModels

/**
 * The cart as it stands after a product count was changed or a product removed.
 */
data class ChangeCartItemCountResponseModel(
    val cart: CartInfo? = null
)

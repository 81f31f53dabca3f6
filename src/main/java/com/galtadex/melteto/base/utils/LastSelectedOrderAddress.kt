package com.galtadex.melteto.base.utils

/**
 * The delivery address of the order a new cart is related to, saved by MelteToPrefs.
 */
data class LastSelectedOrderAddress(
    val address: String?,
    val address2: String?,
    val lat: String,
    val lon: String
)

/*
 * Immutable address line with its coordinates, which AddressRepository keeps and persists.
 */
package com.galtadex.melteto.data.data_source.address

data class AddressModel(
    val addressLine: String,
    val latitude: Double,
    val longitude: Double
)

/*
 * Serializable address entry: the line and placeId are fixed, while the selection flag and
 * coordinates can change.
 */
package com.galtadex.melteto.data

import java.io.Serializable

data class ItemAddress(
    val addressLine: String,
    val placeId: String,
    var isSelected: Boolean,
    var latitude: Double,
    var longitude: Double,
) :
    Serializable

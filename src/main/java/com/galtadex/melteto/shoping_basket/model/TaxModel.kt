/*
 * Immutable, serializable tax line whose title and price are both nullable strings.
 */
package com.galtadex.melteto.shoping_basket.model

import java.io.Serializable

data class TaxModel(
    val title: String?,
    val price: String?
): Serializable

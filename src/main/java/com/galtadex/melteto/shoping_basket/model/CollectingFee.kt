/*
 * Serializable title and amount pair, both nullable and kept as strings.
 */
package com.galtadex.melteto.shoping_basket.model

import java.io.Serializable

data class CollectingFee(val title: String?, val amount: String?): Serializable {
}

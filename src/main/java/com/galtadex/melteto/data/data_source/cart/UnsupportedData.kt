/*
 * Gson model of the mode-switch check reply: canSwitch as a Double, a message and
 * unsupportedProducts; any field may be null.
 */
package com.galtadex.melteto.data.data_source.cart

import com.google.gson.annotations.SerializedName
import com.galtadex.melteto.stores.model.RecognizeProductModel

data class UnsupportedData(

    @SerializedName("canSwitch")
    val canSwitch: Double? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("unsupportedProducts")
    val unsupportedProducts: List<RecognizeProductModel>? = null
)

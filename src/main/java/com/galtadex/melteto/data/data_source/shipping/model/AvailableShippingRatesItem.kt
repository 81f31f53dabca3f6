/*
 * Describes one shipping rate option that Gson reads from JSON under the keys named in each
 * SerializedName. Every field defaults to null, so a missing key leaves null. The price is a
 * Double with a separate currency string, and the icon nests an Icon.
 */
package com.galtadex.melteto.data.data_source.shipping.model

import com.google.gson.annotations.SerializedName

data class AvailableShippingRatesItem(
    @SerializedName("estimatedDeliveryPeriod")
    val estimatedDeliveryPeriod: String? = null,
    @SerializedName("provider")
    val provider: String? = null,
    @SerializedName("price")
    val price: Double? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("icon")
    val icon: Icon? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("id")
    val id: String? = null
)

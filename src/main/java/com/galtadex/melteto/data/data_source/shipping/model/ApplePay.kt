/*
 * Holds the merchant identifier from the JSON key merchantId, or null when the key is absent.
 */
package com.galtadex.melteto.data.data_source.shipping.model

import com.google.gson.annotations.SerializedName

data class ApplePay(
    @SerializedName("merchantId")
    val merchantId: String? = null
)

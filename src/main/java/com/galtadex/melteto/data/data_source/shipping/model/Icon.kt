/*
 * Holds the small and large icon values for a shipping rate. Each is null when its JSON key is
 * missing.
 */
package com.galtadex.melteto.data.data_source.shipping.model

import com.google.gson.annotations.SerializedName

data class Icon(
    @SerializedName("small")
    val small: String? = null,
    @SerializedName("large")
    val large: String? = null
)

/*
 * Holds terms and policy page links, either of which is null when absent from the JSON.
 */
package com.galtadex.melteto.data.data_source.store.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AppearancePageLinks(
    @SerializedName("terms")
    val terms: String? = null,

    @SerializedName("policy")
    val policy: String? = null
) : Serializable

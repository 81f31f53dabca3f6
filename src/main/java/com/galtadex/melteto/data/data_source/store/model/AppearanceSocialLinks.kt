/*
 * Holds optional links for five social networks, each mapped from the JSON key of the same name
 * and null when missing.
 */
package com.galtadex.melteto.data.data_source.store.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AppearanceSocialLinks(
    @SerializedName("youtube")
    val youtube: String? = null,

    @SerializedName("twitter")
    val twitter: String? = null,

    @SerializedName("facebook")
    val facebook: String? = null,

    @SerializedName("instagram")
    val instagram: String? = null,

    @SerializedName("linkedin")
    val linkedin: String? = null,
) : Serializable

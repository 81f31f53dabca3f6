/*
 * Describes the today's-deals block; hidden is a nullable Boolean, so a missing key stays null
 * rather than false.
 */
package com.galtadex.melteto.data.data_source.store.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppearanceTodaysDeals(

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("hidden")
    val hidden: Boolean? = null,

    @SerializedName("title")
    val title: String? = null
) : Serializable

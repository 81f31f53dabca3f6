/*
 * Models a store banner as Gson parses it: slides nest SlidesItem, then Images and Action, and
 * height nests Height.
 */
package com.galtadex.melteto.data.data_source.store.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * is_active and slide_display_timeout are read as Doubles, so a whole JSON number such as 1
 * arrives as 1.0.
 */
data class StoreBanner(

    @SerializedName("store_id")
    val storeId: String? = null,

    @SerializedName("slides")
    val slides: List<SlidesItem>? = null,

    @SerializedName("is_active")
    val isActive: Double? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("height")
    val height: Height? = null,

    @SerializedName("slide_display_timeout")
    val slideDisplayTimeout: Double? = null
) : Serializable

/*
 * Models one banner slide with optional images, an Action, text and title, each null when its JSON
 * key is missing.
 */
package com.galtadex.melteto.data.data_source.store.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SlidesItem(

    @SerializedName("images")
    val images: Images? = null,

    @SerializedName("action")
    val action: Action? = null,

    @SerializedName("text")
    val text: String? = null,

    @SerializedName("title")
    val title: String? = null
) : Serializable

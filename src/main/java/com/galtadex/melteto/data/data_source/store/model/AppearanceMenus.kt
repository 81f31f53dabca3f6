/*
 * Holds one menu value as a nullable string, mapped from the JSON key menu.
 */
package com.galtadex.melteto.data.data_source.store.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AppearanceMenus(
    @SerializedName("menu")
    val menu: String? = null
) : Serializable

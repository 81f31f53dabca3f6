/*
 * Holds an action's type string, read by Gson from the JSON key type.
 */
package com.galtadex.melteto.data.data_source.store.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Action(
    @SerializedName("type")
    val type: String? = null
) : Serializable

/*
 * Wraps the JSON images object, and only its large image string is read.
 */
package com.galtadex.melteto.data.data_source.store.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Images(

    @SerializedName("large")
    val large: String? = null
) : Serializable

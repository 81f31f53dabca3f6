/*
 * Pairs small and large height numbers from JSON; each stays null when its key is absent.
 */
package com.galtadex.melteto.data.data_source.store.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Height(

    @SerializedName("small")
    val small: Double? = null,

    @SerializedName("large")
    val large: Double? = null
) : Serializable

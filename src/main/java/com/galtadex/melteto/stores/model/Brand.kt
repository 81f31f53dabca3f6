/*
 * Holds a nullable id and title and implements only Java Serializable, not Parcelable.
 */
package com.galtadex.melteto.stores.model

import java.io.Serializable

data class Brand(
        val id: String?,
        val title: String?
) : Serializable

/*
 * A Serializable id and title pair; either may be null.
 */
package com.galtadex.melteto.stores.model

import java.io.Serializable

data class StoreType(
    val id: String?,
    val title: String?
) : Serializable

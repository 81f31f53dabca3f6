/*
 * Holds a tax line's title and price as nullable strings, Java-serializable.
 */
package com.galtadex.melteto.data.data_source.shipping.model

import java.io.Serializable

data class TaxModel(
    val title: String?,
    val price: String?
) : Serializable

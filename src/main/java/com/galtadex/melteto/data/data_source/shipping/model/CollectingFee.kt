/*
 * Pairs a fee title with an amount kept as text. Being Serializable, it can pass through Java
 * serialization.
 */
package com.galtadex.melteto.data.data_source.shipping.model

import java.io.Serializable

data class CollectingFee(
    val title: String?,
    val amount: String?
) : Serializable

/*
 * Immutable, serializable pair of a nullable store id and title, used as ReceiptOrderModel's
 * store.
 */
package com.galtadex.melteto.shoping_basket.model

import java.io.Serializable

data class ReceiptStoreModel(
    val id: String?,
    val title: String?,
) : Serializable

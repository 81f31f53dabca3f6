/*
 * Groups a titled product list with a string enabled flag and an integer total.
 */
package com.galtadex.melteto.model.cartModels

import com.galtadex.melteto.stores.model.RecognizeProductModel

data class FrequentlyOrderedResponseModel(
    val title: String,
    val enabled: String,
    val total: Int,
    val products: List<RecognizeProductModel>
)

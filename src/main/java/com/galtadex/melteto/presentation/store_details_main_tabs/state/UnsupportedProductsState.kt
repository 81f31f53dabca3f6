/*
 * Data class holding an optional list of recognized products and two optional mode strings, the
 * last selected and the requested.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.state

import com.galtadex.melteto.stores.model.RecognizeProductModel

data class UnsupportedProductsState(
    val recognizeProductModel: List<RecognizeProductModel>?,
    val lastSelectedMode: String?,
    val requestedMode: String?
)

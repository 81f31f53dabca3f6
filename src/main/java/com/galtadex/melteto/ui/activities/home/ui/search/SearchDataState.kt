/*
 * Pairs a nullable set of unique strings with a mutable list of RecognizeProductModel entries.
 */
package com.galtadex.melteto.ui.activities.home.ui.search

import com.galtadex.melteto.stores.model.RecognizeProductModel

/**
 * copy() is shallow, so copies share the same set and list objects.
 */
data class SearchDataState(
    var currentLastSearches: HashSet<String>? = null,
    var recognizeProductList: MutableList<RecognizeProductModel> = ArrayList()
)

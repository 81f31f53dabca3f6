/*
 * Holds the store rows to show, plus a flag for the loading shimmer.
 */
package com.galtadex.melteto.presentation.store_list.store_list

import com.galtadex.melteto.stores.model.StoreModel

data class StoreListData(
    var storesList: ArrayList<StoreModel>,
    var showShimmer: Boolean
)

/*
 * Mutable store home screen state, holding an optional banner and an untyped item list.
 */
package com.galtadex.melteto.presentation.store_home

import com.galtadex.melteto.presentation.store_home.data.model.ItemBanner

data class StoreHomeDataState(
    var banner: ItemBanner? = null,
    var itemList: ArrayList<Any> = arrayListOf(),
)

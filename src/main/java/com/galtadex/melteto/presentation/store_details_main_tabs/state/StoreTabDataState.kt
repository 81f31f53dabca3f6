/*
 * Data class pairing a store model with a selected mode, an optional address and two color values,
 * so equality and copy cover all five.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.state

import com.galtadex.melteto.data.data_source.address.AddressModel
import com.galtadex.melteto.stores.model.StoreModel

data class StoreTabDataState(
    var storeModel: StoreModel,

    var selectedMode: String,
    var addressModel: AddressModel?,
    val mainColor: Int,
    var linkColor: Int
)

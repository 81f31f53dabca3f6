/*
 * Mutable holder for store tab styling values, a deals title and image, cart info and an
 * address-hiding flag; every field starts with a default.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.state

import com.galtadex.melteto.model.cartModels.CartInfo

class StoreHomeTabsState(

    var toolbarColor: Int? = null,

    var todaysDealsTitle: String? = null,

    var todaysDealsImage: String? = null,

    var itemIconTintList: Int? = null,

    var iconColor: Int? = null,

    var linkColor: Int? = null,

    var mainColor: Int? = null,

    var cartInfo: CartInfo? = null,

    var hideStoreAddress: Boolean = false

)

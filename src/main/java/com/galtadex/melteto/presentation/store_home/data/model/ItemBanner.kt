/*
 * Pairs a banner with a mutable current position and an optional Handler, both unset by default.
 */
package com.galtadex.melteto.presentation.store_home.data.model

import android.os.Handler
import com.galtadex.melteto.stores.model.BannerModel

data class ItemBanner(
    val bannerModel: BannerModel,
    var currentPosition: Int = 0,
    var handler: Handler? = null
)

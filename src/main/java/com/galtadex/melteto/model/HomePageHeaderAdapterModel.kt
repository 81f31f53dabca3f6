/*
 * Pairs a required store model with an optional mode string and banner.
 */
package com.galtadex.melteto.model

import com.galtadex.melteto.stores.model.BannerModel
import com.galtadex.melteto.stores.model.StoreModel

data class HomePageHeaderAdapterModel(
	val mode: String?,
	val storeSettingsModel: StoreModel,
	val bannerModel: BannerModel?
)

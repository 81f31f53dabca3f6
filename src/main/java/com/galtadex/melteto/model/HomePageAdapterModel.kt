/*
 * Holds the data for one home-page row; every field defaults to null, so a row can carry any mix
 * of department, widget, products or banner.
 */
package com.galtadex.melteto.model

import com.galtadex.melteto.presentation.store_home.data.model.ItemWidget
import com.galtadex.melteto.stores.model.BannerModel
import com.galtadex.melteto.stores.model.DepartmentModel
import com.galtadex.melteto.stores.model.RecognizeProductModel

data class HomePageAdapterModel(
	val department: DepartmentModel? = null,
	val widgetData : ItemWidget? = null,
	val products : List<RecognizeProductModel>? = null,
	val bannerModel: BannerModel? = null
)

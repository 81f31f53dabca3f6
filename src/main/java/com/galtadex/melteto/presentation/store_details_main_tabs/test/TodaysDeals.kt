/*
 * Gson-mapped deal entry: image, hidden flag and title come from same-named JSON keys, and each is
 * null when its key is absent.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.test

import com.google.gson.annotations.SerializedName

data class TodaysDeals(

	@SerializedName("image")
	val image: String? = null,

	@SerializedName("hidden")
	val hidden: Boolean? = null,

	@SerializedName("title")
	val title: String? = null
)

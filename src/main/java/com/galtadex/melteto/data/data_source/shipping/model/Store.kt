/*
 * Store fields parsed by Gson; a missing isStoreActive stays null, not false.
 */
package com.galtadex.melteto.data.data_source.shipping.model

import com.google.gson.annotations.SerializedName

data class Store(

	@field:SerializedName("isStoreActive")
	val isStoreActive: Boolean? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("title")
	val title: String? = null
)

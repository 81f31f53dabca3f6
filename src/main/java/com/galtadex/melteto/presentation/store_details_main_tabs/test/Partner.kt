/*
 * Holds a partner's name and id read from JSON, either of which may be null.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.test

import com.google.gson.annotations.SerializedName

data class Partner(
	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("id")
	val id: String? = null,
)

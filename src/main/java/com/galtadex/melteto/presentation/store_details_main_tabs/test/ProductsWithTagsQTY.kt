/*
 * Reads integer counts under the capitalized JSON keys "Featured" and "Seasonal"; the key case
 * must match exactly.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.test

import com.google.gson.annotations.SerializedName

data class ProductsWithTagsQTY(

	@field:SerializedName("Featured")
	val featured: Int? = null,

	@field:SerializedName("Seasonal")
	val seasonal: Int? = null
)

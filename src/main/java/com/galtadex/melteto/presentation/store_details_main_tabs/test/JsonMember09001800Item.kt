/*
 * One store time slot for a weekday, parsed from JSON; the times stay raw strings and the weekday
 * a bare integer, with no range checks.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.test

import com.google.gson.annotations.SerializedName

data class JsonMember09001800Item(
	@field:SerializedName("store_id")
	val storeId: String? = null,

	@field:SerializedName("start_time")
	val startTime: String? = null,

	@field:SerializedName("weekday")
	val weekday: Int? = null,

	@field:SerializedName("end_time")
	val endTime: String? = null
)

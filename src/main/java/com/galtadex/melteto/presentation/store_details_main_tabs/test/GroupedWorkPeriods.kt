/*
 * Reads only the work-hours slot list under the literal key "09:00-18:00"; other range keys are
 * ignored.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.test

import com.google.gson.annotations.SerializedName

data class GroupedWorkPeriods(
	@field:SerializedName("09:00-18:00")
	val jsonMember09001800: List<JsonMember09001800Item>? = null
)

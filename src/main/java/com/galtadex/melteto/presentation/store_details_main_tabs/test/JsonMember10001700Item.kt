/*
 * Has the same four fields as JsonMember09001800Item; both GroupedDeliveryPeriods and
 * GroupedPickupPeriods hold lists of this type.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.test

import com.google.gson.annotations.SerializedName

data class JsonMember10001700Item(
	@field:SerializedName("store_id")
	val storeId: String? = null,

	@field:SerializedName("start_time")
	val startTime: String? = null,

	@field:SerializedName("weekday")
	val weekday: Int? = null,

	@field:SerializedName("end_time")
	val endTime: String? = null
)

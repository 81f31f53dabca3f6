/*
 * Reads only the delivery slot list under the literal JSON key "10:00-17:00"; any other range key
 * is ignored.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.test

import com.google.gson.annotations.SerializedName

data class GroupedDeliveryPeriods(
	@field:SerializedName("10:00-17:00")
	val jsonMember10001700: List<JsonMember10001700Item>? = null
)

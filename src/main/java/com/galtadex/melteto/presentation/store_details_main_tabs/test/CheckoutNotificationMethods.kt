/*
 * Holds four optional checkout notification channel flags read from JSON; a missing key leaves its
 * flag null, which is distinct from false.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.test

import com.google.gson.annotations.SerializedName

data class CheckoutNotificationMethods(
	@field:SerializedName("emailEnabled")
	val emailEnabled: Boolean? = null,

	@field:SerializedName("pushEnabled")
	val pushEnabled: Boolean? = null,

	@field:SerializedName("smsEnabled")
	val smsEnabled: Boolean? = null,

	@field:SerializedName("phoneEnabled")
	val phoneEnabled: Boolean? = null
)

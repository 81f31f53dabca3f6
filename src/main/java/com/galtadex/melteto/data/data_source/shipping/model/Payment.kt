/*
 * Gson model of which payment methods are offered, each an Enabled value under its JSON key.
 */
package com.galtadex.melteto.data.data_source.shipping.model

import com.google.gson.annotations.SerializedName

/**
 * A method whose key is absent stays null.
 */
data class Payment(

	@field:SerializedName("digital")
	val digital: Enabled? = null,

	@field:SerializedName("ebt")
	val ebt: Enabled? = null,

	@field:SerializedName("paypal")
	val paypal: Enabled? = null,

	@field:SerializedName("cash")
	val cash: Enabled? = null,

	@field:SerializedName("card")
	val card: Enabled? = null
)

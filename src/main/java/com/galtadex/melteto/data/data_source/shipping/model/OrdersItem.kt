/*
 * Describes one order entry in a shipping response as Gson binds it: payment option sets for
 * general, pickup, delivery and shipping, plus store, timing, address and subtotal text. Each
 * field takes its JSON key from @field:SerializedName, and any key absent from the JSON leaves its
 * field null.
 */
package com.galtadex.melteto.data.data_source.shipping.model

import com.google.gson.annotations.SerializedName

/**
 * The two cash-availability fields are read as numbers (Double), while isTipsAvailable is a
 * Boolean.
 */
data class OrdersItem(

	@field:SerializedName("paymentsForPickup")
	val paymentsForPickup: Payment? = null,

	@field:SerializedName("payments")
	val payments: Payment? = null,

	@field:SerializedName("readyTime")
	val readyTime: String? = null,

	@field:SerializedName("deliveryAddress")
	val deliveryAddress: String? = null,

	@field:SerializedName("isCashOrderAvailableForDelivery")
	val isCashOrderAvailableForDelivery: Double? = null,

	@field:SerializedName("subtotal")
	val subtotal: String? = null,

	@field:SerializedName("deliveryPeriod")
	val deliveryPeriod: String? = null,

	@field:SerializedName("isCashOrderAvailableForPickup")
	val isCashOrderAvailableForPickup: Double? = null,

	@field:SerializedName("paymentsForDelivery")
	val paymentsForDelivery: Payment? = null,

	@field:SerializedName("paymentsForShipping")
	val paymentsForShipping: Payment? = null,

	@field:SerializedName("store")
	val store: Store? = null,

	@field:SerializedName("isTipsAvailable")
	val isTipsAvailable: Boolean? = null
)

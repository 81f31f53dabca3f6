/*
 * Holds a cart receipt that Gson parses from JSON, with nested types for the coupon, Apple Pay,
 * shipping rates, taxes, collecting fees and orders. Each property binds to the JSON key of the
 * same name through its backing field. Every property is nullable with a null default, so a key
 * missing from the JSON leaves it null.
 */
package com.galtadex.melteto.data.data_source.shipping.model

import com.google.gson.annotations.SerializedName

/**
 * Amounts use mixed types: pickupTotal, deliveryTotal and shippingTotal are Double, while
 * nonEbtTotal, ebtTotal, tips and deliveryFee are String and must be parsed before arithmetic. A
 * missing list key gives null, not an empty list.
 */
data class Receipt(

	@field:SerializedName("partnerEmail")
	val partnerEmail: String? = null,

	@field:SerializedName("clientId")
	val clientId: String? = null,

	@field:SerializedName("coupon")
	val coupon: Coupon? = null,

	@field:SerializedName("nonEbtTotal")
	val nonEbtTotal: String? = null,

	@field:SerializedName("applePay")
	val applePay: ApplePay? = null,

	@field:SerializedName("pickupTotal")
	val pickupTotal: Double? = null,

	@field:SerializedName("deliveryTotal")
	val deliveryTotal: Double? = null,

	@field:SerializedName("deliveryCollectingPrice")
	val deliveryCollectingPrice: String? = null,

	@field:SerializedName("availableShippingRates")
	val availableShippingRates: List<AvailableShippingRatesItem>? = null,

	@field:SerializedName("taxes")
	val taxes: List<TaxModel>? = null,

	@field:SerializedName("enableMemberships")
	val enableMemberships: Boolean? = null,

	@field:SerializedName("deliveryCollectingCharge")
	val deliveryCollectingCharge: String? = null,

	@field:SerializedName("collectingFees")
	val collectingFees: List<CollectingFee>? = null,

	@field:SerializedName("tips")
	val tips: String? = null,

	@field:SerializedName("mode")
	val mode: String? = null,

	@field:SerializedName("shippingTotal")
	val shippingTotal: Double? = null,

	@field:SerializedName("ebtTotal")
	val ebtTotal: String? = null,

	@field:SerializedName("deliveryFee")
	val deliveryFee: String? = null,

	@field:SerializedName("tipsPercent")
	val tipsPercent: String? = null,

	@field:SerializedName("deliveryAddress")
	val deliveryAddress: String? = null,

	@field:SerializedName("deliveryCollectingDistance")
	val deliveryCollectingDistance: String? = null,

	@field:SerializedName("hasAuthorize")
	val hasAuthorize: Boolean? = null,

	@field:SerializedName("orders")
	val orders: List<OrdersItem>? = null
)

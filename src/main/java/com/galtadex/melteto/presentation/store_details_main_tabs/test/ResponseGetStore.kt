/*
 * Holds one store record parsed from JSON by Gson, with one nullable property per JSON key and no
 * logic of its own. Each @field:SerializedName puts the annotation on the backing Java field that
 * Gson reflects on. This lets snake_case keys such as "card_background" or "order_dispatcher" fill
 * camelCase properties. A key that is missing or null in the payload leaves its property null, so
 * every reader has to handle null. Nested objects are parsed into their own classes through the
 * declared types, and lists through their element types.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.test

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also creates a no-argument constructor that Gson can
 * use. Properties typed Any? get Gson's untyped mapping: objects become maps, arrays become lists,
 * and every number becomes a Double, so 5 reads back as 5.0. Several yes/no keys are typed Int?,
 * so a JSON true or a fractional value such as 1.5 there makes parsing throw. A JSON number under
 * a String key like latitude is kept as its text. As a data class, equals and hashCode compare all
 * properties, including the lists.
 */
data class ResponseGetStore(

	@field:SerializedName("zipCode")
	val zipCode: String? = null,

	@field:SerializedName("notes")
	val notes: String? = null,

	@field:SerializedName("workPeriods")
	val workPeriods: List<Any?>? = null,

	@field:SerializedName("hasSale")
	val hasSale: Boolean? = null,

	@field:SerializedName("preparationTime")
	val preparationTime: Int? = null,

	@field:SerializedName("type")
	val type: Type? = null,

	@field:SerializedName("metaDescription")
	val metaDescription: Any? = null,

	@field:SerializedName("isRestrictByArea")
	val isRestrictByArea: Int? = null,

	@field:SerializedName("productsWithTagsQTY")
	val productsWithTagsQTY: ProductsWithTagsQTY? = null,

	@field:SerializedName("logo")
	val logo: String? = null,

	@field:SerializedName("minimumOrderTotalPrice")
	val minimumOrderTotalPrice: Int? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("decodedPhones")
	val decodedPhones: List<String>? = null,

	@field:SerializedName("representative")
	val representative: String? = null,

	@field:SerializedName("groupedPickupPeriods")
	val groupedPickupPeriods: GroupedPickupPeriods? = null,

	@field:SerializedName("slug")
	val slug: String? = null,

	@field:SerializedName("isHomeFirst")
	val isHomeFirst: Boolean? = null,

	@field:SerializedName("longitude")
	val longitude: String? = null,

	@field:SerializedName("isPickupAvailable")
	val isPickupAvailable: Int? = null,

	@field:SerializedName("groupedWorkPeriods")
	val groupedWorkPeriods: GroupedWorkPeriods? = null,

	@field:SerializedName("initialScreen")
	val initialScreen: Any? = null,

	@field:SerializedName("isCurbsidePickupAvailable")
	val isCurbsidePickupAvailable: Int? = null,

	@field:SerializedName("card_background")
	val cardBackground: String? = null,

	@field:SerializedName("isWhiteLabel")
	val isWhiteLabel: Boolean? = null,

	@field:SerializedName("isRushDeliveryAvailable")
	val isRushDeliveryAvailable: Int? = null,

	@field:SerializedName("premiumDomain")
	val premiumDomain: Any? = null,

	@field:SerializedName("regularDeliveryMaxDistance")
	val regularDeliveryMaxDistance: Any? = null,

	@field:SerializedName("hasProductOnSale")
	val hasProductOnSale: Boolean? = null,

	@field:SerializedName("isVirtual")
	val isVirtual: Int? = null,

	@field:SerializedName("status")
	val status: String? = null,

	@field:SerializedName("groupedDeliveryPeriods")
	val groupedDeliveryPeriods: GroupedDeliveryPeriods? = null,

	@field:SerializedName("order_dispatcher")
	val orderDispatcher: Any? = null,

	@field:SerializedName("distance")
	val distance: Any? = null,

	@field:SerializedName("rushDeliveryPrice")
	val rushDeliveryPrice: Any? = null,

	@field:SerializedName("rushDeliveryMaxDistance")
	val rushDeliveryMaxDistance: Any? = null,

	@field:SerializedName("timezone")
	val timezone: Any? = null,

	@field:SerializedName("latitude")
	val latitude: String? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("phones")
	val phones: List<String>? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("countryId")
	val countryId: String? = null,

	@field:SerializedName("checkoutNotificationMethods")
	val checkoutNotificationMethods: CheckoutNotificationMethods? = null,

	@field:SerializedName("countryCode")
	val countryCode: String? = null,

	@field:SerializedName("todaysDeals")
	val todaysDeals: TodaysDeals? = null,

	@field:SerializedName("deliveryPeriods")
	val deliveryPeriods: List<Any?>? = null,

	@field:SerializedName("pickupPeriods")
	val pickupPeriods: List<Any?>? = null,

	@field:SerializedName("currency")
	val currency: String? = null,

	@field:SerializedName("email")
	val email: String? = null,

	@field:SerializedName("types")
	val types: List<TypesItem>? = null,

	@field:SerializedName("deliveryInfo")
	val deliveryInfo: Any? = null,

	@field:SerializedName("address")
	val address: String? = null,

	@field:SerializedName("stateId")
	val stateId: String? = null,

	@field:SerializedName("hasSeasonal")
	val hasSeasonal: Boolean? = null,

	@field:SerializedName("hasFeatured")
	val hasFeatured: Boolean? = null,

	@field:SerializedName("currencySymbol")
	val currencySymbol: String? = null,

	@field:SerializedName("metaKey")
	val metaKey: Any? = null,

	@field:SerializedName("mobile_banner_image")
	val mobileBannerImage: String? = null,

	@field:SerializedName("bagPrice")
	val bagPrice: Double? = null,

	@field:SerializedName("isDeliveryAvailable")
	val isDeliveryAvailable: Int? = null,

	@field:SerializedName("regularDeliveryPrice")
	val regularDeliveryPrice: Any? = null,

	@field:SerializedName("partner")
	val partner: Partner? = null,

	@field:SerializedName("freeBagCount")
	val freeBagCount: Int? = null
)

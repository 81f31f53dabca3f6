/*
 * Holds one order's customer, store, delivery-slot and price fields as a mutable, Serializable
 * data class shaped for Firebase Realtime Database mapping.
 */
package com.galtadex.melteto.shoping_basket.model

import com.google.firebase.database.IgnoreExtraProperties
import java.io.Serializable

/**
 * Snapshot keys with no matching property are ignored, and defaults on every parameter give the
 * no-argument constructor the Firebase mapper needs. The Any? totals accept whichever value type
 * is stored.
 */
@IgnoreExtraProperties
data class CurrentOrderModel(
    var customerId: Long? = null,
    var customerMembershipId: String? = null,
    var address: String? = null,
    var address2: String? = null,
    var email: String? = null,
    var lat: Double? = null,
    var lon: Double? = null,
    var orderId: Long? = null,
    var shippingMethod: String? = null,
    var status: Int = 0,
    var storeAddress: String? = null,
    var storeId: Long? = null,
    var storeLat: Double? = null,
    var storeLon: Double? = null,
    var storeName: String? = null,
    var type: String? = null,
    var orderDeliveryDate: String? = null,
    var orderDeliveryTime: String? = null,
    var orderSubTotal: Any? = null,
    var orderTotal: Any? = null,
    var appliedTaxes: List<CollectingFee>? = null,
    var collectingFees: List<CollectingFee>? = null,
    var deliveryFee: String? = null,
    var bagPrice: String? = null,
    var currency: String? = null,
    var currencySymbol: String? = null
): Serializable

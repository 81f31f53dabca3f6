/*
 * Builds a serializable basket receipt from a loosely typed key-value map, such as parsed JSON.
 * `convert` reads each key with safe casts, so a missing or mistyped value becomes null or a
 * default instead of throwing. Nested lists are turned into lists of `TaxModel`, `CollectingFee`
 * and `ReceiptOrderModel`. Each order's payment maps are copied into `Payments` objects by a gson
 * round trip.
 */
package com.galtadex.melteto.shoping_basket.model

import com.galtadex.melteto.stores.model.gson
import java.io.Serializable

/**
 * The four collecting fields are mutable and default to null, so they can be set after
 * construction; `convert` always passes them explicitly.
 */
data class CardReceiptModel(
    val orders: List<ReceiptOrderModel>?,
    val deliveryAddress: String?,
    val deliveryFee: String?,
    val deliveryPrice: String?,
    val destinationCharge: String?,
    val taxes: List<TaxModel>?,
    val tips: String?,
    val coupon: CouponModel?,
    val pickupTotal: Double?,
    val deliveryTotal: Double?,
    val ebtTotal: Double?,
    val nonEbtTotal: Double?,
    val partnerEmail: String?,
    val clientId: String?,
    var collectingFees: List<CollectingFee>? = null,
    var deliveryCollectingPrice: String? = null,
    var deliveryCollectingCharge: String? = null,
    var deliveryCollectingDistance: String? = null,
    val hasAuthorize: Boolean?
) : Serializable {
    companion object {
        /**
         * Returns null only when the map itself is null. Otherwise it always returns a model in
         * which `orders`, `taxes` and `collectingFees` are empty lists, not null, when their keys
         * are absent.
         */
        fun convert(data: Map<String, Any?>?): CardReceiptModel? {
            if (data == null) return null
            val deliveryFee = data["deliveryFee"] as? String
            val deliveryPrice = data["deliveryPrice"] as? String
            val destinationCharge = data["destinationCharge"] as? String
            // These locals are named for destination cash, but they hold the deliveryCollecting
            // keys and are passed to the deliveryCollecting fields at the end.
            val destinationChargeCash = data["deliveryCollectingCharge"] as? String
            val destinationDistanceCash = data["deliveryCollectingDistance"] as? String
            val destinationPriceCash = data["deliveryCollectingPrice"] as? String
            val deliveryAddress = data["deliveryAddress"] as? String
            val collectingFeesData = data["collectingFees"] as? List<*>
            val collectingFees = arrayListOf<CollectingFee>()
            collectingFeesData?.forEach {
                // An entry that is not a map still adds a fee: its title is null and its amount is
                // the text "null".
                val obj = it as? Map<String, Any?>
                val taxName = obj?.get("title")?.toString()
                val taxPriceRaw = obj?.get("amount")
                // A Double amount is formatted to two decimals in the default locale, so 3.456
                // becomes "3.46". Any other value uses `toString`, so an Int 3 becomes "3".
                val taxPrice = if (taxPriceRaw is Double) {
                    String.format("%.2f", taxPriceRaw)
                } else {
                    taxPriceRaw.toString()
                }
                val collectingFee = CollectingFee(
                    title = taxName,
                    amount = taxPrice
                )
                collectingFees.add(collectingFee)
            }

            val tips = data["tips"] as? String
            // Both totals must already be Double. An Int or String value yields null.
            val deliveryTotal = data["deliveryTotal"] as? Double
            val pickupTotal = data["pickupTotal"] as? Double

            // These totals are expected as strings, so "12.50" becomes 12.5. A non-numeric string
            // or any non-string value yields null.
            val ebtTotal = (data["ebtTotal"] as? String)?.toBigDecimalOrNull()?.toDouble()
            val nonEbtTotal = (data["nonEbtTotal"] as? String)?.toBigDecimalOrNull()?.toDouble()

            val clientId = data["clientId"] as? String
            val partnerEmail = data["partnerEmail"] as? String

            // The coupon is built only when the value is a map. Its applied amount is read as a
            // Double and its deduction as a String.
            val __coupon = data["coupon"] as? Map<String, Any?>
            val coupon = if (__coupon == null) null else CouponModel(
                __coupon["applied"] as? Double,
                __coupon["code"] as? String,
                __coupon["deduction"] as? String
            )

            val price = data["taxes"] as? List<*>
            val taxes = arrayListOf<TaxModel>()
            price?.forEach {
                val obj = it as? Map<String, Any?>
                val taxName = obj?.get("title")?.toString()
                // Taxes read their amount from "price", while collecting fees read theirs from
                // "amount". The Double formatting is the same.
                val taxPriceRaw = obj?.get("price")
                val taxPrice = if (taxPriceRaw is Double) {
                    String.format("%.2f", taxPriceRaw)
                } else {
                    taxPriceRaw.toString()
                }
                val tax = TaxModel(
                    title = taxName,
                    price = taxPrice
                )
                taxes.add(tax)
            }
            // A missing or non-Boolean value gives false, so this field is never null in the
            // result.
            val hasAuthorize = data["hasAuthorize"] as? Boolean ?: false

            val orders = arrayListOf<ReceiptOrderModel>()
            (data["orders"] as? List<Map<String, Any?>>)?.forEach {
                val __store = it["store"] as? Map<*, *>
                val store = if (__store == null) null else ReceiptStoreModel(
                    __store["id"] as? String,
                    __store["title"] as? String
                )
                // Cash availability flags may arrive as Double or Int
                var isCashOrderAvailableForDelivery = 0
                (it["isCashOrderAvailableForDelivery"] as? Double)?.let {
                    // A fractional value is truncated, so 1.9 becomes 1. Any other type, such as a
                    // Long or String, leaves the default of 0.
                    isCashOrderAvailableForDelivery = it.toInt()
                }
                (it["isCashOrderAvailableForDelivery"] as? Int)?.let {
                    isCashOrderAvailableForDelivery = it
                }
                var isCashOrderAvailableForPickup = 0
                (it["isCashOrderAvailableForPickup"] as? Double)?.let {
                    isCashOrderAvailableForPickup = it.toInt()
                }
                (it["isCashOrderAvailableForPickup"] as? Int)?.let {
                    isCashOrderAvailableForPickup = it
                }

                // Only a map value is converted. It is serialized to JSON with gson and parsed
                // into `Payments`, so its keys map onto fields by name. Any other value gives
                // null.
                val orderPaymentForPickup = (it as? Map<String, Any>)?.get("paymentsForPickup")
                val paymentsForPickup = if (orderPaymentForPickup != null) {
                    when (orderPaymentForPickup) {
                        is Map<*, *> -> {
                            @Suppress("UNCHECKED_CAST")
                            val paymentMap = orderPaymentForPickup as Map<String, Any?>
                            gson.fromJson(gson.toJson(paymentMap), Payments::class.java)
                        }

                        else -> null
                    }
                } else null
                // Delivery payments are handled the same way as pickup payments.
                val orderPaymentForDelivery = (it as? Map<String, Any>)?.get("paymentsForDelivery")
                val paymentsForDelivery = if (orderPaymentForDelivery != null) {
                    when (orderPaymentForDelivery) {
                        is Map<*, *> -> {
                            @Suppress("UNCHECKED_CAST")
                            val paymentMap = orderPaymentForDelivery as Map<String, Any?>
                            gson.fromJson(gson.toJson(paymentMap), Payments::class.java)
                        }

                        else -> null
                    }
                } else null

                // The subtotal is never null. Commas are stripped from strings, so "1,234.50"
                // becomes 1234.5. An unparseable string, a missing key or any other type gives
                // 0.0.
                val subtotalObj: Double =
                    when (val st = it["subtotal"]) {
                        is String -> st.trim().replace(",", "").toDoubleOrNull() ?: 0.0
                        is Double -> st
                        is Int -> st.toDouble()
                        else -> 0.0
                    }

                val order = ReceiptOrderModel(
                    id = it["id"] as? String,
                    store = store,
                    deliveryPeriod = it["deliveryPeriod"] as? String,
                    deliveryAddress = it["deliveryAddress"] as? String,
                    isTipsAvailable = (it.get("isTipsAvailable") as? Boolean) == true,
                    subtotal = subtotalObj,
                    isCashOrderAvailableForPickup = isCashOrderAvailableForPickup,
                    isCashOrderAvailableForDelivery = isCashOrderAvailableForDelivery,
                    paymentsForPickup = paymentsForPickup,
                    paymentsForDelivery = paymentsForDelivery
                )
                orders.add(order)
            }

            // Every field comes from the locals above. The constructor argument order differs from
            // the declaration, so the arguments are named.
            return CardReceiptModel(
                orders = orders,
                deliveryAddress = deliveryAddress,
                coupon = coupon,
                deliveryFee = deliveryFee,
                deliveryPrice = deliveryPrice,
                destinationCharge = destinationCharge,
                deliveryCollectingCharge = destinationChargeCash,
                deliveryCollectingPrice = destinationPriceCash,
                deliveryCollectingDistance = destinationDistanceCash,
                taxes = taxes,
                pickupTotal = pickupTotal,
                deliveryTotal = deliveryTotal,
                ebtTotal = ebtTotal,
                nonEbtTotal = nonEbtTotal,
                clientId = clientId,
                partnerEmail = partnerEmail,
                tips = tips,
                hasAuthorize = hasAuthorize,
                collectingFees = collectingFees
            )
        }
    }
}

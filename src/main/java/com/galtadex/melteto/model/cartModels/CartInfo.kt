/*
 * Holds a cart's checkout state as a Serializable data class: prices, counts, store, delivery
 * address, customer contact and coupon data. Its only logic is orderTotalPrice, which rebuilds a
 * total from temporaryProducts through Helper on each read instead of using the stored price
 * fields.
 */
package com.galtadex.melteto.model.cartModels

import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.presentation.store_details_main_tabs.test.CheckoutNotificationMethods
import com.galtadex.melteto.stores.model.RecognizeProductModel
import java.io.Serializable

/**
 * The delivery address fields, date of birth, some availability flags and relatedOrder are var, so
 * they can change after construction. equals and copy cover only constructor parameters, so
 * orderTotalPrice takes no part in them.
 */
data class CartInfo(
    val id: Long,
    val totalPrice: Double,
    val pickupTotalPrice: Double,
    val totalCount: Int,
    val storeId: String?,
    val note: String?,
    val delivery_tariff_id: String?,
    var deliveryAddressFirstLine: String?,
    var deliveryAddressSecondLine: String?,
    var deliveryAddressLatitude: String?,
    var deliveryAddressLongitude: String?,
    val deliveryInstructions: String?,
    val deliveryDate: String?,
    val deliveryTimePeriod: String?,
    val customerFirstName: String?,
    val customerLastName: String?,
    val customerNotificationMethods: ArrayList<String>?,
    val customerPhoneNumber: String?,
    val customerEmail: String?,
    val currencySymbol: String?,
    val currency: String?,
    val tips: String?,
    val couponDeduction: Double?,
    val temporaryAppliedCouponCode: String?,
    val temporaryProducts: ArrayList<RecognizeProductModel>?,
    val status: String?,
    val storeTitle: String?,
    val storeAddress: String?,
    val subtotal: String?,
    val storeName: String?,
    val currentCurrency: String?,
    val hasControlledContent: Boolean?,
    var customerDateOfBirth: String?,
    val minimumOrderTotalPrice: String?,
    val isDeliveryAvailable: Int?,
    var isCurbsidePickupAvailable: Int?,
    val isPickupAvailable: Int,
    var isShippingAvailable: Int?,
    var checkoutNotificationMethods: CheckoutNotificationMethods?,
    var isStoreActive: Boolean?,

    var relatedOrder: RelatedOrder? = null,
    val mode: String? = null
) : Serializable {
    var orderTotalPrice = 0.0
        get() {
            // Recomputed on every read: sum of discounted product totals, with free items taken out of the quantity
            field = 0.0
            // When temporaryProducts is null the getter returns 0.0.
            temporaryProducts?.let { products ->
                val freeItemsForProduct = Helper.collectFreeItems(products)

                // Every product in temporaryProducts adds its discounted total.
                for (product in products) product?.let {
                    // Free units are removed before pricing, so a product with quantityInCart 3
                    // and 1 free item is priced as quantity 2. A missing map entry counts as 0
                    // free and a null quantity as 0. Modifications add nothing here.
                    field += Helper.calculatePrice(
                        price = product.price?.toDoubleOrNull(),
                        quantity = (product.quantityInCart?.toDouble() ?: 0.0) - (freeItemsForProduct[product.id]
                            ?: 0.0),
                        discount = product.discount,
                        modificationsPrice = 0.0,
                    ).totalWithDiscount
                }
            }
            // Because field is reset at the start, repeated reads never accumulate, and any value
            // assigned to the property is replaced on the next read.
            return field
        }
}

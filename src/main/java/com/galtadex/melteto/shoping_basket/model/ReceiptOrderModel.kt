/*
 * Immutable, Java-serializable order summary holding store, delivery and payment options; every
 * field except isTipsAvailable accepts null.
 */
package com.galtadex.melteto.shoping_basket.model

import java.io.Serializable

/**
 * isTipsAvailable alone has a default, true, so callers may leave it out.
 */
data class ReceiptOrderModel(
        val id: String?,
        val store: ReceiptStoreModel?,
        val deliveryPeriod: String?,
        val deliveryAddress: String?,
        val isTipsAvailable: Boolean = true,
        val subtotal: Double?,
        val isCashOrderAvailableForPickup: Int?,
        val isCashOrderAvailableForDelivery: Int?,
        val paymentsForPickup: Payments?,
        val paymentsForDelivery: Payments?

) : Serializable

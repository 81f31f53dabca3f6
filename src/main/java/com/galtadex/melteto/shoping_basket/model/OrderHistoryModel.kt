package com.galtadex.melteto.shoping_basket.model

import com.galtadex.melteto.model.createOrderModels.TransactionsItem
import java.io.Serializable

/**
 * A placed order as the order history returns it; status is the server's text status and amounts
 * are text.
 */
data class OrderHistoryModel(
    val id: String? = null,
    val status: String? = null,
    val storeId: String? = null,
    val storeName: String? = null,
    val shippingMethod: String? = null,
    var total: String? = null,
    var subtotal: String? = null,
    val tips: String? = null,
    val deliveryFee: String? = null,
    val bagPrice: String? = null,
    val couponDeduction: String? = null,
    val currency: String? = null,
    val currencySymbol: String? = null,
    val deliveryTimePeriod: String? = null,
    val deliveryDate: String? = null,
    val deliveryAddressFirstLine: String? = null,
    val deliveryAddressSecondLine: String? = null,
    val customerFirstName: String? = null,
    val customerLastName: String? = null,
    val customerPhone: String? = null,
    val customerMembershipId: String? = null,
    val products: List<OrderProductModel>? = null,
    val transactions: ArrayList<TransactionsItem>? = null,
    val collectingFees: List<CollectingFee>? = null,
    val appliedTaxes: List<CollectingFee>? = null
) : Serializable

/*
 * Pairs a shipping rate with its id and a mutable selection flag.
 */
package com.galtadex.melteto.presentation.order_shipping_details.adapter

import com.galtadex.melteto.data.data_source.shipping.model.AvailableShippingRatesItem

data class ItemShippingRate(
    var isSelected: Boolean,
    val id: String,
    val item: AvailableShippingRatesItem
)

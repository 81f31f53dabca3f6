/*
 * Serializable value bundling delivery availability, payments and a non-null list of delivery
 * periods.
 */
package com.galtadex.melteto.shoping_basket.model

import java.io.Serializable

data class AvailableDeliveryModel(val isDeliveryAsapAvailable: Boolean?, val isCashOrderAvailable:Double?, val payments: Payments?, val periods: List<DeliveryDateModel>):
    Serializable {
}

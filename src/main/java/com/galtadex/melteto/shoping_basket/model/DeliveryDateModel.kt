/*
 * Pairs one delivery date string with its list of one-hour periods.
 */
package com.galtadex.melteto.shoping_basket.model

data class DeliveryDateModel(
val date: String,
var oneHourPeriods: List<OneHourPeriods>
)

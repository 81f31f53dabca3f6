/*
 * Holds one delivery day for display: its text, optional hourly slots, and today and selected
 * flags that drive styling.
 */
package com.galtadex.melteto.presentation.order_delivery

import com.galtadex.melteto.shoping_basket.model.OneHourPeriods

data class ItemDate(
    val date: String,
    var title: String,
    var description: String,
    var oneHourPeriods: List<OneHourPeriods>? = null,
    var isToday: Boolean = false,
    var isSelected: Boolean = false
)

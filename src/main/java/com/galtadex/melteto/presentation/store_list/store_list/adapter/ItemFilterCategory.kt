package com.galtadex.melteto.presentation.store_list.store_list.adapter

/**
 * One store category in the filter list; value is what the filter sends.
 */
data class ItemFilterCategory(
    val title: String,
    val value: String,
    var isSelected: Boolean
)

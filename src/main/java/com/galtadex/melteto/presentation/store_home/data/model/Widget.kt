package com.galtadex.melteto.presentation.store_home.data.model

import java.io.Serializable

/**
 * A product section of the store page: its products carry tagId; departmentId, when positive,
 * opens the department screen instead of the tag's product list.
 */
data class Widget(
    val title: String? = null,
    val tagId: String? = null,
    val departmentId: Long? = null,
    val categoryId: String? = null
) : Serializable

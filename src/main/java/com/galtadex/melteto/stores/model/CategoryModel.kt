/*
 * Holds one category's fields as nullable values; it is Serializable but not Parcelable.
 */
package com.galtadex.melteto.stores.model

import java.io.Serializable

data class CategoryModel(
    val id: String?,
    val title: String?,
    val departmentId: String?,
    val productQuantity: Int?,
    val sortOrder: String?,
    val colectingSortOrder: String?,
) : Serializable{}

/*
 * Carries category department entries as data, declared non-null unlike the nullable sequence,
 * result, message and error beside it.
 */
package com.galtadex.melteto.base.model

import com.galtadex.melteto.stores.model.CategoryDepartmentModel

data class ResponseGetSaleCategories(
    val sequence: String?,
    val data: ArrayList<CategoryDepartmentModel>,
    val result: Int?,
    val message: String?,
    val error: String?
){
    override fun toString(): String {
        return "ResponseGetSaleCategories(sequence=$sequence, data=$data, result=$result, message=$message, error=$error)"
    }
}

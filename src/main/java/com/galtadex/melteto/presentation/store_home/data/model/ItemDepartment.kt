/*
 * Holds one department and its products together with mutable paging state: current page, whether
 * a load is running, whether all items arrived, and the last visible position.
 */
package com.galtadex.melteto.presentation.store_home.data.model

import com.galtadex.melteto.stores.model.DepartmentModel
import com.galtadex.melteto.stores.model.RecognizeProductModel

data class ItemDepartment(
    var categoryID: String, var departmentId: String,
    var department: DepartmentModel, var productList: ArrayList<RecognizeProductModel>?,
    var loadingInProgress: Boolean, var hasLoadedAllItems: Boolean, var page: Int,
    var lastVisibleItemPosition: Int = 0, var isListAdded: Boolean = false
)

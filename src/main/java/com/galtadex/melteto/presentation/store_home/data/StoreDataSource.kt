/*
 * Declares the suspending calls that load a store's products, widgets and departments. Each call
 * returns its payload wrapped in the shared base response type, and each one takes the
 * availableModel string.
 */
package com.galtadex.melteto.presentation.store_home.data

import com.galtadex.melteto.presentation.store_home.data.model.ResponseGetWidgets
import com.galtadex.melteto.stores.model.DepartmentModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.base.model.BaseDataResponse as BaseResponse

interface StoreDataSource {
    /**
     * Loads one page of a store's products, with pageNumber and pageSize choosing the page.
     */
    suspend fun getProducts(
        storeId: String,
        departmentId: String?,
        tag: String?,
        pageNumber: Int,
        direction: String?,
        column: String?,
        pageSize: Int,
        cateoryId: String?,
        hasSale: Int?,
        availableModel: String
    ): BaseResponse<List<RecognizeProductModel>>

    suspend fun getWidgets(storeId: String, availableModel: String):BaseResponse<ResponseGetWidgets>

    /**
     * Departments are requested by page number only, with no page size argument.
     */
    suspend fun getDepartments(storeId: String, pageNumber: Int,availableModel: String):BaseResponse<List<DepartmentModel>>
}

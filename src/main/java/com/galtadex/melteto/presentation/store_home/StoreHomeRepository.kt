/*
 * Forwards store home requests to RemoteStoreDataSource and returns each suspend call's response
 * as is. Callers supply storeId on every call, and the mode or availableModel string passes
 * through unchanged. The class keeps no state other than the data source reference, so calls can
 * run in any order.
 */
package com.galtadex.melteto.presentation.store_home

import com.galtadex.melteto.presentation.store_home.data.RemoteStoreDataSource
import com.galtadex.melteto.stores.model.CategoryModel
import com.galtadex.melteto.stores.model.DepartmentModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.base.model.BaseDataResponse as BaseResponse

class StoreHomeRepository(
    private val dataSource: RemoteStoreDataSource
) {

    /**
     * Calls getSaleCategories with only storeId and availableModel, because this method has no
     * product title parameter.
     */
    suspend fun getCategoriesByProductTitle(
        storeId: String,
        availableModel: String
    ) = dataSource.getSaleCategories(
        storeId = storeId,
        availableModel = availableModel
    )

    /**
     * The mode value goes to the data source as its mode argument.
     */
    suspend fun getDepartment(
        storeId: String,
        pageNumber: Int,
        mode: String
    ): BaseResponse<List<DepartmentModel>> {
        return dataSource.getDepartments(
            storeId = storeId,
            pageNumber = pageNumber,
            mode = mode
        )
    }

    suspend fun getCategories(
        storeId: String,
        departmentId: String,
        pageNumber: Int,
        mode: String
    ): BaseResponse<List<CategoryModel>> {
        // The arguments are positional, so their order must match the parameter order of the data
        // source's getCategories.
        return dataSource.getCategories(
            storeId,
            departmentId,
            pageNumber,
            mode,
        )
    }

    /**
     * The return type is inferred from dataSource.getWidgets, so it follows any change to that
     * signature.
     */
    suspend fun getWidgets(
        storeId: String,
        mode: String
    ) = dataSource.getWidgets(storeId, mode)


    /**
     * Optional filters default to null so callers set only what they need, and nulls are forwarded
     * as is.
     */
    suspend fun getProducts(
        storeId: String,
        departmentId: String? = null,
        tag: String? = null,
        pageNumber: Int,
        direction: String? = null,
        column: String? = null,
        pageSize: Int,
        categoryId: String? = null,
        hasSale: Int? = null,
        mode: String
    ): BaseResponse<List<RecognizeProductModel>> {
        // categoryId is passed to the data source's cateoryId parameter, and named arguments keep
        // each value bound to the right parameter whatever its order.
        return dataSource.getProducts(
            storeId = storeId,
            departmentId = departmentId,
            tag = tag,
            pageNumber = pageNumber,
            direction = direction,
            column = column,
            pageSize = pageSize,
            cateoryId = categoryId,
            mode = mode,
            hasSale = hasSale
        )
    }

    suspend fun searchProducts(
        storeId: String,
        departmentId: String? = null,
        tag: String? = null,
        pageNumber: Int,
        direction: String? = null,
        column: String? = null,
        pageSize: Int,
        categoryId: String? = null,
        hasSale: Int? = null,
        sequence: String? = null,
        title: String? = null,
        upc: String? = null,
        availableModel: String
    ): BaseResponse<List<RecognizeProductModel>> {
        // All thirteen arguments are positional, so reordering the data source's parameters would
        // silently swap same-typed strings such as title and upc.
        return dataSource.searchProducts(
            storeId,
            departmentId,
            tag,
            pageNumber,
            direction,
            column,
            pageSize,
            categoryId,
            hasSale,
            sequence,
            title,
            upc,
            availableModel,
        )
    }

    /**
     * The return type is inferred from dataSource.getStoreBanners.
     */
    suspend fun getStoreBanners(
        storeId: String
    ) = dataSource.getStoreBanners(storeId)
}

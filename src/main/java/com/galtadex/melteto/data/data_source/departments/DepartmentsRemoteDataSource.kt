/*
 * Fetches one page of a store's departments from the API, sorted by sortOrder descending with
 * product quantities requested, and turns the response's departments entry into a typed list or a
 * failure carrying the server errors.
 */
package com.galtadex.melteto.data.data_source.departments

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.stores.model.DepartmentModel

class DepartmentsRemoteDataSource {
    private val gson: Gson = MelteToApplication.gson

    suspend fun getDepartmentList(
        storeId: String?,
        mode: String?,
        page: Int,
        pageSize: Int
    ): ResultOf<List<DepartmentModel>?> {
        // Page and perPage come straight from the caller with no range check, and a null storeId
        // or mode goes into the map as a null value.
        val response: BaseResponse = MelteToApiServices.Factory.createDepartmentApiSuspend(
            mapOf(
                "params[storeId]" to storeId,
                "params[confines][page]" to page,
                "params[confines][perPage]" to pageSize,
                "params[calcProductsQuantity]" to 1,
                "params[inStockProductsQuantity]" to 1,
                "params[sort][0][direction]" to "desc",
                "params[sort][0][column]" to "sortOrder",
                "params[mode]" to mode
            )
        )
        // Only result 1 counts as success; the departments value is written back to JSON and
        // parsed through a TypeToken so Gson builds DepartmentModel objects rather than generic
        // maps.
        if (response.result == 1) {
            return ResultOf.Success(
                gson.fromJson(
                    gson.toJson(response.data.get("departments")),
                    object : TypeToken<List<DepartmentModel>>() {}.type
                )
            )
        }
        // Any other result returns the server's errors; there is no try here, so exceptions from
        // the call reach the caller.
        return ResultOf.Failure(
            errors = response.errors
        )
    }
}

/*
 * Requests one page of a store's departments from the API and turns the reply into a ResultOf
 * list. The query asks for product and in-stock counts and for sorting by sortOrder in descending
 * order. It passes the caller's page, page size and mode as given. A result other than 1 becomes
 * Failure with the server's errors. Otherwise the departments entry is re-serialized and parsed by
 * Gson. Exceptions from the call or from parsing are not caught here and reach the caller.
 */
package com.galtadex.melteto.data.data_source.widget

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.stores.model.DepartmentModel

class WidgetDataSource {

    private val gson: Gson = MelteToApplication.gson

    suspend fun getDepartmentList(
        storeId: String?,
        mode: String?,
        page: Int,
        pageSize: Int
    ): ResultOf<List<DepartmentModel>> {
        // A null storeId or mode is placed into the map as a null value.
        val response = MelteToApiServices.Factory.createDepartmentApiSuspend(
            params = mapOf(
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
        if (response.result != 1) {
            return ResultOf.Failure(errors = response.errors)
        }
        // If the "departments" key is missing, toJson gives "null" and fromJson gives null, so
        // Success carries an empty list.
        val json = gson.toJson(response.data["departments"])
        val type = object : TypeToken<List<DepartmentModel>>() {}.type
        val departments: List<DepartmentModel>? = gson.fromJson(json,type)
        return ResultOf.Success(data = departments ?: emptyList())
    }

}

/*
 * Builds a bracketed-key query map for the store list and calls the suspend API. It turns the
 * reply into ResultOf<StoreData>: a non-1 result or any exception gives Failure, and otherwise the
 * data is parsed into StoreData.
 */
package com.galtadex.melteto.data.data_source.store_list

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.stores.model.StoreData

class StoreRemoteDataSource {
    private val gson = MelteToApplication.gson

    suspend fun getStoreData(
        latitude: Double?,
        longitude: Double?,
        params: HashMap<String, Any>? = null,
        page: Int,
        pageSize: Int
    ): ResultOf<StoreData> {
        // LinkedHashMap keeps insertion order, so paging comes first, then status, location and
        // filters.
        val request = LinkedHashMap<String, Any>()
        request["params[confines][page]"] = page
        request["params[confines][perPage]"] = pageSize

        //Store Status
        request["params[status][0]"] = "active"
        request["params[status][2]"] = "coming_soon"

        if (!ConfigResourcesManager.IS_BASE_APP) {
            request["params[showUnlistedOnMarketplace]"] = 1
        }
        latitude?.let {
            // Location goes in only when both coordinates are non-null, so latitude 1.5 with a
            // null longitude adds nothing.
            longitude?.let {
                request["params[location][latitude]"] = latitude.toString()
                request["params[location][longitude]"] = longitude.toString()
            }
        }
        //Extra Filters
        params?.let { item ->
            if (item.containsKey("extra_category")) {
                // The category set is sent as an array, while the other two filters only need
                // their key present and ignore its value.
                val category = item["extra_category"] as HashSet<String>
                request["params[storeType]"] = category.toArray()
            }
            if (item.containsKey("extra_today_delivery")) {
                request["params[deliveryToday]"] = true
            }
            if (item.containsKey("extra_open_now")) {
                request["params[openNow]"] = true
            }
        }
        return try {
            val response = MelteToApiServices.Factory.getStoresListSuspend(request)
            val result = response.result
            if (result != 1) {
                return ResultOf.Failure(errors = response.errors)
            }
            // The untyped data is written back to JSON and read again with a TypeToken to get a
            // typed StoreData.
            val json = gson.toJson(response.data)
            val value: StoreData =
                gson.fromJson(json, object : TypeToken<StoreData>() {}.type)
            ResultOf.Success(value)

        } catch (e: Exception) {
            ResultOf.Failure(errors = null, exception = e)
        }

    }

}

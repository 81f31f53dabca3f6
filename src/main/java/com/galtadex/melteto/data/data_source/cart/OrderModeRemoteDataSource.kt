/*
 * Asks the server whether the cart can switch to an order mode. It builds a bracket-keyed query
 * map, calls MelteToApiServices.Factory and maps the reply to ResultOf. Success data is turned
 * into UnsupportedData, and any thrown exception becomes a Failure carrying it.
 */
package com.galtadex.melteto.data.data_source.cart

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.data.data_source.base.ResultOf

object OrderModeRemoteDataSource {

    private val gson = MelteToApplication.gson

    suspend fun canCartSwitchToMode(
        storeId: String?,
        mode: String?,
        latitude: Double?,
        longitude: Double?,
        addressLine: String?,
    ): ResultOf<UnsupportedData> {
        val query = mutableMapOf<String, Any?>()

        query["params[storeId]"] = storeId
        query["params[mode]"] = mode

        // Location keys are added only when both coordinates exist, so an addressLine with a null
        // latitude sends just storeId and mode.
        if (latitude != null && longitude != null) {
            addressLine?.let {query["params[location][address]"] = addressLine }
            query["params[location][latitude]"] = latitude.toString()
            query["params[location][longitude]"] = longitude.toString()
        }

        return try {
            val response = MelteToApiServices.Factory
                .canCartSwitchToMode(
                    params = query
                )

            // Only result 1 counts as success; any other value returns the server's errors as a
            // Failure.
            if(response.result == 1){
                // The untyped data is serialized back to JSON and parsed again to obtain a typed
                // UnsupportedData.
                val data: UnsupportedData = gson.fromJson(
                    gson.toJson(response.data),
                    object : TypeToken<UnsupportedData>() {}.type
                );
                ResultOf.Success(data)
            } else {
                ResultOf.Failure(
                    errors = response.errors
                )
            }
        } catch (e: Exception) {
            ResultOf.Failure(error = null, exception = e)
        }
    }
}

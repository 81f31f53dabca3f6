/*
 * Fetches a store and its settings through MelteToApiServices and turns each response into a
 * ResultOf. Both methods check the response's result code. On 1 they convert the loosely typed
 * data into a model by a Gson round trip. Any other code becomes a Failure carrying the response's
 * errors.
 */
package com.galtadex.melteto.data.data_source.store

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.store.model.StoreSettings
import com.galtadex.melteto.stores.model.StoreModel

class StoreRemoteDataSource {

    private val gson: Gson = MelteToApplication.gson

    suspend fun getStore(
        storeId: String?,
        mode: String?,
        latitude: Double?,
        longitude: Double?
    ): ResultOf<StoreModel> {
        // storeId is always sent, even when null, while mode and location are added only when
        // given.
        val querys = hashMapOf<String, Any?>("params[storeId]" to storeId)

        mode?.let { querys["params[mode]"] = it }
        // Location is sent only when both coordinates are non-null, so a lone latitude or
        // longitude is dropped.
        latitude?.let {
            longitude?.let {
                querys["params[location][latitude]"] = latitude.toString()
                querys["params[location][longitude]"] = longitude.toString()
            }
        }

        val store: BaseResponse

        MelteToApiServices.Factory.getStoreSuspendGeneric(querys).also {
            store = it
        }

        // Only result 1 counts as success, and exceptions thrown by the service call are not
        // caught here but reach the caller.
        return when (store.result) {
            1 -> {
                // Serializing data back to JSON and parsing it with the TypeToken maps it onto
                // StoreModel's fields.
                ResultOf.Success(
                    gson.fromJson(
                        gson.toJson(store.data),
                        object : TypeToken<StoreModel>() {}.type
                    )
                )
            }
            else -> {
                ResultOf.Failure(message = store.errors)
            }
        }
    }

    /**
     * Uses the same result handling as getStore, with isBaseApp passed straight to the service.
     */
    suspend fun getStoreSettings(storeId: String?, isBaseApp: Boolean): ResultOf<StoreSettings> {
        val storeSettings = MelteToApiServices.Factory.getStoreSettingsSuspend(
            storeId,
            isBaseApp
        )

        return when (storeSettings.result) {
            1 -> {
                ResultOf.Success(
                    gson.fromJson(
                        gson.toJson(storeSettings.data),
                        object : TypeToken<StoreSettings>() {}.type
                    )
                )
            }
            else -> {
                ResultOf.Failure(message = storeSettings.errors)
            }
        }
    }

}

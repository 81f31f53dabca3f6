/*
 * Fetches a store's banner through the suspend API call and wraps the outcome in ResultOf. A
 * result code of 1 counts as success: the "top" entry of response.data is written back to JSON and
 * parsed again as a BannerModel. Any other code becomes a Failure that carries the response's
 * errors.
 */
package com.galtadex.melteto.data.data_source.banner

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.stores.model.BannerModel

class BannerDataSource {

    private val gson = MelteToApplication.gson

    suspend fun getBanner(storeId: String): ResultOf<BannerModel> {
        val response =
            MelteToApiServices.Factory.getStoreBannersSuspend(storeId)

        when (response.result) {
            1 -> {
                val banners = response.data["top"]
                return ResultOf.Success(
                    gson.fromJson<BannerModel>(
                        gson.toJson(banners),
                        object : TypeToken<BannerModel>() {}.type
                    )
                )
            }

            else ->
                return ResultOf.Failure(errors = response.errors)
        }
    }
}

/*
 * Loads the partner settings from the API and maps them into a PartnerSettings object, turning a
 * non-success result or any thrown exception into a failure instead of letting it escape.
 */
package com.galtadex.melteto.data.data_source.partner_settings

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.parnter_settings.PartnerSettings

class PartnerSettingRemoteDataSource {
    private val gson: Gson = MelteToApplication.gson

    suspend fun getPartnerSettings(): ResultOf<PartnerSettings> {
        return try {
            val response = MelteToApiServices.Factory.getPartnerSettingsSuspend()
            // Result 1 means success; the data is round-tripped through JSON so Gson can map it
            // into the typed settings object.
            if (response.result == 1) {
                ResultOf.Success(
                    gson.fromJson(
                        gson.toJson(response.data),
                        object : TypeToken<PartnerSettings>() {}.type
                    )
                )
            } else ResultOf.Failure(
                errors = response.errors
            )
        } catch (e: Exception) {
            // Exceptions end here as a failure with no server errors and the exception kept for
            // the caller.
            ResultOf.Failure(
                errors = null,
                exception = e
            )
        }
    }

}

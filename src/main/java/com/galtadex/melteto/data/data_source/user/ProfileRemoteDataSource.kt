/*
 * Fetches the signed-in user's profile from the API and wraps the outcome in ResultOf. The request
 * carries the access token and user id read from MelteToPrefs, and asks for system notification
 * methods as well. A reply whose result is not 1 becomes Failure with the server's errors, and any
 * exception thrown along the way becomes Failure carrying that exception. On success the untyped
 * data is re-serialized by Gson and parsed into a ProfileModel.
 */
package com.galtadex.melteto.data.data_source.user

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.model.ProfileModel
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.base.ResultOf

class ProfileRemoteDataSource {
    private val gson: Gson = MelteToApplication.gson


    suspend fun getProfile(): ResultOf<ProfileModel> {
        return try {
            val params = mutableMapOf<String, Any?>(
                "params[token]" to MelteToPrefs.accessToken,
                "params[userId]" to MelteToPrefs.userSecureData?.userId,
                "params[withSystemNotificationMethods]" to 1
            )
            val response = MelteToApiServices.Factory.createGetProfileApiSuspend(params)
            if (response.result != 1) return ResultOf.Failure(errors = response.errors)

            val json = gson.toJson(response.data)
            val type = object : TypeToken<ProfileModel>(){}.type
            val profile: ProfileModel = gson.fromJson(json, type)
            ResultOf.Success(data = profile)
        }catch (ex: Exception) {
            ResultOf.Failure(errors = null, exception = ex)
        }
    }
}

package com.galtadex.melteto.authentication.model

import com.google.gson.Gson

data class RegistrationResponseModel(
    val message: String? = null,
    val user: LoginResponseModel? = null
) {
    companion object {
        /** Reads the untyped response data; null when it is missing or not of this shape. */
        fun convert(data: Any?): RegistrationResponseModel? {
            return try {
                val gson = Gson()
                gson.fromJson(gson.toJson(data), RegistrationResponseModel::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}

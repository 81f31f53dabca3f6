package com.galtadex.melteto.authentication.model

import com.google.gson.Gson

/**
 * The session the server returns on authorize and verification; verificationToken is set instead of
 * token while the account still waits for its code.
 */
data class LoginResponseModel(
    val token: String? = null,
    val userId: Long? = null,
    val verificationToken: String? = null
) {
    companion object {
        /** Reads the untyped response data; null when it is missing or not of this shape. */
        fun convert(data: Any?): LoginResponseModel? {
            return try {
                val gson = Gson()
                gson.fromJson(gson.toJson(data), LoginResponseModel::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}

package com.galtadex.melteto.model.baseModel

/**
 * Envelope of the IUserService calls; BaseService counts a response as a success when errors is
 * missing or empty, and reads error and message for the text to show.
 */
data class ResponseModel<T>(
    val data: T? = null,
    val errors: List<String>? = null,
    val error: String? = null,
    val message: String? = null
)

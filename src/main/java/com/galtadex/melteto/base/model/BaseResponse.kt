package com.galtadex.melteto.base.model

/**
 * Envelope of every MelteToApiServices call: result is 1 on success and 0 on error; data holds the
 * payload as parsed JSON, and errors, error and message carry what the server reports.
 */
data class BaseResponse(
    val result: Int? = null,
    val data: Map<String, Any?> = emptyMap(),
    val errors: List<String>? = null,
    val error: String? = null,
    val message: String? = null
)

/*
 * Wraps a result of type T with an optional message and numeric code; error always leaves data
 * null, while data can carry a payload, message and code together.
 */
package com.galtadex.melteto.base.model

data class BaseDataResponse<T>(
    var message: String? = null,
    var code: Int? = null,
    var data: T? = null
) {
    companion object {
        fun <T> error(message: String, code : Int? = null): BaseDataResponse<T> {
            return BaseDataResponse(
                message = message,
                code = code,
                data = null
            )
        }

        fun <T> data(data: T? = null, message: String? = null, code : Int? = null): BaseDataResponse<T> {
            return BaseDataResponse(
                message = message,
                code = code,
                data = data
            )
        }
    }

    override fun toString(): String {
        // The printed label is DataState rather than the class name, so logs show that name.
        return "DataState(message=$message, data=$data, code=$code)"
    }
}

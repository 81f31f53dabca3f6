package com.galtadex.melteto.data.data_source.base

sealed class ResultOf<out T> {
    class Success<out T>(data: T) : ResultOf<T>() {
        val value: T = data
    }

    /**
     * result is the server's result code (also read as code); errors and error carry its messages.
     */
    class Failure(
        val result: Int? = null,
        val errors: List<String>? = null,
        val error: String? = null,
        val message: Any? = null,
        val exception: Exception? = null
    ) : ResultOf<Nothing>() {
        val code: Int? get() = result
    }
}

package com.galtadex.melteto.utility.data

/**
 * One state of a screen's data: loading, an error message, or data; message and data are wrapped
 * in Event so each is handled once.
 */
data class DataState<T>(
    val message: Event<String>? = null,
    val loading: Boolean = false,
    val data: Event<T>? = null
) {
    companion object {
        fun <T> error(message: String): DataState<T> {
            return DataState(message = Event(message))
        }

        fun <T> data(data: T? = null, message: String? = null): DataState<T> {
            // A null data or message gives no Event. With both null, the state carries nothing and
            // loading is false.
            return DataState(message = message?.let { Event(it) }, data = data?.let { Event(it) })
        }

        fun <T> loading(isLoading: Boolean): DataState<T> {
            return DataState(loading = isLoading)
        }
    }
}

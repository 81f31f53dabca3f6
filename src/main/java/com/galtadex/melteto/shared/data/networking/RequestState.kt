/*
 * Wraps a request's Status with an optional message, and the companion holds one shared instance
 * for each status except API_ERROR.
 */
package com.galtadex.melteto.shared.data.networking

open class RequestState(val status: Status? = null, val msg: String? = null) {
    companion object

    {
        val LOADING = RequestState(Status.LOADING)
        val EMPTY = RequestState(Status.EMPTY)
        val SUCCESS = RequestState(Status.SUCCESS)
        val NETWORK_ERROR = RequestState(Status.NETWORK_ERROR)
        val SERVER_ERROR = RequestState(Status.SERVER_ERROR)
        // Builds a new instance on each call, and the class keeps identity equality, so compare
        // status rather than the object.
        fun error(msg: String? = null) = RequestState(Status.API_ERROR, msg)
    }

    enum class Status {
        LOADING,
        EMPTY,
        SUCCESS,
        NETWORK_ERROR,
        SERVER_ERROR,
        API_ERROR,
    }

}

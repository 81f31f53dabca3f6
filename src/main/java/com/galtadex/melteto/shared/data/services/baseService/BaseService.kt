/*
 * Wraps suspend Retrofit calls that return a ResponseModel envelope, reporting progress and
 * outcome through a caller-supplied MutableLiveData<RequestState> while returning the unwrapped
 * payload, or null on failure. Every helper follows the same path: it posts LOADING, runs the
 * supplied request lambdas one after another in the caller's context, then switches to
 * Dispatchers.Main to check the HTTP status and the envelope's error fields and post a final
 * state. A thrown exception becomes SERVER_ERROR when NetworkAvailable reports a connection and
 * NETWORK_ERROR otherwise, unless the coroutine is no longer active. Callers read data from the
 * return value and status from the LiveData, because a null return can mean either failure or null
 * data.
 */
package com.galtadex.melteto.shared.data.services.baseService

import androidx.lifecycle.MutableLiveData
import com.galtadex.melteto.model.baseModel.ResponseModel
import com.galtadex.melteto.shared.data.networking.NetworkAvailable
import com.galtadex.melteto.shared.data.networking.RequestState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import retrofit2.Response
import kotlin.coroutines.coroutineContext

/**
 * Declared open so service classes can extend it and call these helpers directly.
 */
open class BaseService {
    /**
     * HTTP failure posts SERVER_ERROR. A body with no errors posts EMPTY when data is an empty
     * collection and SUCCESS otherwise. Any other case posts the first error. For example, a 200
     * response whose data is emptyList() posts EMPTY but still returns the empty list, not null.
     */
    suspend fun <T> callAsync(
        requestHandler: MutableLiveData<RequestState>,
        method: suspend () -> Response<ResponseModel<T>>
    ): T? {
        // Assigned inside the withContext lambda and left null on every failure path.
        var result: T? = null
        try {
            // postValue can be called from any thread, but values posted before the main thread
            // dispatches are merged, so a fast call may deliver only its final state and never
            // LOADING.
            requestHandler.postValue(RequestState.LOADING)
            // Runs in the caller's context. Network or parsing exceptions land in the catch block
            // below.
            val res = method()
            // withContext suspends until the block completes, so result has been set before it is
            // returned.
            withContext(Dispatchers.Main) {
                val resModel = res.body()
                if (!res.isSuccessful) {
                    requestHandler.postValue(RequestState.SERVER_ERROR)
                    result = null
                } else if (resModel != null && resModel.errors.isNullOrEmpty()) {
                    // T is an unbounded generic, so the empty check needs a runtime Collection
                    // test. Null data with no errors counts as SUCCESS.
                    if (resModel?.data is Collection<*> && (resModel.data as Collection<*>).isEmpty()) {
                        requestHandler.postValue(RequestState.EMPTY)
                    } else {
                        requestHandler.postValue(RequestState.SUCCESS)
                    }
                    result = resModel?.data
                } else {
                    // Posts only the first server error message. It may be null if the body is
                    // missing.
                    requestHandler.postValue(RequestState.error(res.body()?.errors?.firstOrNull()))
                }
            }
        } catch (e: Throwable) {
            // A cancelled coroutine also reaches this catch, through CancellationException. In
            // that case no state is posted and null is returned, so observers of a dismissed
            // screen see no error.
            coroutineContext.isActive.let { isActive ->
                if (isActive) {
                    // Separates offline failures from others. For example, a JSON parse exception
                    // while online is reported as SERVER_ERROR.
                    if (NetworkAvailable.isNetworkAvailable()) {
                        requestHandler.postValue(RequestState.SERVER_ERROR)
                    } else {
                        requestHandler.postValue(RequestState.NETWORK_ERROR)
                    }
                }
            }
        }
        return result
    }

    /**
     * method2 starts only after method1 returns, and is never called if method1 throws. A Pair is
     * returned only when both calls pass, and this helper never posts EMPTY.
     */
    suspend fun <T, E> callAsyncTwoRequest(
        requestHandler: MutableLiveData<RequestState>,
        method1: suspend () -> Response<ResponseModel<T>>,
        method2: suspend () -> Response<ResponseModel<E>>
    ): Pair<T?, E?>? {
        var result: Pair<T?, E?>? = null
        try {
            requestHandler.postValue(RequestState.LOADING)
            val result1 = method1()
            val result2 = method2()
            withContext(Dispatchers.Main) {
                val resModel1 = result1.body()
                val resModel2 = result2.body()
                // If either status is not successful, both bodies are ignored and the outcome is a
                // single SERVER_ERROR.
                if (!result1.isSuccessful || !result2.isSuccessful) {
                    requestHandler.postValue(RequestState.SERVER_ERROR)
                    result = null
                } else if (resModel1?.errors?.firstOrNull().isNullOrEmpty() && resModel1?.error.isNullOrEmpty()) {
                    // Both the single error string and the first entry of errors are checked. A
                    // missing body passes these checks, so a 200 response with no body yields null
                    // in its slot of the Pair.
                    if (resModel2?.errors?.firstOrNull().isNullOrEmpty() && resModel2?.error.isNullOrEmpty()) {
                        requestHandler.postValue(RequestState.SUCCESS)
                        result = Pair(resModel1?.data, resModel2?.data)
                    } else {
                        // A non-empty error string takes priority over the first entry of errors.
                        requestHandler.postValue(RequestState.error(resModel2?.error.takeIf { !it.isNullOrEmpty() } ?: resModel2?.errors?.firstOrNull()))
                    }
                } else {
                    requestHandler.postValue(RequestState.error(resModel1?.error.takeIf { !it.isNullOrEmpty() } ?: resModel1?.errors?.firstOrNull()))
                }
            }

        } catch (e: Throwable) {
            coroutineContext.isActive.let { isActive ->
                if (isActive) {
                    if (NetworkAvailable.isNetworkAvailable()) {
                        requestHandler.postValue(RequestState.SERVER_ERROR)
                    } else {
                        requestHandler.postValue(RequestState.NETWORK_ERROR)
                    }
                }
            }
        }
        return result
    }

    /**
     * The three calls run strictly in order. The when checks the envelopes in the same order, so
     * only the first failing envelope's message is reported.
     */
    suspend fun <T, E, F> callAsyncTreeRequest(
        requestHandler: MutableLiveData<RequestState>,
        method1: suspend () -> Response<ResponseModel<T>>,
        method2: suspend () -> Response<ResponseModel<E>>,
        method3: suspend () -> Response<ResponseModel<F>>
    ): Triple<T?, E?, F?>? {
        var result: Triple<T?, E?, F?>? = null
        try {
            requestHandler.postValue(RequestState.LOADING)
            val result1 = method1()
            val result2 = method2()
            val result3 = method3()
            withContext(Dispatchers.Main) {
                val resModel1 = result1.body()
                val resModel2 = result2.body()
                val resModel3 = result3.body()

                if (!result1.isSuccessful || !result2.isSuccessful || !result3.isSuccessful) {
                    requestHandler.postValue(RequestState.SERVER_ERROR)
                    result = null
                } else {
                    when {
                        // Only the first entry of errors is checked, so errors = ["", "Bad"]
                        // counts as no error.
                        !resModel1?.errors?.firstOrNull().isNullOrEmpty() || !resModel1?.error.isNullOrEmpty() -> {
                            // The message is chosen in this order: the non-empty error string,
                            // then the first entry of errors, then resModel3's message.
                            requestHandler.postValue(RequestState.error(
                                resModel1?.error.takeIf { !it.isNullOrEmpty() } ?: resModel1?.errors?.firstOrNull() ?: resModel3?.message
                            ))
                        }
                        !resModel2?.errors?.firstOrNull().isNullOrEmpty() || !resModel2?.error.isNullOrEmpty() -> {
                            requestHandler.postValue(RequestState.error(
                                resModel2?.error.takeIf { !it.isNullOrEmpty() } ?: resModel2?.errors?.firstOrNull() ?: resModel3?.message
                            ))
                        }
                        !resModel3?.errors?.firstOrNull().isNullOrEmpty() || !resModel3?.error.isNullOrEmpty() -> {
                            requestHandler.postValue(RequestState.error(
                                resModel3?.error.takeIf { !it.isNullOrEmpty() } ?: resModel3?.errors?.firstOrNull() ?: resModel3?.message
                            ))
                        }
                        else -> {
                            // Reached only when all three statuses succeeded and no envelope
                            // reported an error.
                            requestHandler.postValue(RequestState.SUCCESS)
                            result = Triple(resModel1?.data, resModel2?.data, resModel3?.data)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            coroutineContext.isActive.let { isActive ->
                if (isActive) {
                    if (NetworkAvailable.isNetworkAvailable()) {
                        requestHandler.postValue(RequestState.SERVER_ERROR)
                    } else {
                        requestHandler.postValue(RequestState.NETWORK_ERROR)
                    }
                }
            }
        }
        return result
    }

    /**
     * Does not look inside the body, so any successful status posts SUCCESS, even when the body is
     * null.
     */
    suspend fun <T> callAsyncReturnFullResponse(
        requestHandler: MutableLiveData<RequestState>,
        method: suspend () -> Response<T>
    ): T? {
        var result: T? = null
        try {
            requestHandler.postValue(RequestState.LOADING)
            val res = method()
            withContext(Dispatchers.Main) {
                val resModel = res.body()
                if (!res.isSuccessful) {
                    requestHandler.postValue(RequestState.SERVER_ERROR)
                    result = null
                } else {
                    requestHandler.postValue(RequestState.SUCCESS)
                    result = resModel
                }
            }
        } catch (e: Throwable) {
            coroutineContext.isActive.let { isActive ->
                if (isActive) {
                    if (NetworkAvailable.isNetworkAvailable()) {
                        requestHandler.postValue(RequestState.SERVER_ERROR)
                    } else {
                        requestHandler.postValue(RequestState.NETWORK_ERROR)
                    }
                }
            }
        }
        return result
    }

    /**
     * Returns the whole envelope and posts SUCCESS on any successful status, even if the envelope
     * carries errors, leaving those checks to the caller.
     */
    suspend fun <T> callAsyncReturnResponseModel(
        requestHandler: MutableLiveData<RequestState>,
        method: suspend () -> Response<ResponseModel<T>>
    ): ResponseModel<T>? {
        var result: ResponseModel<T>? = null
        try {
            requestHandler.postValue(RequestState.LOADING)
            val res = method()
            withContext(Dispatchers.Main) {
                val resModel = res.body()
                if (!res.isSuccessful) {
                    requestHandler.postValue(RequestState.SERVER_ERROR)
                    result = null
                } else {
                    requestHandler.postValue(RequestState.SUCCESS)
                    result = resModel
                }
            }
        } catch (e: Throwable) {
            coroutineContext.isActive.let { isActive ->
                if (isActive) {
                    if (NetworkAvailable.isNetworkAvailable()) {
                        requestHandler.postValue(RequestState.SERVER_ERROR)
                    } else {
                        requestHandler.postValue(RequestState.NETWORK_ERROR)
                    }
                }
            }
        }
        return result
    }

}

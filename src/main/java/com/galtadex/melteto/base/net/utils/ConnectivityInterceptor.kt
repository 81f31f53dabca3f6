package com.galtadex.melteto.base.net.utils

import com.galtadex.melteto.base.net.exceptions.NoConnectivityException
import com.galtadex.melteto.shared.data.networking.NetworkAvailable
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails the call with NoConnectivityException before it is sent when no network is up, so
 * RetrofitConfig.subscribe can tell the user.
 */
class ConnectivityInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!NetworkAvailable.isNetworkAvailable()) throw NoConnectivityException()
        return chain.proceed(chain.request())
    }
}

package com.galtadex.melteto.shared.helper

import android.util.Base64
import com.galtadex.melteto.base.net.utils.NetworkConstants
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds to every call to the app's own server the same Basic credential that MelteToApiServices
 * sends; calls to other hosts (postEbt) go out unchanged.
 */
class CustomInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // A plain prefix test on the URL text, so BASE_URL must match scheme and host exactly.
        if (!original.url.toString().startsWith(NetworkConstants.BASE_URL)) return chain.proceed(original)
        val authHeader = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)
        // header() replaces any Authorization already set on the request.
        return chain.proceed(original.newBuilder().header("Authorization", authHeader).build())
    }
}

/*
 * Builds the app's Retrofit client and provides helpers that run RxJava observables on the IO
 * scheduler and deliver their results on the Android main thread. retrofitBuild puts together an
 * OkHttp client with Gson bodies and RxJava2 call adapters. Its interceptor chain logs each call,
 * records it in Chucker, tags it with the device language and then passes it to
 * ConnectivityInterceptor. The two subscribe helpers that take an Activity share one error path:
 * they dismiss a BaseActivity's loading dialog, stop if the activity is not at least STARTED, and
 * show a toast only for NoConnectivityException. The first Chucker interceptor and its collector
 * are shared by every client the getter builds.
 */
package com.galtadex.melteto.base.net.config

import android.app.Activity
import android.widget.Toast
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.exceptions.NoConnectivityException
import com.galtadex.melteto.base.net.utils.ConnectivityInterceptor
import com.galtadex.melteto.base.net.utils.NetworkConstants
import com.galtadex.melteto.base.views.activity.BaseActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Single shared holder for the HTTP stack; the Chucker fields are built on first access, so
 * MelteToApplication.appContext must already be set by then.
 */
object RetrofitConfig {

    /**
     * Recorded calls are kept for one hour, and a notification is shown while calls are being
     * captured.
     */
    val chuckerCollector = ChuckerCollector(
        MelteToApplication.appContext,
        showNotification = true,
        retentionPeriod = RetentionManager.Period.ONE_HOUR
    )

    /**
     * Request and response bodies are stored up to 250000 bytes, and the values of the
     * Authorization and Basic headers are redacted. Response bodies are read even when the caller
     * never consumes them.
     */
    val chuckerInterceptor = ChuckerInterceptor.Builder(MelteToApplication.appContext)
        .collector(chuckerCollector)
        .maxContentLength(250000L)
        .redactHeaders("Authorization", "Basic")
        .alwaysReadResponseBody(true)
        .build()

    /**
     * Each access builds a new OkHttpClient and Retrofit instance, and with them a separate
     * connection pool. BASE_URL is read at build time, so a reassignment only affects clients
     * built later.
     */
    val retrofitBuild: Retrofit
        get() {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            // BODY level logs the headers and the full bodies of every request and response.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            val okHttpClientBuilder = OkHttpClient.Builder()
            okHttpClientBuilder.addInterceptor(httpLoggingInterceptor)
            // The read, connect and write timeouts are each two minutes.
            okHttpClientBuilder.readTimeout(2, TimeUnit.MINUTES)
            okHttpClientBuilder.connectTimeout(2, TimeUnit.MINUTES)
            okHttpClientBuilder.writeTimeout(2, TimeUnit.MINUTES)
            okHttpClientBuilder.addInterceptor(chuckerInterceptor)

            // A second Chucker interceptor, so each call is captured twice
            // and this copy applies the same header redaction as above.
            okHttpClientBuilder.addInterceptor(
                ChuckerInterceptor.Builder(MelteToApplication.appContext)
                    .redactHeaders("Authorization", "Basic")
                    .build()
            )

            // Application interceptors run in the order they are added, so the logging and Chucker
            // interceptors above see the request before Accept-Language is set.
            okHttpClientBuilder.addInterceptor(LocaleHeaderInterceptor())
            // Added last, it is the final application interceptor to see the request before the
            // network.
            okHttpClientBuilder.addInterceptor(ConnectivityInterceptor())
            val retrofit = Retrofit.Builder()
                .client(okHttpClientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(NetworkConstants.BASE_URL)
                .build()
            return retrofit
        }

    /**
     * No error consumer is given, so any error goes to RxJava's global error handler instead of a
     * callback.
     */
    fun subscribe(observable: Observable<BaseResponse>, onNext: Consumer<BaseResponse>) {
        // subscribeOn puts the upstream work on the IO scheduler wherever it appears in the chain,
        // while observeOn moves onNext delivery to the main thread.
        observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(onNext)
    }

    fun subscribe(
        observable: Observable<BaseResponse>,
        onNext: Consumer<BaseResponse>,
        context: Activity
    ) {
        observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(onNext, Consumer {
                if (context is BaseActivity) {
                    context.dismissLoadingDialog()
                    // Returning here skips the toast for an activity below STARTED, such as one
                    // that is already stopped. An Activity that is not a BaseActivity never goes
                    // through this check.
                    if (!context.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) return@Consumer
                }
                // Only NoConnectivityException shows a toast; any other error ends silently once
                // the dialog is dismissed.
                if (it is NoConnectivityException) {
                    Toast.makeText(
                        context,
                        context.resources.getString(R.string.no_internet_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Follows the same flow as the Activity overload of subscribe, but for observables of Any.
     */
    fun subscribeUntyped(
        observable: Observable<Any>,
        consumer: Consumer<Any>,
        baseActivity: Activity
    ) {
        observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(consumer, Consumer {
                if (baseActivity is BaseActivity) {
                    baseActivity.dismissLoadingDialog()
                    if (!baseActivity.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) return@Consumer
                }
                if (it is NoConnectivityException) {
                    Toast.makeText(
                        baseActivity,
                        baseActivity.resources.getString(R.string.no_internet_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Sets Accept-Language to the default locale's BCP 47 tag, such as "en-US", and replaces any
     * value the request already carried.
     */
    class LocaleHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            try {

                val original = chain.request()

                val requestBuilder = original.newBuilder()
                    .header("Accept-Language", Locale.getDefault().toLanguageTag())
                val request = requestBuilder.build()
                return chain.proceed(request)
            } catch (e: SocketTimeoutException) {
                // If proceeding times out, the unmodified request is sent once more without the
                // header. A timeout on that second attempt propagates to the caller.
                return chain.proceed(chain.request())
            }
        }
    }

    interface OnConnectionTimeoutListener {
        fun onConnectionTimeout()
    }
}

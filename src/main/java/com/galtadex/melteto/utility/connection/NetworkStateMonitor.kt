/*
 * Exposes connectivity as a LiveData of status strings, registering a ConnectivityManager callback
 * only while the LiveData has active observers. onActive registers the callback for Ethernet,
 * Wi-Fi, cellular and Bluetooth networks, posts an empty string, and then posts UNAVAILABLE if no
 * such active network exists. onInactive unregisters the callback and posts an empty string. The
 * callback posts LOST, UNAVAILABLE, or on availability FIRST_STATE_CONNECTED once and CONNECTED
 * afterwards. Every value goes through postValue, so callback threads can call it, and several
 * posts queued before the main thread runs deliver only the last one.
 */
package com.galtadex.melteto.utility.connection

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData

class NetworkStateMonitor(
    private val connectivityManager: ConnectivityManager
) : LiveData<String>() {

    init {
        // The empty string is the neutral "no status" value, used here and again on every
        // activation change.
        postValue("")
    }

    //PRIVATE
    private var flagIsFirstConnect = true
    var networkStateObject: ConnectivityManager.NetworkCallback = (object : ConnectivityManager.NetworkCallback() {
        override fun onLost(network: Network) {
            super.onLost(network)
            postValue(LOST)
        }

        override fun onUnavailable() {
            super.onUnavailable()
            postValue(
                UNAVAILABLE
            )
        }

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // flagIsFirstConnect is set only at construction and is never reset.
            // FIRST_STATE_CONNECTED is therefore posted once per instance, even across unregister
            // and re-register cycles.
            if (flagIsFirstConnect) {
                flagIsFirstConnect = false
                postValue(
                    FIRST_STATE_CONNECTED
                )
            } else {
                postValue(
                    CONNECTED
                )
            }
        }
    })

    override fun onInactive() {
        super.onInactive()
        //when LiveData is no longer used - unregister Network Callback.
        connectivityManager.unregisterNetworkCallback(networkStateObject)
        postValue("")
    }

    override fun onActive() {
        super.onActive()
        //when LiveData is used - register Network Callback, post value.
        connectivityManager.registerNetworkCallback(
            networkRequestBuilder(),
            networkStateObject
        )
        // Clearing first keeps a re-observed monitor from replaying a stale LOST or CONNECTED.
        // Because both posts can coalesce, an offline start may deliver only UNAVAILABLE.
        postValue("")
        //when not connected post UNAVAILABLE
        if (!isNetworkAvailable()) {
            postValue(UNAVAILABLE)
        }
    }

    private fun isNetworkAvailable(): Boolean {

        // On API 23 and up, this returns true only if the active network has one of the four
        // transports that networkRequestBuilder also lists; any other transport returns false.
        // Older versions fall back to the connected flag of activeNetworkInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                else -> false
            }
        } else {
            return connectivityManager.activeNetworkInfo?.isConnected ?: return false
        }
    }

    /**
     * The callback hears networks that have any one of these transports, so onAvailable and onLost
     * cover the same set that isNetworkAvailable checks.
     */
    private fun networkRequestBuilder(): NetworkRequest {
        return NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            .build()
    }

    companion object{

        /**
         * These four strings and the empty string are the only values this LiveData ever posts,
         * and observers compare against them.
         */
        const val FIRST_STATE_CONNECTED = "FIRST_STATE_CONNECTED"
        const val UNAVAILABLE = "UNAVAILABLE"
        const val CONNECTED = "CONNECTED"
        const val LOST = "LOST"
    }
}

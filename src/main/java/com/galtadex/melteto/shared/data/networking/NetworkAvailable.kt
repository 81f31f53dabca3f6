/*
 * Answers whether the device has connectivity by reading the active network's capabilities from
 * the application-wide ConnectivityManager.
 */
package com.galtadex.melteto.shared.data.networking

import android.net.NetworkCapabilities
import com.galtadex.melteto.MelteToApplication

object NetworkAvailable {
    /**
     * True when the active network runs over one of the transports NetworkStateMonitor listens to.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = MelteToApplication.connectivityManager
        // No active network, or no capabilities reported for it, both count as offline.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // A network on none of these four transports returns false.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
    }
}

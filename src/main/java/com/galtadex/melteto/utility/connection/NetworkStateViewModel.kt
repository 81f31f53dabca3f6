package com.galtadex.melteto.utility.connection

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/**
 * Keeps the screen's NetworkStateMonitor, so observers get its states (see NetworkStateMonitor's
 * constants) through networkMonitorLiveData.
 */
class NetworkStateViewModel : ViewModel() {
    /**
     * Null until setupNetworkStateMonitor runs. The monitor itself is the LiveData, kept as long
     * as this ViewModel.
     */
    var networkMonitorLiveData: LiveData<String>? = null
        private set

    fun setupNetworkStateMonitor(networkStateMonitor: NetworkStateMonitor) {
        networkMonitorLiveData = networkStateMonitor
    }
}

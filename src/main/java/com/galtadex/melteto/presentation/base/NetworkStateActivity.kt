/*
 * Watches network connectivity for any activity that extends this class and turns each state into
 * a subclass callback plus a no-internet alert. In onCreate, an activity-scoped view model gets a
 * monitor built on the application's connectivity manager, and then its live data is observed.
 * Each state string goes to one of three abstract hooks. Connected states hide the alert and lost
 * or unavailable states show it.
 */
package com.galtadex.melteto.presentation.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.utility.DialogUtility
import com.galtadex.melteto.utility.connection.NetworkStateMonitor
import com.galtadex.melteto.utility.connection.NetworkStateViewModel

abstract class NetworkStateActivity : BaseNewActivity() {

    private lateinit var netViewModel: NetworkStateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        netViewModel = ViewModelProvider(this)[NetworkStateViewModel::class.java]
        netViewModel.setupNetworkStateMonitor(NetworkStateMonitor(MelteToApplication.connectivityManager))

        // The live data is nullable, so if the view model exposes none, nothing is observed and no
        // hook ever runs.
        netViewModel.networkMonitorLiveData?.observe(
            this,
            { state ->
                try {
                    // States arrive as plain strings. Both connected variants hide the alert, and
                    // LOST and UNAVAILABLE share one hook. Any other value is ignored.
                    if (state.equals("FIRST_STATE_CONNECTED")) {
                        onNetworkFirstConnected()
                        alert.value?.hide()
                    }
                    if (state.equals("CONNECTED")) {
                        onNetworkConnected()
                        alert.value?.hide()
                    }
                    if (state.equals("UNAVAILABLE")) {
                        onNetworkLostOrUnavailable()
                        alert.value?.show()
                    }
                    if (state.equals("LOST")) {
                        onNetworkLostOrUnavailable()
                        alert.value?.show()
                    }
                } catch (e: Exception) {
                }
            }
        )
    }

    abstract fun onNetworkFirstConnected()
    abstract fun onNetworkConnected()
    abstract fun onNetworkLostOrUnavailable()


    /**
     * Reading alert.value builds the dialog the first time, even when the call is only hide(). It
     * has an empty title, the no-internet message and an OK button whose handler does nothing.
     */
    private val alert = lazy {
        DialogUtility.createAlert(this,
            "",
            getString(R.string.no_internet_connection),
            getString(R.string.ok)) {
                _, _ -> }
    }
}

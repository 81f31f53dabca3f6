/*
 * Shows a no-connection screen that closes when the user taps the close image or when the network
 * monitor reports a connected state.
 */
package com.galtadex.melteto.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.utility.connection.NetworkStateMonitor
import com.galtadex.melteto.utility.connection.NetworkStateViewModel

class NoInternetActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet)

        findViewById<ImageView>(R.id.imageClose).setOnClickListener {
            finish()
        }

        // The view model is scoped to this activity and survives configuration changes, and the
        // monitor uses the connectivity manager held by the application.
        val networkStateViewModel = ViewModelProvider(this)[NetworkStateViewModel::class.java]
        val networkStateMonitor = NetworkStateMonitor(MelteToApplication.connectivityManager)
        networkStateViewModel.setupNetworkStateMonitor(networkStateMonitor)
        // The live data is nullable, so if it is still null no observer is added and only the
        // close image ends the screen.
        networkStateViewModel.networkMonitorLiveData?.observe(this) {
            if ("FIRST_STATE_CONNECTED" == it) finish()
            if ("CONNECTED" == it) finish()
            // UNAVAILABLE and LOST leave the screen open.
            if ("UNAVAILABLE" == it) {
            }
            if ("LOST" == it) {
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, NoInternetActivity::class.java)
            context.startActivity(intent)
        }
    }
}

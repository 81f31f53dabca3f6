/*
 * Opens a store, then takes the device's connection away and gives it back through Robolectric's
 * ConnectivityManager shadow. Both the active network info and the registered network callbacks
 * are changed, since the app may read either; settle after each change shows which screen the app
 * moved to.
 */
package com.galtadex.melteto.presentation

import android.net.ConnectivityManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.shown
import com.galtadex.melteto.ui.activities.home.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The device's connection goes and comes back while a store is open (the system tells the network callbacks, as Android does). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class NoInternetTest {
    @Test
    fun losingTheConnectionShowsTheNoInternetScreenUntilItIsBack() {
        AppHost.useServer()
        // Store rows are looked for among the list's laid-out children, so the store has to be in
        // the first rows shown.
        val list = AppHost.launch().findViewById<RecyclerView>(R.id.store_list_recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.titleTextView).text == "Green Valley Market" }.shown().performClick()
        assertTrue(AppHost.settle() is HomeActivity)

        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        // The network and its info are kept before clearing so the same connection can be
        // restored.
        val network = manager.activeNetwork!!
        val info = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        // toList copies the callbacks, so a callback that unregisters while handling onLost does
        // not disturb the loop.
        connectivity.networkCallbacks.toList().forEach { it.onLost(network) }
        assertTrue(AppHost.settle() is NoInternetActivity)

        connectivity.setActiveNetworkInfo(info)
        connectivity.networkCallbacks.toList().forEach { it.onAvailable(manager.activeNetwork!!) }
        // With the info restored and onAvailable sent, the app goes back to the store's
        // HomeActivity.
        assertTrue(AppHost.settle() is HomeActivity)
    }
}

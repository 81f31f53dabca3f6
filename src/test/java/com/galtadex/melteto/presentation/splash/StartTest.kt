package com.galtadex.melteto.presentation.splash

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's start: Splash loads the partner, then the store list shows the server's stores. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class StartTest {
    @Test
    fun theLauncherStoresThePartnerThemeAndListsTheServersStoresForTheMode() {
        AppHost.useServer()
        val screen = AppHost.launch() as StoresListNewActivity
        // Splash has saved the partner's base colour in prefs before the list opens.
        assertEquals("#2E7D32", Prefs.getString("pref_app_base_color", null))
        val list = screen.findViewById<RecyclerView>(R.id.store_list_recycler_view)
        // Only laid-out rows are read, and the tall w360dp-h1600dp screen fits all of them.
        val titles = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.titleTextView)?.text?.toString() }
        // The first tab is delivery: the seed's delivery stores, the coming-soon one included.
        assertEquals(listOf("Green Valley Market", "Harbor Fresh Seafood", "Riverside Organics"), titles)
        // No address is chosen yet: the address line is empty, not a word made from its id.
        assertTrue("Address line" !in AppHost.visibleTexts(screen))
    }
}

package com.galtadex.melteto.presentation.store_home

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.shown
import com.galtadex.melteto.ui.activities.home.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Browsing a store opened from the store list: its tabs, home sections and search. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class StoreHomeTest {
    /** Lets the app's short delays pass (the main looper's clock moves only when told), then settles. */
    private fun settle(): Activity {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        return AppHost.settle()
    }

    private fun openGreenValley(): HomeActivity {
        AppHost.useServer()
        val list = AppHost.launch().findViewById<RecyclerView>(R.id.store_list_recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.titleTextView).text == "Green Valley Market" }.shown().performClick()
        AppHost.settle()
        return settle() as HomeActivity
    }

    private fun tab(home: HomeActivity, id: Int) {
        home.findViewById<BottomNavigationView>(R.id.nav_view).findViewById<View>(id).shown().performClick()
        settle()
    }

    @Test
    fun theStoreHomeShowsItsSectionsAndEachTabKeepsItsState() {
        val home = openGreenValley()
        val nav = home.findViewById<BottomNavigationView>(R.id.nav_view)
        // Green Valley has sale items, so the sale tab stays.
        assertEquals(listOf("Store", "Sale", "Departments", "Search", "More"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title })
        assertTrue(AppHost.visibleTexts(home).containsAll(listOf("Green Valley Market", "Fresh fruit", "Suggested for you (10 items)", "Featured", "Whole Milk(1 gal)")))
        val storeTab = home.supportFragmentManager.findFragmentByTag(R.id.nav_store_home.toString())!!
        tab(home, R.id.nav_departments)
        assertTrue(AppHost.visibleTexts(home).containsAll(listOf("Produce", "Dairy & Eggs", "Beverages")))
        assertTrue(!AppHost.visibleTexts(home).contains("Fresh fruit"))
        tab(home, R.id.nav_store_home)
        assertTrue(storeTab === home.supportFragmentManager.findFragmentByTag(R.id.nav_store_home.toString()))
        assertTrue(AppHost.visibleTexts(home).containsAll(listOf("Fresh fruit", "Featured")))
    }

    @Test
    fun aSearchListsTheMatchingProductsAndTheirDepartments() {
        val home = openGreenValley()
        tab(home, R.id.nav_search)
        val field = home.findViewById<EditText>(R.id.search_edit_text)
        field.shown().setText("milk")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        settle()
        val texts = AppHost.visibleTexts(home)
        assertTrue(texts.containsAll(listOf("Milk & Eggs", "Whole Milk(1 gal)")))
        assertTrue(!texts.contains("Bananas(1 lb)"))
    }
}

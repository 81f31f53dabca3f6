/*
 * Exercises the store list, which is the launch screen here, against the test shop server. Each
 * test points the app at the server, launches, and reads the pager's pages and rows by fragment
 * tag and view id. The screen property settles the main thread on every read, so a click followed
 * by an assertion needs no explicit settle. The server lives for the whole JVM, so tests that fix
 * its clock or take it down undo that in finally, and the address test clears the shared address
 * it set.
 */
package com.galtadex.melteto.presentation.store_list

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.data.data_source.address.AddressRepository
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.presentation.store_list.store_list.filter.StoreFiltersActivity
import com.galtadex.melteto.shown
import com.galtadex.melteto.ui.activities.home.HomeActivity
import com.google.android.material.tabs.TabLayout
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Choosing a store: mode tabs, search, filters, location, and opening a store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class StoreListTest {
    /**
     * Every read runs AppHost.settle first, so pending results and requests finish; the cast fails
     * if another screen is on top.
     */
    private val screen get() = AppHost.settle() as StoresListNewActivity
    private val tabs get() = screen.findViewById<TabLayout>(R.id.tabLayout)

    /** The list of the pager's page at [position] (FragmentStateAdapter tags pages "f<position>"). */
    private fun page(position: Int): RecyclerView {
        // The !! and requireView fail if the pager holds no created page at that position.
        val view = screen.supportFragmentManager.findFragmentByTag("f$position")!!.requireView()
        // Pages differ in their list's id; the second id is used when the first is absent.
        return view.findViewById(R.id.store_list_recycler_view) ?: view.findViewById(R.id.recyclerView)
    }

    /**
     * childCount counts only rows that are laid out, so stores below the window would be missed;
     * the tall qualifier keeps these short lists whole.
     */
    private fun titles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.titleTextView).text.toString() }

    /**
     * Throws NoSuchElementException when no laid-out row has that title.
     */
    private fun row(list: RecyclerView, title: String) =
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.titleTextView).text == title }

    /** Lets debounced typing run (the main looper's clock moves only when told). */
    private fun type(edit: EditText, text: String): Activity {
        edit.shown().setText(text)
        // 400 ms of looper time lets the debounce fire; settle then runs until the search's
        // response has updated the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        return AppHost.settle()
    }

    @Test
    fun aTabPerModeEachListsItsStoresAndTheSearchBoxFiltersThem() {
        // Setting the base URL before launch makes the first store requests go to the test server.
        AppHost.useServer()
        AppHost.launch()
        assertEquals(listOf("Delivery", "Pickup", "Shipping"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        tabs.getTabAt(2)!!.view.shown().performClick()
        AppHost.settle()
        assertEquals(listOf("Harbor Fresh Seafood"), titles(page(2)))
        tabs.getTabAt(0)!!.view.shown().performClick()
        // Typing on the Delivery page narrows page 0 by name: "green" matches Green Valley Market
        // alone.
        type(screen.findViewById<EditText>(R.id.search_edit_text), "green")
        assertEquals(listOf("Green Valley Market"), titles(page(0)))
        // A word no store has: the list empties under "Store list empty".
        type(screen.findViewById<EditText>(R.id.search_edit_text), "zzz")
        assertEquals(emptyList<String>(), titles(page(0)))
        assertTrue(screen.supportFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<View>(R.id.store_list_empty_layout).isShown)
    }

    @Test
    fun filtersChangeTheRequestedStoresAndReopenWithTheirSelection() {
        val server = AppHost.useServer()
        // The clock is fixed in the default zone, so the server's local hour matches the hour
        // written in the test.
        val zone = ZoneId.systemDefault()
        // Monday 20:00: only Green Valley (08-21) is open.
        server.setClock(Clock.fixed(LocalDateTime.of(2026, 12, 14, 20, 0).atZone(zone).toInstant(), zone))
        // The server is shared by the whole JVM, so its clock is restored even when an assertion
        // fails.
        try {
            AppHost.launch()
            screen.findViewById<View>(R.id.icFilter).shown().performClick()
            var filters = AppHost.settle() as StoreFiltersActivity
            // The category strip shows several categories side by side, each whole.
            val strip = filters.findViewById<RecyclerView>(R.id.stores_filter_categories_recycler_view)
            // Counts category chips that are shown and end within the strip's width; more than one
            // means several sit side by side.
            assertTrue((0 until strip.childCount).count { strip.getChildAt(it).run { isShown && right <= strip.width } } > 1)
            filters.findViewById<CheckBox>(R.id.openNowCheckbox).shown().performClick()
            // No settle here: page(0) reads the screen property, whose settle closes the filter
            // screen and hands its result to the list.
            filters.findViewById<View>(R.id.applyButton).shown().performClick()
            assertEquals(listOf("Green Valley Market"), titles(page(0)))

            screen.findViewById<View>(R.id.icFilter).shown().performClick()
            filters = AppHost.settle() as StoreFiltersActivity
            val openNow = filters.findViewById<CheckBox>(R.id.openNowCheckbox)
            // The reopened filter screen starts from the list's current filters.
            assertTrue(openNow.isChecked)
            // Open now is cleared and Grocery chosen, so the list's next request asks for the
            // category alone.
            openNow.shown().performClick()
            val categories = filters.findViewById<RecyclerView>(R.id.stores_filter_categories_recycler_view)
            (0 until categories.childCount).map { categories.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.item_search_text_view).text == "Grocery" }.shown().performClick()
            filters.findViewById<View>(R.id.applyButton).shown().performClick()
            // Grocery stores offer no shipping, so that tab goes.
            assertEquals(listOf("Delivery", "Pickup"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
            assertEquals(listOf("Green Valley Market", "Riverside Organics"), titles(page(0)))
        } finally {
            server.setClock(Clock.systemDefaultZone())
        }
    }

    @Test
    fun filtersTheServerFailedToApplyAreAskedForAgainOnTheNextSearch() {
        val server = AppHost.useServer()
        val zone = ZoneId.systemDefault()
        // Monday 20:00: only Green Valley (08-21) is open.
        server.setClock(Clock.fixed(LocalDateTime.of(2026, 12, 14, 20, 0).atZone(zone).toInstant(), zone))
        try {
            AppHost.launch()
            screen.findViewById<View>(R.id.icFilter).shown().performClick()
            val filters = AppHost.settle() as StoreFiltersActivity
            filters.findViewById<CheckBox>(R.id.openNowCheckbox).shown().performClick()
            // With the server down, applying the filter gets a 503, so the list cannot load with
            // it.
            server.setDown(true)
            filters.findViewById<View>(R.id.applyButton).shown().performClick()
            AppHost.settle()
            server.setDown(false)
            // All three store names contain an "e", so the search alone would list all three;
            // getting only Green Valley shows the open-now filter was sent again with this search.
            type(screen.findViewById<EditText>(R.id.search_edit_text), "e")
            assertEquals(listOf("Green Valley Market"), titles(page(0)))
        } finally {
            // Clearing the down flag here too keeps a failed assertion from leaving later tests
            // with a failing server.
            server.setDown(false)
            server.setClock(Clock.systemDefaultZone())
        }
    }

    @Test
    fun todayDeliveryKeepsTheStoresStillDeliveringTodayAndBackFromTheFiltersKeepsThem() {
        val server = AppHost.useServer()
        val zone = ZoneId.systemDefault()
        // Monday 17:30: Green Valley still has a slot today (to 20:00, an hour's notice); Harbor's last (to 18:00) needs two hours.
        server.setClock(Clock.fixed(LocalDateTime.of(2026, 12, 14, 17, 30).atZone(zone).toInstant(), zone))
        try {
            AppHost.launch()
            // Active and coming-soon stores are both listed.
            assertEquals(listOf("Green Valley Market", "Harbor Fresh Seafood", "Riverside Organics"), titles(page(0)))
            screen.findViewById<View>(R.id.icFilter).shown().performClick()
            var filters = AppHost.settle() as StoreFiltersActivity
            // 17:30 plus Green Valley's hour of notice is 18:30, before its 20:00 end; 17:30 plus
            // Harbor's two hours is 19:30, past its 18:00 end.
            filters.findViewById<CheckBox>(R.id.todayDeliveryCheckbox).shown().performClick()
            filters.findViewById<View>(R.id.applyButton).shown().performClick()
            assertEquals(listOf("Green Valley Market"), titles(page(0)))

            // Reset clears only the filter screen; leaving it by back returns nothing, so the list keeps its filters.
            screen.findViewById<View>(R.id.icFilter).shown().performClick()
            filters = AppHost.settle() as StoreFiltersActivity
            filters.findViewById<View>(R.id.resetFiltersButton).shown().performClick()
            assertTrue(!filters.findViewById<CheckBox>(R.id.todayDeliveryCheckbox).isChecked)
            filters.onBackPressed()
            AppHost.settle()
            assertEquals(listOf("Green Valley Market"), titles(page(0)))
        } finally {
            server.setClock(Clock.systemDefaultZone())
        }
    }

    @Test
    fun aChosenAddressIsShownAndListsTheNearestStoresFirst() {
        AppHost.useServer()
        AppHost.launch()
        // Tapping the address bar opens the address search on top of the list.
        screen.findViewById<View>(R.id.addressLayout).shown().performClick()
        val search = AppHost.settle() as ChangeLocationActivity
        type(search.findViewById<EditText>(R.id.change_location_edit_text), "pier")
        val predictions = search.findViewById<RecyclerView>(R.id.change_location_recycler)
        val line = predictions.getChildAt(0).findViewById<TextView>(R.id.item_address_line_text_view)
        assertEquals("15 Pier Rd, Springfield, NY 10003, USA", line.text.toString())
        // Choosing the prediction finishes the search screen; settle returns to the list, which
        // shows the address and asks for stores again.
        predictions.getChildAt(0).shown().performClick()
        AppHost.settle()
        assertEquals("15 Pier Rd, Springfield, NY 10003, USA", screen.findViewById<TextView>(R.id.address_line_text_view).text.toString())
        // With the pier address the stores come by distance, Harbor Fresh Seafood first, unlike
        // the name order seen with no address.
        assertEquals(listOf("Harbor Fresh Seafood", "Green Valley Market", "Riverside Organics"), titles(page(0)))
        // The address lives on in this JVM's app; later tests start without one.
        AddressRepository.subscribeToAddress().postValue(null)
    }

    @Test
    fun aStoreOpensItsHomeButAComingSoonStoreOnlySaysSo() {
        AppHost.useServer()
        AppHost.launch()
        // Tab 1 is Pickup.
        tabs.getTabAt(1)!!.view.shown().performClick()
        AppHost.settle()
        // Pickup: the map page's list (the map itself draws nothing without Play services).
        assertEquals(listOf("Green Valley Market", "Hilltop Bakery", "Riverside Organics"), titles(page(1)))
        // Riverside Organics is coming soon: tapping it shows a dialog and leaves the store list
        // on top.
        row(page(1), "Riverside Organics").shown().performClick()
        AppHost.settle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(screen is StoresListNewActivity)
        // The dialog is dismissed first, so the next tap reaches the list.
        ShadowDialog.getLatestDialog().dismiss()
        row(page(1), "Hilltop Bakery").shown().performClick()
        val home = AppHost.settle() as HomeActivity
        // Hilltop Bakery opens HomeActivity, and its intent carries the store's id as a string and
        // the tab's mode.
        assertEquals("3", home.intent.getStringExtra("storeId"))
        assertEquals("pickup", home.intent.getStringExtra("mode"))
    }
}

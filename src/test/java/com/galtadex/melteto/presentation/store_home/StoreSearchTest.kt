/*
 * Each test opens a store from the app's start and works through its lists. Paging is checked by
 * scrolling far past the end and settling, which grows the adapter by the next page. Sorting picks
 * an entry from the toolbar's sort submenu. A recent search is checked by leaving the store,
 * opening it again and choosing from the search suggestions. A scan is checked by catching the
 * scanner screen the app asks for and handing a result back. Lists are read by adapter count for
 * paging and by the names of shown rows for everything else.
 */
package com.galtadex.melteto.presentation.store_home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.StoreScreen.names
import com.galtadex.melteto.presentation.store_home.StoreScreen.open
import com.galtadex.melteto.presentation.store_home.StoreScreen.searchTab
import com.galtadex.melteto.presentation.store_home.StoreScreen.settle
import com.galtadex.melteto.presentation.store_home.StoreScreen.shown
import com.galtadex.melteto.presentation.store_home.StoreScreen.tab
import com.galtadex.melteto.presentation.store_home.StoreScreen.tap
import com.galtadex.melteto.shown
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.CaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Paged product lists, and the store's search tab: sort, recent searches and a scanned code. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class StoreSearchTest {
    @Test
    fun scrollingToTheEndOfAPagedListLoadsItsNextPage() {
        // Hilltop's 22 products: the suggested list and the search ask for 20 a page.
        val home = open("Hilltop Bakery", modeTab = 1)
        tap(home.window.decorView, "Suggested for you")
        // The view is found by id among shown views only, so copies kept by hidden tabs are
        // skipped.
        val suggested = shown<RecyclerView>(home.window.decorView, R.id.recycler_view)
        assertEquals(20, suggested.adapter!!.itemCount)
        // One large scroll reaches the list's end and asks for the next page.
        suggested.scrollBy(0, 100000)
        settle()
        // The first page of 20 plus the last 2 products.
        assertEquals(22, suggested.adapter!!.itemCount)

        val list = searchTab(home)
        // With no text entered, the search tab lists the store's products, also 20 to a page.
        assertEquals(20, list.adapter!!.itemCount)
        list.scrollBy(0, 100000)
        settle()
        assertEquals(22, list.adapter!!.itemCount)
    }

    @Test
    fun aSortChoiceReordersTheList() {
        val home = open("Green Valley Market")
        val list = searchTab(home)
        // The first product in the default order.
        assertEquals("Bananas(1 lb)", names(list).first())
        // The toolbar's sort button opens its choices, and one is picked.
        val toolbar = home.findViewById<Toolbar>(R.id.toolbar_main)
        // The sort menu is opened through its shown action view, and the choice then runs by its
        // menu id.
        val choose = { choice: Int ->
            toolbar.findViewById<View>(R.id.action_sort).shown().performClick()
            toolbar.menu.findItem(R.id.action_sort).subMenu!!.performIdentifierAction(choice, 0)
            settle()
        }
        choose(R.id.price_high_low_sort)
        assertEquals(listOf("Craft IPA 6-pack(72 fl oz)", "Cheddar Cheese(1 lb)", "Strawberries(16 oz)"), names(list).take(3))
        choose(R.id.product_name_a_z)
        assertEquals(listOf("Baby Spinach(5 oz)", "Bananas(1 lb)", "Blueberries(6 oz)"), names(list).take(3))
    }

    @Test
    fun aSearchIsKeptAmongTheRecentOnesAndSearchesAgainWhenChosen() {
        // A lambda, because home is a different activity after the store is opened again.
        val field = { home: Activity -> shown<EditText>(home.window.decorView, R.id.search_edit_text) }
        var home = open("Green Valley Market")
        StoreScreen.search(home, "milk")
        // Back to the store list, and into the store again.
        tap(home.window.decorView, "Back")
        // The settled activity is the store list, and the same store is picked from it again.
        home = StoreScreen.pick(AppHost.settle(), "Green Valley Market")
        val list = searchTab(home)
        // Focusing the empty field brings up the suggestions.
        field(home).requestFocus()
        settle()
        tap(shown<View>(home.window.decorView, R.id.search_suggestions_recycler_view), "Whole Milk")
        assertEquals(listOf("Whole Milk(1 gal)"), names(list))
    }

    @Test
    fun aScannedCodeSearchesByUpc() {
        val home = open("Green Valley Market")
        val list = searchTab(home)
        shown<View>(home.window.decorView, R.id.barcodeScan).performClick()
        // The camera can't run here: the scanner's screen is asked for, and its answer handed back.
        val scan = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CaptureActivity::class.java.name, scan.component!!.className)
        // The scan result goes back to the store screen as its activity result, with the code in
        // the scanner's result extra.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "071430000108"))
        settle()
        // The scanned code is put into the search field.
        assertEquals("071430000108", shown<EditText>(home.window.decorView, R.id.search_edit_text).text.toString())
        assertEquals(listOf("Cheddar Cheese(1 lb)"), names(list))
    }
}

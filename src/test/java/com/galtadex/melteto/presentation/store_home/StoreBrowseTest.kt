/*
 * Each test opens a store the way a person would, from the app's start through its store list,
 * then moves around it with the bottom tabs and by tapping shown text. After every step the main
 * looper settles before anything is read. Checks read either every shown text or the product names
 * in the one shown products grid, so copies of the same views kept by hidden tabs don't count. The
 * tests cover the sale tab, a department and its search box, the header's hours and the info
 * sheet, the pickup switch, and a mode change that the cart's products can't take.
 */
package com.galtadex.melteto.presentation.store_home

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.presentation.cart_unsuported_products.UnsupportedProductsActivity
import com.galtadex.melteto.presentation.store_home.StoreScreen.open
import com.galtadex.melteto.presentation.store_home.StoreScreen.settle
import com.galtadex.melteto.presentation.store_home.StoreScreen.tab
import com.galtadex.melteto.presentation.store_home.StoreScreen.tap
import com.galtadex.melteto.shown
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.ui.activities.cart.Shopper
import com.galtadex.melteto.ui.activities.home.HomeActivity
import java.math.BigDecimal
import java.time.DayOfWeek
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A store's sale tab, departments, info sheet and mode switch, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class StoreBrowseTest {
    /**
     * The grid is looked up from the decor view by id, skipping copies that aren't shown, and only
     * rows laid out as children are read.
     */
    private fun grid(home: HomeActivity) = StoreScreen.names(StoreScreen.shown(home.window.decorView, R.id.products_list_recycler_view))

    @Test
    fun theSaleTabListsSaleCategoriesAndACategoryOnlyItsSaleProducts() {
        val home = open("Green Valley Market")
        tab(home, R.id.nav_sale)
        assertTrue(AppHost.visibleTexts(home).containsAll(listOf("Fruits", "Gala Apples(1 lb)", "Vegetables", "Baby Spinach(5 oz)")))
        // The toolbar shows no word made from its id.
        assertTrue("Toolbar title" !in AppHost.visibleTexts(home))
        // The tap goes to the first shown text that starts with "Fruits", or to its nearest
        // clickable parent.
        tap(home.window.decorView, "Fruits")
        // Bananas are in the same category but not on sale.
        assertEquals(listOf("Gala Apples(1 lb)", "Strawberries(16 oz)", "Blueberries(6 oz)"), grid(home))
    }

    @Test
    fun aDepartmentListsItsCategoriesAndACategoryItsProductGridWithASearchBox() {
        val home = open("Green Valley Market")
        tab(home, R.id.nav_departments)
        assertTrue("Today's deals" in AppHost.visibleTexts(home)) // the store's deals tile, not hidden
        tap(home.window.decorView, "Produce")
        // Each category label carries its item count, and Fruits' 4 items match the four rows the
        // grid shows next.
        assertTrue(AppHost.visibleTexts(home).containsAll(listOf("Fruits (4 items)", "Vegetables (2 items)")))
        tap(home.window.decorView, "Fruits")
        assertEquals(listOf("Bananas(1 lb)", "Gala Apples(1 lb)", "Strawberries(16 oz)", "Blueberries(6 oz)"), grid(home))
        // The grid's search box narrows it by title.
        StoreScreen.shown<EditText>(home.window.decorView, R.id.search_edit_text).setText("berr")
        // The filter result is read only after the looper's clock has moved past the app's short
        // delays.
        settle()
        assertEquals(listOf("Strawberries(16 oz)", "Blueberries(6 oz)"), grid(home))
    }

    @Test
    fun theHeaderShowsTodaysHoursAndTheInfoSheetTheStoresDetailsAndWeek() {
        val home = open("Green Valley Market")
        // The expected line depends on the real day: Sunday gives 9:00 AM - 6:00 PM and every
        // other day 8:00 AM - 9:00 PM, matching the week checked below.
        val today = if (LocalDate.now().dayOfWeek == DayOfWeek.SUNDAY) "Today, 9:00 AM - 6:00 PM" else "Today, 8:00 AM - 9:00 PM"
        assertTrue(AppHost.visibleTexts(home).contains(today))
        // Views the code fills or leaves alone show no word made from their id.
        assertTrue(AppHost.visibleTexts(home).none { it in listOf("Store home delivery to", "Shop", "Offers") })
        home.findViewById<View>(R.id.store_home_info).shown().performClick()
        settle()
        // The walk adds shown, non-blank texts depth first, so the list follows the sheet's view
        // order and the day and hours pairs stay side by side.
        val texts = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView && v.isShown && v.text.isNotBlank()) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // The sheet is a dialog with its own window, so its views are not under the activity's
        // decor view.
        walk(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(texts.containsAll(listOf("Neighbourhood grocery with fresh produce, dairy and a deli.", "120 Main St, Springfield",
            "greenvalley@melteto.example", "+15550100001", "Address", "Email", "Phone number")) && texts.none { it.endsWith(" title") })
        // The seed's weekdays run from 1 (Monday) to 7 (Sunday).
        val week = texts.subList(texts.indexOf("Monday"), texts.indexOf("Sunday") + 2)
        // The end index is exclusive, so Sunday's index + 2 keeps Sunday's hours: with Monday at
        // 10 and Sunday at 22 the range is 10 to 24, which is 14 texts for 7 days.
        assertEquals(listOf("Monday", "08:00-21:00", "Tuesday", "08:00-21:00"), week.take(4))
        assertEquals(listOf("Saturday", "08:00-21:00", "Sunday", "09:00-18:00"), week.takeLast(4))
    }

    @Test
    fun theStoreHomesModeSwitchCarriesToDepartmentsAndSearch() {
        val home = open("Green Valley Market")
        tab(home, R.id.nav_departments)
        // In the first tab's mode, Deli is not among the departments.
        assertFalse("Deli" in AppHost.visibleTexts(home))
        tab(home, R.id.nav_store_home)
        // Its deli's sandwich is made for pickup only.
        tap(home.window.decorView, "Pickup")
        // The departments are rebuilt for the new mode.
        tab(home, R.id.nav_departments)
        assertTrue("Deli" in AppHost.visibleTexts(home))
        // The search tab also uses the pickup mode, and finds only the sandwich.
        assertEquals(listOf("Build-your-own Sandwich(1 ct)"), StoreScreen.names(StoreScreen.search(home, "Sandwich")))
    }

    @Test
    fun aModeTheCartsProductsCannotTakeListsThemAndRemovingThemSwitches() {
        Shopper.signInWithEmptyCart()
        // Live lobster is not shipped.
        runBlocking {
            // Product 202 goes into the cart under delivery through the repository, before the
            // store is opened.
            CartRepository.changeProductCount(RecognizeProductModel(id = "202", quantityInCart = BigDecimal.ONE, modification = null,
                hasPossibleReplacement = false), false, "each", "delivery")
        }
        val home = open("Harbor Fresh Seafood")
        tap(home.window.decorView, "Shipping")
        // Switching to shipping leads to the unsupported products screen, which lists the lobster.
        val unsupported = AppHost.settle() as UnsupportedProductsActivity
        assertTrue(AppHost.visibleTexts(unsupported).any { it.startsWith("Live Lobster") })
        unsupported.findViewById<View>(R.id.item_unsupported_product_remove_all).shown().performClick()
        assertTrue(settle() is HomeActivity)
        val cart = Shopper.cart()
        // A null list of temporary products counts as an empty cart.
        assertEquals(0, cart.temporaryProducts?.size ?: 0)
        // Once the products are removed, the cart takes the new mode.
        assertEquals("shipping", cart.mode)
    }
}

/*
 * Opens Green Valley Market from the store list and checks its store home: the bottom menu's
 * items, the home sections and the featured products. It then switches tabs and checks that coming
 * back to the store tab reuses the same fragment. A second test runs a search through the search
 * tab and checks the departments and products it lists.
 */
package com.galtadex.melteto.presentation.store_home

import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.StoreScreen.open
import com.galtadex.melteto.presentation.store_home.StoreScreen.search
import com.galtadex.melteto.presentation.store_home.StoreScreen.tab
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Browsing a store opened from the store list: its tabs, home sections and search. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class StoreHomeTest {
    @Test
    fun theStoreHomeShowsItsSectionsAndEachTabKeepsItsState() {
        val home = open("Green Valley Market")
        val nav = home.findViewById<BottomNavigationView>(R.id.nav_view)
        // Green Valley has sale items, so the sale tab stays.
        assertEquals(listOf("Store", "Sale", "Departments", "Search", "More"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title })
        assertTrue(AppHost.visibleTexts(home).containsAll(listOf("Green Valley Market", "Fresh fruit", "Suggested for you (10 items)", "Featured", "Whole Milk(1 gal)")))
        // The tab's fragment is tagged with its menu item's id as a string. It is kept here so it
        // can be compared by identity after the switch.
        val storeTab = home.supportFragmentManager.findFragmentByTag(R.id.nav_store_home.toString())!!
        tab(home, R.id.nav_departments)
        assertTrue(AppHost.visibleTexts(home).containsAll(listOf("Produce", "Dairy & Eggs", "Beverages")))
        // The home sections are gone while the departments tab is shown.
        assertTrue(!AppHost.visibleTexts(home).contains("Fresh fruit"))
        tab(home, R.id.nav_store_home)
        // The store tab's fragment is the same instance, not a new one.
        assertTrue(storeTab === home.supportFragmentManager.findFragmentByTag(R.id.nav_store_home.toString()))
        assertTrue(AppHost.visibleTexts(home).containsAll(listOf("Fresh fruit", "Featured")))
    }

    @Test
    fun aSearchListsTheMatchingProductsAndTheirDepartments() {
        val home = open("Green Valley Market")
        // The search types the text into the search tab's field, then sends the keyboard's done
        // action.
        search(home, "milk")
        val texts = AppHost.visibleTexts(home)
        assertTrue(texts.containsAll(listOf("Milk & Eggs", "Whole Milk(1 gal)")))
        // Products that don't match are left out.
        assertTrue(!texts.contains("Bananas(1 lb)"))
    }
}

/*
 * Opens the replacement screen from the delivery step with a cart built for the test. For each
 * product row it picks a replacement type from the row's dialog. Picking a replacement moves to a
 * screen of the products that may replace it, and choosing one comes back to the rows. Notes are
 * typed into a row, and Next returns to delivery. Every choice is then checked on the cart line
 * the server holds for the product: its replacement type, the chosen replacement's id and the
 * note. Choosing "Do not replace" after a picked replacement clears that replacement from the row
 * and from the server.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.order_delivery.Checkout
import com.galtadex.melteto.presentation.order_delivery.NewOrderDeliveryActivity
import com.galtadex.melteto.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Replacements from the delivery step (store 1: spinach may be replaced by carrots (kale is out of stock), milk by eggs). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ReplacementsTest {
    /** The row's replacement option, then the dialog's entry with this text. */
    private fun choose(screen: PickReplacementActivity, product: String, option: String) {
        // The row is found by its product text, and its replacement option opens a list dialog.
        Checkout.tap(Checkout.row(screen.findViewById<ExpandableListView>(R.id.expandableListView), product).findViewById(R.id.replaceOptionLayout))
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Exactly one entry must equal the option, or single throws.
        val at = (0 until list.adapter.count).single { list.adapter.getItem(it) == option }
        // The click gets a view from the adapter, like a tap on the dialog's list.
        list.performItemClick(list.adapter.getView(at, null, list), at, at.toLong())
        AppHost.settle()
    }

    @Test
    fun aTypePerItemANoteAndAChosenReplacementAreSavedForTheCart() {
        // Spinach (105) five times and milk (107) once, for delivery.
        val delivery = Checkout.fromCart(R.id.cart_delivery_button, "delivery", "105" to 5, "107" to 1) as NewOrderDeliveryActivity
        val screen = Checkout.tap(delivery.findViewById(R.id.pickReplacementButton)) as PickReplacementActivity
        // The message view shows no word made from its id.
        assertTrue("Replacement message" !in AppHost.visibleTexts(screen))

        choose(screen, "Whole Milk", "Do not replace")
        choose(screen, "Baby Spinach", "Pick replacement")
        // "Pick replacement" leads to the screen of products that may replace spinach.
        val choices = AppHost.settle() as ChooseReplacementActivity
        assertEquals("Baby Spinach", choices.findViewById<TextView>(R.id.titleTextView).text.toString())
        val grid = choices.findViewById<RecyclerView>(R.id.recyclerView)
        // Only carrots are offered, since kale is out of stock.
        assertEquals(listOf("Carrots"), (0 until grid.childCount).map { Checkout.texts(grid.getChildAt(it)).first() })
        // Choosing carrots returns to the replacement screen.
        assertEquals(screen, Checkout.tap(Checkout.row(grid, "Carrots").findViewById(R.id.replaceButton)))

        Checkout.row(screen.findViewById<ExpandableListView>(R.id.expandableListView), "Baby Spinach")
            .findViewById<EditText>(R.id.addNoteEdittext).shown().setText("Firm leaves, please")
        // Next returns to the delivery screen.
        assertEquals(delivery, Checkout.tap(screen.findViewById(R.id.nextButton)))

        val spinach = Checkout.serverLine("105")
        // The picked replacement is stored as type, carrots' id 106, and the note.
        assertEquals(listOf("picked_replacement", "106", "Firm leaves, please"), listOf(spinach["replacementType"], spinach["replacementId"], spinach["note"]))
        assertEquals("dont_replace", Checkout.serverLine("107")["replacementType"])
    }

    @Test
    fun doNotReplaceAfterAPickedReplacementDropsItOnTheRowAndTheServer() {
        val delivery = Checkout.fromCart(R.id.cart_delivery_button, "delivery", "105" to 5) as NewOrderDeliveryActivity
        val screen = Checkout.tap(delivery.findViewById(R.id.pickReplacementButton)) as PickReplacementActivity
        choose(screen, "Baby Spinach", "Pick replacement")
        val grid = (AppHost.settle() as ChooseReplacementActivity).findViewById<RecyclerView>(R.id.recyclerView)
        Checkout.tap(Checkout.row(grid, "Carrots").findViewById(R.id.replaceButton))
        // The spinach row shows the chosen carrots.
        assertTrue(AppHost.visibleTexts(screen).any { "Carrots" in it })

        choose(screen, "Baby Spinach", "Do not replace")
        assertTrue(AppHost.visibleTexts(screen).none { "Carrots" in it })
        // The server's line for spinach no longer has a replacement id.
        assertNull(Checkout.serverLine("105")["replacementId"])
    }
}

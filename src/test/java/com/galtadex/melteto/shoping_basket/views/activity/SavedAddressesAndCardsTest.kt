/*
 * Robolectric tests that drive the saved-address and saved-card screens as a newly signed-up
 * customer would, by tapping views, letting the app settle and then reading the views and the
 * server. Each test starts from More for the customer in email. The address test goes from the
 * list to the form, to the location search and back, then edits and deletes the address. The card
 * tests first save two cards on the server: one expires this month and one next month.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.address.AddressRepository
import com.galtadex.melteto.model.cardModels.UserSavedCardModel
import com.galtadex.melteto.presentation.more.Customer
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.shown
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Saved addresses and saved cards from More, for a new customer, and the cards' expiry rule. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class SavedAddressesAndCardsTest {
    /**
     * JUnit makes a new instance of the class for each test method, so both fields are set up
     * again for each test, and each test signs up through signUp() on its own.
     */
    private val server = AppHost.useServer()
    private val email = Customer.signUp()

    /**
     * Only the child views that RecyclerView has laid out are returned, in screen order, so an
     * item scrolled out of view would be missing; an empty list gives an empty result.
     */
    private fun rows(screen: Activity) = screen.findViewById<RecyclerView>(R.id.recyclerView).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun titles(screen: Activity) = rows(screen).map { it.findViewById<TextView>(R.id.addressTitleTextView).text.toString() }

    private fun type(screen: Activity, id: Int, text: String) = screen.findViewById<EditText>(id).shown().setText(text)

    /** Lets debounced typing run (the main looper's clock moves only when told). */
    private fun settleTyping(): Activity {
        // Runs each main-looper task that falls due within the next 400 ms of fake time, then lets
        // the app settle so that work those tasks started can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        return AppHost.settle()
    }

    private fun confirmDialog() {
        // Clicks newCartButton on the most recent dialog, which is the button these tests use to
        // confirm a delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.newCartButton).shown().performClick()
        AppHost.settle()
    }

    @Test
    fun anAddressIsAddedWithAPickedLocationThenEditedThenDeleted() {
        Customer.signInToMore(email).findViewById<View>(R.id.userSavedAddressButton).shown().performClick()
        val list = AppHost.settle() as SavedAddressesActivity
        assertEquals(emptyList<String>(), titles(list))
        list.findViewById<View>(R.id.addImageView).shown().performClick()
        val form = AppHost.settle() as EditSavedAddressActivity
        type(form, R.id.nameEdittext, "Home")
        type(form, R.id.phoneEdittext, "+1 650 253 0000")
        form.findViewById<View>(R.id.saveButton).shown().performClick()
        // Saving with a name and a phone but no picked address is refused with this dialog.
        assertEquals("Invalid address", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTextView).text.toString())
        form.findViewById<View>(R.id.addressEdittext).shown().performClick()
        val search = AppHost.settle() as ChangeLocationActivity
        // In the Places stub's table only 15 Pier Rd contains "pier", so once the debounced search
        // runs it is the first and only prediction row.
        type(search, R.id.change_location_edit_text, "pier")
        settleTyping()
        search.findViewById<RecyclerView>(R.id.change_location_recycler).getChildAt(0).shown().performClick()
        // Picking a prediction closes the search and returns to the same form instance, not to a
        // new one.
        assertTrue(AppHost.settle() === form)
        form.findViewById<View>(R.id.saveButton).shown().performClick()
        assertTrue(AppHost.settle() === list)
        assertEquals(listOf("Home"), titles(list))
        assertEquals("15 Pier Rd, Springfield, NY 10003, USA ", rows(list)[0].findViewById<TextView>(R.id.addressTextView).text.toString())

        assertTrue("Edit address" in AppHost.visibleTexts(list))
        rows(list)[0].findViewById<View>(R.id.editTextView).shown().performClick()
        val edit = AppHost.settle() as EditSavedAddressActivity
        type(edit, R.id.nameEdittext, "Harbor")
        edit.findViewById<View>(R.id.saveButton).shown().performClick()
        AppHost.settle()
        assertEquals(listOf("Harbor"), titles(list))

        rows(list)[0].findViewById<View>(R.id.deleteTextView).shown().performClick()
        confirmDialog()
        assertEquals(emptyList<String>(), titles(list))
        // Asks the server itself with the customer's token, which shows that the delete reached
        // the server and not just the list on screen.
        assertEquals(0, (runBlocking { MelteToApiServices.createGetCustomerSavedAddressesApiSuspend(mapOf("params[token]" to MelteToPrefs.accessToken)) } as Map<*, *>)["data"].let { (it as List<*>).size })
        // The picked location lives on in this JVM's app; later tests start without one.
        AddressRepository.subscribeToAddress().postValue(null)
    }

    @Test
    fun savedCardsAreListedWithExpiredOnesInRedAndOneIsDeleted() {
        val now = LocalDate.now()
        // One card expires this month and the other next month. "%02d" pads the month, so 3
        // becomes "03", and plusMonths also carries the year, so in December the second card gets
        // month 01 of the next year.
        server.saveCard(email, "1111", "%02d".format(now.monthValue), now.year.toString())
        server.saveCard(email, "2222", "%02d".format(now.plusMonths(1).monthValue), now.plusMonths(1).year.toString())
        Customer.signInToMore(email).findViewById<View>(R.id.userSavedCardsButton).shown().performClick()
        val screen = AppHost.settle() as UserSavedCardsActivity
        val list = screen.findViewById<ListView>(R.id.listView)
        fun row(i: Int) = list.getChildAt(i)
        assertEquals(listOf("XXXX-XXXX-XXXX-1111", "XXXX-XXXX-XXXX-2222"), (0 until list.childCount).map { row(it).findViewById<TextView>(R.id.card_number).text.toString() })
        // From the first day of its month a card counts as expired.
        assertEquals(listOf(Color.RED, false), listOf(row(0).findViewById<TextView>(R.id.card_date).currentTextColor, row(1).findViewById<TextView>(R.id.card_date).currentTextColor == Color.RED))
        // In the view from More a tap picks nothing.
        list.performItemClick(row(1), 1, 1)
        assertTrue(AppHost.settle() === screen)
        // This is the delete button of the first, expired card; after the confirmation only the
        // 2222 card is left.
        row(0).findViewById<View>(R.id.delete).shown().performClick()
        confirmDialog()
        assertEquals(listOf("XXXX-XXXX-XXXX-2222"), (0 until list.childCount).map { row(it).findViewById<TextView>(R.id.card_number).text.toString() })
    }

    @Test
    fun onlyACardBeforeItsExpiryMonthCanBePicked() {
        val now = LocalDate.now()
        server.saveCard(email, "1111", "%02d".format(now.monthValue), now.year.toString())
        server.saveCard(email, "2222", "%02d".format(now.plusMonths(1).monthValue), now.plusMonths(1).year.toString())
        // Only signs in; the card list is launched directly below, not from More.
        Customer.signInToMore(email)
        // The list as a screen that picks a card for its caller (no "view" extra).
        val screen = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), UserSavedCardsActivity::class.java))
        val list = screen.findViewById<ListView>(R.id.listView)
        // The card that expires this month is refused with a dialog, and the screen stays open for
        // another pick.
        list.performItemClick(list.getChildAt(0), 0, 0)
        assertEquals("This card has expired.", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTextView).text.toString())
        assertTrue(!screen.isFinishing)
        list.performItemClick(list.getChildAt(1), 1, 1)
        // The next-month card is accepted: the screen sets RESULT_OK and puts that card under the
        // "result" extra, which is read back through the screen's Robolectric shadow.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("2222", shadowOf(screen).resultIntent.getParcelableExtra<UserSavedCardModel>("result")!!.lastFour)
    }
}

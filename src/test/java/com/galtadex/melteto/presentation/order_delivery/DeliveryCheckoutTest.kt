/*
 * Robolectric tests of the delivery screen and, for the contact checks, the pickup screen. Each
 * test builds a cart through Checkout, drives the screen, and then reads the server's cart back
 * with Shopper.cart(). The chosen date and hour period are taken from the screen's view-model
 * state rather than from fixed times. One test fixes the server's clock and restores it in
 * finally.
 */
package com.galtadex.melteto.presentation.order_delivery

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.order_pickup.PickupDeliveryActivity
import com.galtadex.melteto.shown
import com.galtadex.melteto.ui.activities.cart.Shopper
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivityNew
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The delivery step (store 1 delivers from 10:00 each day, an hour's notice; the shopper's saved address is near it). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class DeliveryCheckoutTest {
    @Test
    fun aSavedAddressItsContactSmsAndTheChosenTimeAreSavedThenPaymentOpensForDelivery() {
        // fromCart replaces the cart with five of product 105 in delivery mode and taps the cart's
        // delivery button. The cast fails if any other screen opens.
        val screen = Checkout.fromCart(R.id.cart_delivery_button, "delivery", "105" to 5) as NewOrderDeliveryActivity
        val addresses = Checkout.tap(screen.findViewById(R.id.addressImageView))
        // Tapping the saved address row named Home returns to the delivery screen, which then
        // shows that address and its phone.
        Checkout.tap(Checkout.row(addresses.findViewById(R.id.recyclerView), "Home"))
        assertEquals("10 Elm St, Springfield", screen.findViewById<TextView>(R.id.addressEdittext).text.toString())
        assertEquals("+1 212-555-0100", screen.findViewById<EditText>(R.id.phoneEdittext).text.toString())
        screen.findViewById<CheckBox>(R.id.smsCheckBox).isChecked = true
        // What the person types stays when a date is picked.
        Checkout.type(screen, R.id.firstNameEdittext, "Tess")
        // Child 1 is the second date in the laid-out date strip. The check after this tap makes
        // sure the typed first name survives it.
        Checkout.tap(screen.findViewById<RecyclerView>(R.id.order_delivery_recycler_view).getChildAt(1))
        assertEquals("Tess", screen.findViewById<EditText>(R.id.firstNameEdittext).text.toString())
        val chosen = screen.viewModel.subscribeToDataState().value!!

        val payment = Checkout.tap(screen.findViewById(R.id.applyThisOptionForAllMarketButton))
        assertEquals(OrderPaymentActivityNew::class.java, payment.javaClass)
        assertEquals("delivery", payment.intent.getStringExtra("mode"))
        val cart = Shopper.cart()
        // The second address line and the e-mail were not typed here, while the first name is the
        // one typed above.
        assertEquals(listOf("10 Elm St, Springfield", "Apt 2", "Tess", "+1 212-555-0100", "test@melteto.example"),
            listOf(cart.deliveryAddressFirstLine, cart.deliveryAddressSecondLine, cart.customerFirstName, cart.customerPhoneNumber, cart.customerEmail))
        assertEquals(listOf("sms"), cart.customerNotificationMethods)
        assertEquals(chosen.selectedDate!!.date, cart.deliveryDate)
        // The cart keeps the period as one string: the start and end times joined by a hyphen.
        assertEquals(chosen.selectedHourPeriod!!.let { "${it.startTime}-${it.endTime}" }, cart.deliveryTimePeriod)
    }

    @Test
    fun aTimeChosenBeforeASavedAddressIsPickedStaysChosen() {
        val screen = Checkout.fromCart(R.id.cart_delivery_button, "delivery", "105" to 5) as NewOrderDeliveryActivity
        Checkout.tap(screen.findViewById<RecyclerView>(R.id.order_delivery_recycler_view).getChildAt(1))
        // Position 1 is the second period of the selected date. settle lets the spinner's
        // selection reach the view model before the state is read.
        screen.findViewById<Spinner>(R.id.order_delivery_time_spinner).shown().setSelection(1)
        AppHost.settle()
        val second = screen.viewModel.subscribeToDataState().value!!.hourPeriodList[1]
        val addresses = Checkout.tap(screen.findViewById(R.id.addressImageView))
        Checkout.tap(Checkout.row(addresses.findViewById(R.id.recyclerView), "Home"))
        Checkout.tap(screen.findViewById(R.id.applyThisOptionForAllMarketButton))
        assertEquals("${second.startTime}-${second.endTime}", Shopper.cart().deliveryTimePeriod)
    }

    /** The delivery screen opened while the server's clock shows this time of today. */
    private fun deliveryAt(hour: Int): NewOrderDeliveryActivity {
        val zone = ZoneId.systemDefault()
        // Sets a fixed clock at hour:00 today in the default zone, so the server answers as if it
        // were that time.
        AppHost.server.setClock(Clock.fixed(LocalDate.now().atTime(hour, 0).atZone(zone).toInstant(), zone))
        return Checkout.open(NewOrderDeliveryActivity::class.java) as NewOrderDeliveryActivity
    }

    @Test
    fun todayIsChosenWhileItHasTimesElseTheFirstDateAndADateTapChoosesItsFirstTime() {
        Checkout.newCart("delivery", "105" to 5)
        try {
            // At 06:00 the first slot is still ahead, so today and its 10:00 period are
            // preselected.
            val morning = deliveryAt(6).viewModel.subscribeToDataState().value!!
            assertEquals(LocalDate.now().toString(), morning.selectedDate!!.date)
            assertEquals("10:00", morning.selectedHourPeriod!!.startTime)

            // At 23:00 today has no times left, so the list starts with tomorrow, and that date
            // and its first period are preselected.
            val evening = deliveryAt(23)
            val state = evening.viewModel.subscribeToDataState().value!!
            assertEquals(LocalDate.now().plusDays(1).toString(), state.dateItemList.first().date)
            assertEquals(state.dateItemList.first(), state.selectedDate)
            assertEquals(state.dateItemList.first().oneHourPeriods!!.first(), state.selectedHourPeriod)

            // The checks below reuse the state read before this tap, so they pass only if the tap
            // updates that same object in place.
            Checkout.tap(evening.findViewById<RecyclerView>(R.id.order_delivery_recycler_view).getChildAt(1))
            assertEquals(state.dateItemList[1], state.selectedDate)
            assertTrue(state.dateItemList.count { it.isSelected } == 1 && state.dateItemList[1].isSelected)
            assertEquals(state.dateItemList[1].oneHourPeriods!!.first(), state.selectedHourPeriod)
        } finally {
            // Runs even when an assertion fails, so the fixed clock does not outlast this test.
            AppHost.server.setClock(Clock.systemDefaultZone())
        }
    }

    private fun refused(screen: Activity, button: Int, vararg fields: Pair<Int, String>): String {
        // Fields not listed keep their earlier values, so each call builds on the last. An empty
        // string clears a field.
        for ((id, value) in fields) Checkout.type(screen, id, value)
        screen.findViewById<View>(button).shown().performClick()
        return Checkout.dialogMessage()
    }

    @Test
    fun missingOrWrongContactFieldsAreRefusedWithTheCodesMessages() {
        Checkout.newCart("pickup", "105" to 5)
        val pickup = Checkout.open(PickupDeliveryActivity::class.java)
        val next = R.id.nextStepButton
        // Pickup checks the first name, then the phone, then the e-mail. Delivery checks the first
        // name, then the e-mail, then the phone, as the two sequences of messages show.
        assertEquals("Please input your First Name", refused(pickup, next, R.id.firstNameEdittext to "", R.id.phoneEdittext to "", R.id.emailEdittext to ""))
        assertEquals("Please input your Phone number", refused(pickup, next, R.id.firstNameEdittext to "Tess"))
        assertEquals("Please input your E-mail", refused(pickup, next, R.id.phoneEdittext to "+1 212 555 0100"))
        // Even with every field filled, this phone number still gets the please_check_phone
        // message from resources.
        assertEquals(pickup.getString(R.string.please_check_phone), refused(pickup, next, R.id.emailEdittext to "t@melteto.example", R.id.phoneEdittext to "+1 555 000 1111"))
        assertEquals(PickupDeliveryActivity::class.java, AppHost.settle().javaClass)

        val delivery = Checkout.open(NewOrderDeliveryActivity::class.java)
        val apply = R.id.applyThisOptionForAllMarketButton
        assertEquals("Please input your First Name", refused(delivery, apply, R.id.firstNameEdittext to "", R.id.phoneEdittext to "", R.id.emailEdittext to ""))
        assertEquals("Please input your E-mail", refused(delivery, apply, R.id.firstNameEdittext to "Tess"))
        assertEquals("Please input your Phone number", refused(delivery, apply, R.id.emailEdittext to "t@melteto.example"))
        assertEquals(delivery.getString(R.string.please_check_phone), refused(delivery, apply, R.id.phoneEdittext to "+1 555 000 1111"))
        assertEquals(NewOrderDeliveryActivity::class.java, AppHost.settle().javaClass)
    }
}

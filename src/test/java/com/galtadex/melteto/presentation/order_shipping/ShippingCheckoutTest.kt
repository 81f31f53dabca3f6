/*
 * Drives the shipping checkout through the app's own screens under Robolectric. Each test starts
 * from the cart's shipping button, with product 203 at quantity 3, through Checkout.fromCart. The
 * Checkout helpers hand back the screen left on top after each step, so one test can follow the
 * address form, the saved-address list or the address search, the rates screen and payment in
 * turn. Along the way it checks what is shown and what the cart and the server hold. The
 * 1600dp-tall window keeps each list's rows laid out, so rows can be found by their text.
 */
package com.galtadex.melteto.presentation.order_shipping

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.order_delivery.Checkout
import com.galtadex.melteto.presentation.order_shipping_details.OrderShippingDetailsActivity
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.shown
import com.galtadex.melteto.ui.activities.cart.Shopper
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivityNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The shipping steps (store 2 ships with a Standard and an Express rate). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ShippingCheckoutTest {
    @Test
    fun aSavedAddressIsSavedThenTheChosenRateThenPaymentOpensForShipping() {
        val screen = Checkout.fromCart(R.id.cart_shipping_button, "shipping", "203" to 3) as OrderShippingActivity
        assertTrue(AppHost.visibleTexts(screen).none { it.startsWith("Group ") })
        val addresses = Checkout.tap(screen.findViewById(R.id.addressImageView))
        // Choosing the Home row brings its address back into the shipping form; the cart check
        // below proves it reached the cart.
        Checkout.tap(Checkout.row(addresses.findViewById(R.id.recyclerView), "Home"))

        // The cart is read only after this tap, which must have stored the address, first name and
        // phone before the rates screen opened.
        val rates = Checkout.tap(screen.findViewById(R.id.applyThisOptionForAllMarketButton))
        assertEquals(OrderShippingDetailsActivity::class.java, rates.javaClass)
        val cart = Shopper.cart()
        assertEquals(listOf("10 Elm St, Springfield", "Test", "+12125550100"), listOf(cart.deliveryAddressFirstLine, cart.customerFirstName, cart.customerPhoneNumber))
        val next = rates.findViewById<View>(R.id.button_next)
        // Next stays disabled until a rate is chosen.
        assertFalse(next.isEnabled)

        Checkout.tap(Checkout.row(rates.findViewById<RecyclerView>(R.id.shipping_details_recycler_view), "Express"))
        val payment = Checkout.tap(next)
        assertEquals(OrderPaymentActivityNew::class.java, payment.javaClass)
        assertEquals("shipping", payment.intent.getStringExtra("mode"))
        // The server's cart holds the Express rate's id, so the choice was sent before payment
        // opened.
        assertEquals("exp", Checkout.serverCart()["shippingRateId"])
    }

    @Test
    fun anAddressFoundBySearchKeepsTheNameTypedBeforeIt() {
        val screen = Checkout.fromCart(R.id.cart_shipping_button, "shipping", "203" to 3) as OrderShippingActivity
        Checkout.type(screen, R.id.firstNameEdittext, "Ann")
        val search = Checkout.tap(screen.findViewById(R.id.addressLine1)) as ChangeLocationActivity
        search.findViewById<EditText>(R.id.change_location_edit_text).shown().setText("pier")
        // Moves the main looper's clock past the search box's debounce; settle then waits for the
        // predictions to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        AppHost.settle()
        Checkout.tap(search.findViewById<RecyclerView>(R.id.change_location_recycler).getChildAt(0))
        assertEquals("15 Pier Rd, Springfield, NY 10003, USA", screen.findViewById<TextView>(R.id.addressLine1).text.toString())
        // The name typed before leaving for the search survives the return along with the chosen
        // address.
        assertEquals("Ann", screen.findViewById<EditText>(R.id.firstNameEdittext).text.toString())
    }

    @Test
    fun theRatesScreenTurnedListsEachRateOnce() {
        val screen = Checkout.fromCart(R.id.cart_shipping_button, "shipping", "203" to 3) as OrderShippingActivity
        val addresses = Checkout.tap(screen.findViewById(R.id.addressImageView))
        Checkout.tap(Checkout.row(addresses.findViewById(R.id.recyclerView), "Home"))
        Checkout.tap(screen.findViewById(R.id.applyThisOptionForAllMarketButton))
        val list = AppHost.rotate().findViewById<RecyclerView>(R.id.shipping_details_recycler_view)
        // After the rates screen is recreated, exactly one laid-out row names Express; a count of
        // 2 would mean the rates were listed again on top of those kept over the rotation.
        assertEquals(1, (0 until list.childCount).count { "Express" in Checkout.texts(list.getChildAt(it)) })
    }
}

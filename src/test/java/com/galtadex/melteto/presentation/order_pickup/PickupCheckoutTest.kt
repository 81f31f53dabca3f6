/*
 * One Robolectric test of the pickup screen opened from the cart. The contact fields and SMS
 * choice are typed or set, the preselected time is read, and the replacements screen is visited
 * and left. The next step must then open payment in pickup mode, with all of it saved in the
 * server's cart.
 */
package com.galtadex.melteto.presentation.order_pickup

import android.widget.CheckBox
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.order_delivery.Checkout
import com.galtadex.melteto.shoping_basket.views.activity.PickReplacementActivity
import com.galtadex.melteto.ui.activities.cart.Shopper
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivityNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The pickup step (store 1). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class PickupCheckoutTest {
    @Test
    fun aFirstNameWithoutLastNameEmailPhoneAndTheChosenTimeAreSavedThroughReplacementsToPayment() {
        val screen = Checkout.fromCart(R.id.cart_pickup_button, "pickup", "105" to 5) as PickupDeliveryActivity
        assertTrue(AppHost.visibleTexts(screen).containsAll(listOf("Pickup date", "Pickup time")))
        for ((id, value) in listOf(R.id.firstNameEdittext to "Tess", R.id.lastNameEdittext to "", R.id.phoneEdittext to "+1 212 555 0100", R.id.emailEdittext to "tess@melteto.example"))
            Checkout.type(screen, id, value)
        screen.findViewById<CheckBox>(R.id.smsCheckBox).isChecked = true
        // The view-model state holds the preselected date and period that the cart is compared
        // with at the end.
        val chosen = screen.viewModel.dataState

        val replacements = Checkout.tap(screen.findViewById(R.id.pickReplacementButton))
        assertEquals(PickReplacementActivity::class.java, replacements.javaClass)
        // The replacements screen's next button returns to this same pickup screen instance.
        assertEquals(screen, Checkout.tap(replacements.findViewById(R.id.nextButton)))

        val payment = Checkout.tap(screen.findViewById(R.id.nextStepButton))
        assertEquals(OrderPaymentActivityNew::class.java, payment.javaClass)
        assertEquals("pickup", payment.intent.getStringExtra("mode"))
        val cart = Shopper.cart()
        // The phone is stored without spaces, so "+1 212 555 0100" becomes "+12125550100", and the
        // empty last name is stored as null.
        assertEquals(listOf("Tess", "+12125550100", "tess@melteto.example"), listOf(cart.customerFirstName, cart.customerPhoneNumber, cart.customerEmail))
        assertNull(cart.customerLastName)
        assertEquals(listOf("sms"), cart.customerNotificationMethods)
        assertEquals(chosen.selectedDate!!.date, cart.deliveryDate)
        assertEquals(chosen.selectedHourPeriod!!.let { "${it.startTime}-${it.endTime}" }, cart.deliveryTimePeriod)
    }
}

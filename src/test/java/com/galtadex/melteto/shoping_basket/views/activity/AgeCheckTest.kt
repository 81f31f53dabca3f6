/*
 * Checks the birth date screen that comes before checkout when the cart holds controlled content.
 * Dates are picked the way a person does, through the field's calendar dialog, and then Next is
 * tapped. One test comes from the cart's pickup button and follows a valid date through to the
 * pickup screen and the saved cart. The other launches the screen directly and checks each case in
 * turn: no date, one day under the minimum age, and exactly the minimum age. The cart is reset
 * after each test.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.order_delivery.Checkout
import com.galtadex.melteto.presentation.order_pickup.PickupDeliveryActivity
import com.galtadex.melteto.shown
import com.galtadex.melteto.ui.activities.cart.Shopper
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The age check before checkout (store 1: minimum age 21, dates as m/d/Y; the IPA is controlled content). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class AgeCheckTest {
    /** The next test's cart starts without the birth date saved here. */
    @After
    fun newCart() {
        Checkout.newCart("pickup", "105" to 1)
    }

    /** The birth date as a person picks it: the field opens the calendar, a date is set and confirmed. */
    private fun pick(screen: Activity, born: LocalDate) {
        Checkout.tap(screen.findViewById(R.id.dateEdittext))
        // The calendar is a dialog fragment found by its tag.
        val calendar = (screen as AlcoholAndTobaccoActivity).supportFragmentManager.findFragmentByTag("Calendar dialog") as DialogFragment
        val dialog = calendar.requireDialog() as DatePickerDialog
        // The picker counts months from 0, so May 5 is given as month 4, day 5.
        dialog.updateDate(born.year, born.monthValue - 1, born.dayOfMonth)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).shown().performClick()
        AppHost.settle()
    }

    @Test
    fun beerInTheCartAsksTheBirthDateSavesItAndGoesOnToPickup() {
        val screen = Checkout.fromCart(R.id.cart_pickup_button, "pickup", "110" to 2)
        // Day 5 makes the displayed day the padded "05".
        val born = LocalDate.now().minusYears(30).withDayOfMonth(5)
        pick(screen, born)
        // The field shows the date as MM/dd/yyyy.
        assertEquals(born.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), screen.findViewById<TextView>(R.id.dateEdittext).text.toString())

        val next = Checkout.tap(screen.findViewById(R.id.nextButton))
        assertEquals(PickupDeliveryActivity::class.java, next.javaClass)
        // The cart keeps the date in ISO form, yyyy-MM-dd, not as it is displayed.
        assertEquals(born.toString(), Shopper.cart().customerDateOfBirth)
    }

    @Test
    fun noDateAndAnAgeUnderTheStoresMinimumAreRefusedAndTheMinimumAgePasses() {
        Checkout.newCart("pickup", "110" to 2)
        // Opened directly, with the mode passed as an extra.
        val screen = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), AlcoholAndTobaccoActivity::class.java).putExtra("mode", "pickup"))
        Checkout.tap(screen.findViewById(R.id.nextButton))
        assertEquals("Please input valid birth date", Checkout.dialogMessage())

        // One day short of 21 years is refused.
        pick(screen, LocalDate.now().minusYears(21).plusDays(1))
        Checkout.tap(screen.findViewById(R.id.nextButton))
        assertEquals("You can't place this order because your age is under 21", Checkout.dialogMessage())
        // A refused date is not saved to the cart.
        assertNull(Shopper.cart().customerDateOfBirth)

        // Exactly 21 years ago today passes, so the minimum age is allowed.
        pick(screen, LocalDate.now().minusYears(21))
        assertEquals(PickupDeliveryActivity::class.java, Checkout.tap(screen.findViewById(R.id.nextButton)).javaClass)
        assertEquals(LocalDate.now().minusYears(21).toString(), Shopper.cart().customerDateOfBirth)
    }
}

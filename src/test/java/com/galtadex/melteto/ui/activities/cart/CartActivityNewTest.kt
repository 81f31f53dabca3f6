/*
 * Robolectric tests of the cart screen over the server's cart. cartWith() signs Shopper in with an
 * empty cart, sets each product count on the server, then launches CartActivityNew, so the screen
 * loads that cart when it starts. row() finds a cart row by its title among the laid-out rows, and
 * tap() clicks and then waits through Shopper.settle(), whose clock steps let delayed work run.
 * The tests check prices, where the pickup button leads, and the server's cart through
 * Shopper.cart().
 */
package com.galtadex.melteto.ui.activities.cart

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.presentation.order_pickup.PickupDeliveryActivity
import com.galtadex.melteto.shoping_basket.views.activity.AlcoholAndTobaccoActivity
import com.galtadex.melteto.shown
import com.galtadex.melteto.stores.model.RecognizeProductModel
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The cart screen against the server's cart (store 1, pickup; its minimum order total is $15.00; spinach is $3.49 less 10%). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class CartActivityNewTest {
    /**
     * Each pair is a product id and a count; runBlocking waits for every change to reach the
     * server before the screen is launched.
     */
    private fun cartWith(vararg lines: Pair<String, Int>, mode: String = "pickup"): Activity {
        Shopper.signInWithEmptyCart()
        runBlocking {
            for ((id, count) in lines) CartRepository.changeProductCount(
                RecognizeProductModel(id = id, quantityInCart = BigDecimal(count), modification = null, hasPossibleReplacement = false), false, "each", mode)
        }
        AppHost.launch(Intent(RuntimeEnvironment.getApplication(), CartActivityNew::class.java))
        return Shopper.settle()
    }

    private fun row(screen: Activity, title: String): View {
        val list = screen.findViewById<RecyclerView>(R.id.cart_recycler_view)
        // single() fails unless exactly one laid-out row has this title; rows without a
        // titleTextView give null and are passed over.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.titleTextView)?.text == title }
    }

    private fun tap(view: View) {
        view.shown().performClick()
        Shopper.settle()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theMinimumTotalHoldsPickupBackUntilMoreIsAddedInTheCart() {
        val screen = cartWith("105" to 2)
        // The unit price of $3.49 less 10% is $3.141, shown as $3.14; two of them make $6.282,
        // shown as $6.28.
        assertEquals("$6.28", row(screen, "Baby Spinach").text(R.id.cart_product_total_price_text_view))
        assertEquals("$3.14", row(screen, "Baby Spinach").text(R.id.cart_product_unit_price_text_view))
        assertEquals("6.28 $", screen.findViewById<TextView>(R.id.groupPriceTextView).text.toString())

        screen.findViewById<View>(R.id.cart_pickup_button).shown().performClick()
        // $6.28 is below the $15.00 minimum, so pickup gives this dialog, which prints the minimum
        // as 15.0.
        assertEquals("The minimum order total is $15.0", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTextView).text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        // Each tap settles before the next one, taking the count from 2 to 5.
        repeat(3) { tap(row(screen, "Baby Spinach").findViewById(R.id.plusImageView)) }
        // stripTrailingZeros lets a server quantity such as 5.00 equal BigDecimal(5), since
        // BigDecimal.equals also compares scale.
        assertEquals(BigDecimal(5), Shopper.cart().temporaryProducts!!.single()!!.quantityInCart!!.stripTrailingZeros())
        // 5 x $3.141 = $15.705, shown as $15.71, so the total comes from the unrounded unit price,
        // not from 5 x $3.14 = $15.70.
        assertEquals("$15.71", row(screen, "Baby Spinach").text(R.id.cart_product_total_price_text_view))
        screen.findViewById<View>(R.id.cart_pickup_button).shown().performClick()
        // Above the minimum, the pickup step starts; nextStartedActivity is the intent that
        // Robolectric recorded for it.
        assertEquals(PickupDeliveryActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun beerWithoutABirthDateGoesToTheAgeCheckAndARemovedRowLeavesTheServersCart() {
        val screen = cartWith("110" to 2, "105" to 1)
        tap(row(screen, "Baby Spinach").findViewById(R.id.removeItemImageView))
        // Removing the spinach row also removes it from the server's cart, leaving only product
        // 110.
        assertEquals(listOf("110"), Shopper.cart().temporaryProducts!!.map { it!!.id })

        screen.findViewById<View>(R.id.cart_pickup_button).shown().performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(AlcoholAndTobaccoActivity::class.java.name, next.component!!.className)
        // The age check receives the cart's mode under the "mode" extra.
        assertEquals("pickup", next.getStringExtra("mode"))
    }

    @Test
    fun aDeliveryCartOffersItsModesAndItsSuggestionsAddToTheServersCart() {
        val screen = cartWith("105" to 1, mode = "delivery")
        // In delivery mode the delivery and pickup buttons are shown and the shipping button is
        // not.
        assertEquals(listOf(true, true, false), listOf(R.id.cart_delivery_button, R.id.cart_pickup_button, R.id.cart_shipping_button).map { screen.findViewById<View>(it).isShown })
        tap(row(screen, "Baby Spinach").findViewById(R.id.removeItemImageView))
        val texts = AppHost.visibleTexts(screen)
        // With the only item removed, the third and fourth visible texts are the zero total and
        // the suggestions heading.
        assertEquals(listOf("0.00 $", "You may also like"), listOf(texts[2], texts[3]))

        val list = screen.findViewById<RecyclerView>(R.id.cart_recycler_view)
        val bananas = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.item_product_name_text_view)?.text?.startsWith("Bananas") == true }
        tap(bananas.findViewById(R.id.text_add_to_cart))
        // Adding the Bananas suggestion puts product 101 into the server's cart.
        assertEquals(listOf("101"), Shopper.cart().temporaryProducts!!.map { it!!.id })
        // Scrolling back to the top lays the cart rows out again, so that row() can find the new
        // Bananas cart row.
        list.scrollToPosition(0)
        Shopper.settle()
        assertEquals("0.69 $", screen.findViewById<TextView>(R.id.groupPriceTextView).text.toString())
        row(screen, "Bananas")
    }
}

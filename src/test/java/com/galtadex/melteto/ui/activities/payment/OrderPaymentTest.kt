/*
 * Robolectric tests of paying from the cart. paymentScreen() follows the app's own path: an empty
 * cart gets five spinach, the cart's pickup button opens the pickup step, its contact fields are
 * filled, and Next leads to OrderPaymentActivityNew. One test pays in cash and matches the
 * thank-you page against the order the server stored. Another fails a card payment on the secure
 * page and checks that the server no longer holds a pending order. A third launches the payment
 * screen straight from a Checkout cart to try a card that expires this month.
 */
package com.galtadex.melteto.ui.activities.payment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.model.createOrderModels.CreateOrderResponseModel
import com.galtadex.melteto.presentation.order_delivery.Checkout
import com.galtadex.melteto.presentation.order_pickup.PickupDeliveryActivity
import com.galtadex.melteto.shown
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import com.galtadex.melteto.ui.activities.cart.Shopper
import com.galtadex.melteto.ui.activities.payment.ui.WebViewFragment
import com.galtadex.melteto.ui.activities.thankYouPage.ThankYouPageActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.net.URL
import java.time.LocalDate
import java.time.format.DateTimeFormatter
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

/** Paying from the cart (store 1, pickup; the seed takes card, EBT and cash for pickup there). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class OrderPaymentTest {
    /** Cart (5 x $3.49) -> pickup -> the pickup step's contact and first time -> the payment screen. */
    private fun paymentScreen(): OrderPaymentActivityNew {
        Shopper.signInWithEmptyCart()
        runBlocking {
            // Five at $3.49 less 10% come to $15.71, which is above the $15.00 minimum, so the
            // pickup button opens the pickup step instead of the minimum-total dialog.
            CartRepository.changeProductCount(RecognizeProductModel(id = "105", quantityInCart = BigDecimal(5), modification = null, hasPossibleReplacement = false), false, "each", "pickup")
        }
        AppHost.launch(Intent(RuntimeEnvironment.getApplication(), CartActivityNew::class.java))
        Shopper.settle().findViewById<View>(R.id.cart_pickup_button).shown().performClick()
        val pickup = Shopper.settle() as PickupDeliveryActivity
        // The email field gets the same address that Shopper signs in with.
        for ((id, value) in listOf(R.id.firstNameEdittext to "Tess", R.id.lastNameEdittext to "User", R.id.phoneEdittext to "+1 650 253 0000", R.id.emailEdittext to "test@melteto.example"))
            pickup.findViewById<EditText>(id).shown().setText(value)
        pickup.findViewById<View>(R.id.nextStepButton).shown().performClick()
        return Shopper.settle() as OrderPaymentActivityNew
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aCashPickupOrderShowsTheReceiptThenTheThankYouPageAndTheServerHoldsIt() {
        val screen = paymentScreen()
        assertEquals("Green Valley Market", screen.text(R.id.group_title))
        val tabs = screen.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Card", "EBT", "Cash"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Index 2 is the Cash tab.
        tabs.getTabAt(2)!!.select()

        screen.findViewById<View>(R.id.place_order).shown().performClick()
        // The total is read right after the tap, before settling moves the app on to the thank-you
        // page.
        val total = screen.text(R.id.total_amount)
        val thanks = Shopper.settle() as ThankYouPageActivity
        assertTrue("Status" !in AppHost.visibleTexts(thanks))
        val orderId = thanks.text(R.id.order_number)
        // Fetches the server's stored orders as JSON from its base URL; single() requires exactly
        // one order whose orderId is the number shown on the thank-you page.
        val order = JsonParser.parseString(URL(AppHost.server.baseUrl() + "firebase/RideRequests.json").readText()).asJsonObject
            .entrySet().map { it.value.asJsonObject }.single { it["orderId"].asString == orderId }
        assertEquals("cash", order["type"].asString)
        assertEquals("pickup", order["shippingMethod"].asString)
        // The payment screen's total must be "Total $" followed by exactly the server's orderTotal
        // text.
        assertEquals("Total $" + order["orderTotal"].asString, total)
    }

    @Test
    fun anUnpaidCardCancelsThePendingOrderWithTheCodesMessage() {
        val screen = paymentScreen()
        screen.findViewById<EditText>(R.id.card_number).shown().setText("4111111111111111")
        screen.findViewById<EditText>(R.id.card_expiration_date).shown().setText("12/39")
        screen.findViewById<View>(R.id.place_order).shown().performClick()
        Shopper.settle()
        // The payment service's PIN page, not paid, ends on the app's failure address.
        val page = screen.supportFragmentManager.findFragmentByTag("pay_secure") as WebViewFragment
        val orderId = page.requireArguments().getParcelable<CreateOrderResponseModel>("data")!!.orderId
        val web = page.requireView().findViewById<WebView>(R.id.webview)
        // Hands the failure address straight to the page's WebViewClient, as a redirect would,
        // without loading any page.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "le://pay-secure/failed")
        Shopper.settle()
        assertEquals("Request a different form of payment", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTextView).text.toString())
        val again = MelteToApiServices.cancelPendingOrder(mapOf("params[orderId]" to orderId, "params[token]" to MelteToPrefs.accessToken))
            .subscribeOn(Schedulers.io()).blockingFirst() as Map<*, *>
        // Cancelling again is answered with order-not-pending, which shows that the failed payment
        // had already ended the pending order on the server.
        assertEquals("order-not-pending", again["error"])
    }

    @Test
    fun aCardIsRefusedAsExpiredFromTheFirstDayOfItsExpiryMonth() {
        Checkout.newCart("pickup", "105" to 5)
        // Skips the cart and pickup steps by launching the payment screen directly with the pickup
        // mode.
        val screen = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), OrderPaymentActivityNew::class.java).putExtra("mode", "pickup"))
        screen.findViewById<EditText>(R.id.card_number).shown().setText("4111111111111111")
        // Enters the current month in MM/yy form, which the test name says already counts as
        // expired.
        screen.findViewById<EditText>(R.id.card_expiration_date).shown().setText(LocalDate.now().format(DateTimeFormatter.ofPattern("MM/yy")))
        screen.findViewById<View>(R.id.place_order).shown().performClick()
        // The message is compared with the app's own string resource rather than with fixed text.
        assertEquals(screen.getString(R.string.msg_expired_card), Checkout.dialogMessage())
    }
}

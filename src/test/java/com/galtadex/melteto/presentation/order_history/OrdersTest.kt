/*
 * Robolectric tests that place orders on the server and then follow them in the app's order
 * screens. placeOrder is the common path: it empties the cart, logs in through the API and stores
 * the result as the app's secure data, and adds cart lines through CartRepository. It then types
 * the contact on the pickup screen and pays in cash, and the thank-you screen gives the order
 * number. The current-orders list is fed through Firebase, so databaseAtServer runs before that
 * screen opens, and currentRow polls until the expected row appears.
 */
package com.galtadex.melteto.presentation.order_history

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.model.LoginResponseModel
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.presentation.order_history_details.OrderHistoryDetailsActivity
import com.galtadex.melteto.shown
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import com.galtadex.melteto.ui.activities.cart.Shopper
import com.galtadex.melteto.ui.activities.home.HomeActivity
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivityNew
import com.galtadex.melteto.ui.activities.thankYouPage.ThankYouPageActivity
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.time.Duration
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

/** The test shopper's orders, each placed through the cart and payment screens (cash, pickup, store 1), then followed from the store list's "more". */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class OrdersTest {
    private val server = AppHost.useServer()

    /** Signed in as the app's login leaves it (token and user), with these products in the cart, paid in cash: the order's number. */
    private fun placeOrder(vararg lines: Pair<String, Int>): String {
        Shopper.signInWithEmptyCart()
        val login = MelteToApiServices.createLoginApiObservable("test@melteto.example", "secret123", "1.4.26", "io.melteto.organicbasicfood", "35")
            .subscribeOn(Schedulers.io()).blockingFirst()
        // Stores the login as the app's own login would, so the screens that follow see a
        // signed-in user with a token.
        MelteToPrefs.setUserSecureData(LoginResponseModel.convert(login.data))
        runBlocking {
            for ((id, n) in lines) CartRepository.changeProductCount(RecognizeProductModel(id = id, quantityInCart = BigDecimal(n), modification = null, hasPossibleReplacement = false), false, "each", "pickup")
        }
        // From the cart screen, the pickup button opens the contact form filled below, and its
        // next step leads to payment.
        val pickup = click(AppHost.launch(Intent(RuntimeEnvironment.getApplication(), CartActivityNew::class.java)), R.id.cart_pickup_button)
        for ((id, value) in listOf(R.id.firstNameEdittext to "Tess", R.id.lastNameEdittext to "User", R.id.phoneEdittext to "+1 650 253 0000", R.id.emailEdittext to "test@melteto.example"))
            pickup.findViewById<EditText>(id).shown().setText(value)
        return pay(click(pickup, R.id.nextStepButton)).text(R.id.order_number)
    }

    private fun pay(screen: Activity): Activity {
        screen as OrderPaymentActivityNew
        screen.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select() // cash
        return click(screen, R.id.place_order) as ThankYouPageActivity
    }

    private fun click(screen: Activity, id: Int): Activity {
        screen.findViewById<View>(id).shown().performClick()
        return AppHost.settle()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The app's Firebase setting pointed at this run's stand-in server, as firebase_database_url points at it on a device run. */
    private fun databaseAtServer() {
        val app = RuntimeEnvironment.getApplication()
        val url = server.baseUrl() + "firebase"
        // The app is rebuilt only when its database URL differs, so repeated calls in one run
        // leave it alone.
        if (FirebaseApp.getInstance().options.databaseUrl == url) return
        // The default app is deleted first because Firebase refuses to initialize a second default
        // app under the same name.
        FirebaseApp.getInstance().delete()
        // Every option is copied from the app's resources, and only the database URL is replaced.
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder(FirebaseOptions.fromResource(app)!!).setDatabaseUrl(url).build())
    }

    /** From the start: the store list's "more", then its current orders or order history. */
    private fun orders(history: Boolean): OrderHistoryActivity {
        // Runs before the orders screen opens so that the screen's database reads go to this run's
        // server.
        databaseAtServer()
        val more = click(AppHost.launch(), R.id.store_list_more_view)
        return click(more, if (history) R.id.orderHistoryButton else R.id.currentOrderButton) as OrderHistoryActivity
    }

    /** Waits (the database stand-in polls) until the current orders list has the order's row. */
    private fun currentRow(screen: Activity, orderId: String, status: String): View {
        // A 15 s wall-clock deadline. Each pass re-reads the list, since rows may be rebound as
        // updates arrive.
        val end = System.currentTimeMillis() + 15000
        while (true) {
            val list = screen.findViewById<RecyclerView>(R.id.order_history_recycler_view)
            val row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.orderIdTextView).text == "Order #$orderId" }
            // Both the order label and the status must match, so a row still showing an older
            // status keeps the loop waiting.
            if (row != null && row.findViewById<TextView>(R.id.statusTextView).text == status) return row
            assertTrue("no row for $orderId with $status", System.currentTimeMillis() < end)
            AppHost.settle(quietMillis = 200)
        }
    }

    private fun historyDetails(orderId: String): OrderHistoryDetailsActivity {
        val screen = orders(history = true)
        val list = screen.findViewById<ListView>(R.id.listview)
        // Children without an orderIdTextView are skipped instead of throwing, and first fails if
        // no laid-out row shows the order.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.orderIdTextView)?.text == "Order #$orderId" }
        row.shown().performClick()
        return AppHost.settle() as OrderHistoryDetailsActivity
    }

    @Test
    fun theCurrentOrdersListShowsANewOrderAndFollowsItsStatusOnTheServer() {
        val orderId = placeOrder("105" to 5)
        val screen = orders(history = false)
        val row = currentRow(screen, orderId, "New")
        assertEquals("Add products", row.findViewById<TextView>(R.id.order_history_button_text).text)
        // Setting the status to assembled on the server must change the row to Ready for pickup
        // and its action from Add products to Reorder.
        server.setOrderStatus(orderId.toLong(), "assembled")
        assertEquals("Reorder", currentRow(screen, orderId, "Ready for pickup").findViewById<TextView>(R.id.order_history_button_text).text)
    }

    @Test
    fun aPastOrderOpensWithItsDetailsAndItsReorderFillsTheCartNamingWhatItCouldNotAdd() {
        val orderId = placeOrder("105" to 5, "107" to 1)
        val details = historyDetails(orderId)
        // visibleTexts checks the order label, both products, the tax line, the total and the
        // payment method together.
        assertTrue(AppHost.visibleTexts(details).containsAll(listOf("Order #$orderId", "Collecting", "Baby Spinach", "Whole Milk", "Collected", "Sales tax 8.875%", "$21.34", "Payment: cash")))
        assertEquals("Tess User", details.text(R.id.addressTextView).lines().first())
        // Product 107 goes out of stock so that the reorder can add only 105. finally puts it back
        // for later tests.
        server.setInStock("107", false)
        try {
            click(details, R.id.reorderOrderButton)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the screen's pause before the cart
            assertTrue(AppHost.settle() is CartActivityNew)
            // The cart holds only 105, and the dialog names the product that could not be added.
            assertEquals(listOf("105"), Shopper.cart().temporaryProducts!!.map { it!!.id })
            assertEquals("Unable to reorder: Whole Milk", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTextView).text.toString())
        } finally {
            server.setInStock("107", true)
        }
    }

    @Test
    fun productsAddedToAnOpenOrderArePaidIntoThatOrder() {
        val orderId = placeOrder("105" to 5)
        // On a New order, the row's action adds products and opens the home screen for that order.
        currentRow(orders(history = false), orderId, "New").findViewById<View>(R.id.order_history_action_button).shown().performClick()
        val home = AppHost.settle() as HomeActivity
        runBlocking {
            CartRepository.changeProductCount(RecognizeProductModel(id = "102", quantityInCart = BigDecimal(2), modification = null, hasPossibleReplacement = false), false, "each", "pickup")
        }
        // From the toolbar cart, the cart's add-product button goes to payment, which pays in cash
        // into the open order.
        pay(click(click(home, R.id.toolbarCartView), R.id.cart_add_product_button))
        // Reads the order back from the server with the stored token. Its product titles show that
        // the added line joined the first order.
        val order = MelteToApiServices.createGetOrderInfo(mapOf("params[token]" to MelteToPrefs.getAccessToken(), "params[orderId]" to orderId))
            .subscribeOn(Schedulers.io()).blockingFirst().data!!
        assertEquals(listOf("Baby Spinach", "Gala Apples"), (order["products"] as List<*>).map { (it as Map<*, *>)["title"] })
    }
}

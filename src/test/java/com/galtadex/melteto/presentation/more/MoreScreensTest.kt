/*
 * Robolectric tests that sign a newly registered customer in through the app's screens, reach the
 * marketplace More screen or a store's More tab, and tap each entry in turn. Each tap is judged by
 * the intent it leaves in Robolectric's started-activity queue. opened turns that intent into a
 * short string, and the strings are compared in order with targets. The store test fills a cart
 * first, so that its sign-out can be checked to empty it.
 */
package com.galtadex.melteto.presentation.more

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.shown
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.ui.activities.home.HomeActivity
import com.galtadex.melteto.ui.activities.home.ui.more.MoreFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.math.BigDecimal
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The marketplace's More screen and a store's More tab: where each entry leads. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class MoreScreensTest {
    /**
     * JUnit builds a new instance for each test, so each test signs up its own customer under a
     * fresh nanoTime-based address.
     */
    private val email = Customer.signUp()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Entries and targets are compared index by index, so a new entry needs its expected result at
     * the same position.
     */
    private val entries = listOf(R.id.profileButton, R.id.orderHistoryButton, R.id.currentOrderButton, R.id.userSavedAddressButton,
        R.id.userSavedCardsButton, R.id.aboutAppButton, R.id.termsAndConditionsButton, R.id.privacyButton)
    // The links are the partner settings' ones.
    private val targets = listOf("ProfileActivity", "OrderHistoryActivity isOrderHistory=true", "OrderHistoryActivity", "SavedAddressesActivity view=true",
        "UserSavedCardsActivity view=true", "nothing", "https://melteto.example/terms", "https://melteto.example/privacy")

    /** The device's browser, which takes the terms and privacy links. */
    @Before
    fun installBrowser() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        // The filter matches VIEW intents for https in the default category, which implicit starts
        // require, so the terms and privacy taps resolve to the registered browser component.
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
    }

    /** What a tap on [id] opens (not started here): the app's screen with its extras, or the link handed to the browser. */
    private fun opened(root: View, id: Int): String {
        root.findViewById<View>(id).shown().performClick()
        // nextStartedActivity removes the intent it returns from the queue, so each call sees only
        // what the latest tap started. A null becomes "nothing", which is what the About entry
        // gives.
        val intent = shadowOf(app).nextStartedActivity ?: return "nothing"
        // Keys are sorted so the text does not depend on bundle order. For example, an intent with
        // isOrderHistory set to true gives " isOrderHistory=true".
        val extras = intent.extras?.let { b -> b.keySet().sorted().joinToString("") { " $it=${b.get(it)}" } } ?: ""
        // An explicit intent becomes its class's simple name plus its extras. One without a
        // component, such as a link, becomes its data URI.
        return intent.component?.className?.substringAfterLast('.')?.plus(extras) ?: intent.dataString!!
    }

    private fun licenses(root: View): String {
        root.findViewById<View>(R.id.librariesButton).shown().performClick()
        return ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.licenses).text.toString()
    }

    @Test
    fun theMarketplacesMoreLeadsToEachScreenAndLink() {
        val more = Customer.signInToMore(email).window.decorView
        assertEquals(targets, entries.map { opened(more, it) })
        // About starts no activity, so its content is checked on the same window instead.
        assertTrue(more.findViewById<View>(R.id.aboutAppLayout).isShown)
        assertTrue(licenses(more).isNotBlank())
    }

    @Test
    fun aStoresMoreTabLeadsToTheSameScreensBackToTheStoresAndSignsOutEmptyingTheCart() {
        val stores = Customer.signIn(email)
        runBlocking {
            CartRepository.changeProductCount(RecognizeProductModel(id = "105", quantityInCart = BigDecimal(1), modification = null, hasPossibleReplacement = false), false, "each", "delivery")
        }
        val list = stores.findViewById<RecyclerView>(R.id.store_list_recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.titleTextView).text == "Green Valley Market" }.shown().performClick()
        val home = AppHost.settle() as HomeActivity
        home.findViewById<BottomNavigationView>(R.id.nav_view).findViewById<View>(R.id.nav_more).shown().performClick()
        // Advances the main looper 400 ms so that tasks the tab switch posted with a delay run
        // before the screen settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        AppHost.settle()
        // Fragments may be nested, so the tree is collected recursively. single fails unless
        // exactly one MoreFragment exists at any depth.
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        val more = all(home.supportFragmentManager.fragments).single { it is MoreFragment }.requireView()

        assertEquals(targets, entries.map { opened(more, it) })
        assertTrue(licenses(more).isNotBlank())
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals("StoresListNewActivity", opened(more, R.id.text_view_back))

        more.findViewById<View>(R.id.signOutTextView).shown().performClick()
        assertTrue(AppHost.settle() is AuthenticationActivity)
        // The Elvis chain yields null only when all three are null, so any leftover token, cart or
        // profile fails the check.
        assertNull(MelteToPrefs.accessToken ?: MelteToPrefs.cartInfo ?: MelteToPrefs.profileData)
        // A guest's store list then shows no cart.
        assertEquals("", AppHost.launch().findViewById<TextView>(R.id.cart_item_textview).text.toString())
    }
}

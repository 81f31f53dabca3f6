/*
 * Robolectric tests of the product page, opened either directly, with the product and its store
 * from Shopper as intent extras, or from a store screen through StoreScreen. Taps go through tap,
 * which waits out the debounce before settling. Each check compares the screen's text with the
 * quantity that serverQuantity reads from the server's cart. Most tests start from
 * Shopper.signInWithEmptyCart(), while the signed-out case only selects the server.
 */
package com.galtadex.melteto.presentation.product_details

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.shown
import com.galtadex.melteto.stores.model.RecognizeProductModel
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import com.galtadex.melteto.presentation.custom_view.EachLbSwitchView
import com.galtadex.melteto.presentation.product_modification_details.ProductModificationsDetailsActivity
import com.galtadex.melteto.presentation.store_home.StoreScreen
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import com.galtadex.melteto.ui.activities.cart.Shopper
import com.galtadex.melteto.ui.activities.home.HomeActivity
import com.google.android.material.tabs.TabLayout
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The product page (opened as the product cells open it): price, add, count and unit, against the server's cart. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ProductDetailsTest {
    /**
     * The image is set on both the product and its inCatalog copy. It is null unless a test passes
     * a URL, as the picture test does.
     */
    private fun open(productId: String, storeId: String = "1", image: String? = null): Activity = AppHost.launch(
        Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity::class.java)
            .putExtra("product", Shopper.product(storeId, productId).let { it.copy(image = image, inCatalog = it.inCatalog?.copy(image = image)) }).putExtra("storeModel", Shopper.store(storeId))
    )

    /** Taps a view, then lets the helper's 600 ms debounce and the cart call run. */
    private fun tap(screen: Activity, id: Int) {
        screen.findViewById<View>(id).shown().performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        AppHost.settle()
    }

    /**
     * Returns null when the view is hidden, so a null result means the count or badge is gone.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).takeIf { it.isShown }?.text?.toString()

    /**
     * stripTrailingZeros makes 1.00 equal to BigDecimal.ONE, since BigDecimal equality counts
     * scale. Returns null when the cart has no line for the id.
     */
    private fun serverQuantity(id: String) = Shopper.cart().temporaryProducts?.singleOrNull { it?.id == id }?.quantityInCart?.stripTrailingZeros()

    @Test
    fun addPlusAndMinusChangeTheCountTheBadgeAndTheServersCart() {
        Shopper.signInWithEmptyCart()
        val screen = open("105")
        assertEquals("Baby Spinach", screen.text(R.id.titleTextView))
        assertEquals("$3.49", screen.text(R.id.priceTextView))
        assertTrue("Product details approximate" !in AppHost.visibleTexts(screen))

        tap(screen, R.id.text_add_to_cart)
        // The first add shows 1 both in the counter and on the badge, and the server holds one.
        assertEquals("1", screen.text(R.id.itemCountTextView))
        assertEquals("1", screen.text(R.id.product_details_card_badge_text))
        assertEquals(BigDecimal.ONE, serverQuantity("105"))

        tap(screen, R.id.plusImageView)
        assertEquals("2", screen.text(R.id.itemCountTextView))
        assertEquals(BigDecimal(2), serverQuantity("105"))

        tap(screen, R.id.minusImageView)
        tap(screen, R.id.minusImageView)
        // From two, two minus taps reach zero: the counter hides and the server drops the line.
        assertNull(screen.text(R.id.itemCountTextView))
        assertNull(serverQuantity("105"))
    }

    @Test
    fun theAddToCartButtonAddsTheInitialAmountOfAProductNotInTheCart() {
        Shopper.signInWithEmptyCart()
        val screen = open("105")
        tap(screen, R.id.addToCartButton)
        assertEquals(BigDecimal.ONE, serverQuantity("105"))
    }

    @Test
    fun aProductSoldByThePoundIsAddedByWeightAndCanBeCountedInPieces() {
        Shopper.signInWithEmptyCart()
        val screen = open("101") // bananas, $0.69/lb, about 0.4 lb each
        assertEquals("$0.69", screen.text(R.id.priceTextView))
        tap(screen, R.id.text_add_to_cart)
        // Sold by weight, the counter shows one decimal, "1.0", while the server holds 1.
        assertEquals("1.0", screen.text(R.id.itemCountTextView))
        assertEquals(BigDecimal.ONE, serverQuantity("101"))

        val tabs = screen.findViewById<EachLbSwitchView>(R.id.item_product_etalon_switch_layout).findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(0)!!.view.shown().performClick() // Each: 1 lb is 2 whole bananas of 0.4 lb
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        AppHost.settle()
        assertEquals("2", screen.text(R.id.itemCountTextView))
        // The server keeps the weight, 2 × 0.4 = 0.8 lb, not the piece count.
        assertEquals(BigDecimal("0.8"), serverQuantity("101"))
    }

    @Test
    fun signedOutAddingAsksToSignInAndAnotherStoresProductStartsANewCartOnlyWhenConfirmed() {
        AppHost.useServer()
        val signedOut = open("203", "2")
        // The sign-in screen is started straight from the click, so it is read without the
        // debounce wait.
        signedOut.findViewById<View>(R.id.text_add_to_cart).shown().performClick()
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(signedOut).nextStartedActivity.component!!.className)
        // From the app's start, a store's "Add to cart" asks the same, and signing in there ends back in that store.
        val store = StoreScreen.open("Harbor Fresh Seafood")
        StoreScreen.tap(store.window.decorView, "Add to cart")
        val login = AppHost.settle() as AuthenticationActivity
        for ((id, text) in listOf(R.id.userNameEdittext to "test@melteto.example", R.id.passwordEdittext to "secret123"))
            login.findViewById<EditText>(id).shown().setText(text)
        tap(login, R.id.loginButton)
        // After sign-in, the home screen opens for store 2, the seafood store's id.
        assertEquals("2", (AppHost.settle() as HomeActivity).intent.getStringExtra("storeId"))
        assertTrue(store.isDestroyed) // the screens the sign-in was opened over closed with it

        Shopper.signInWithEmptyCart()
        // A line of product 105 puts the cart in store 1, as the later storeId check shows.
        runBlocking { CartRepository.changeProductCount(RecognizeProductModel(id = "105", quantityInCart = BigDecimal.ONE, modification = null, hasPossibleReplacement = false), false, "each") }
        val screen = open("203", "2")
        tap(screen, R.id.text_add_to_cart)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(screen.getString(R.string.start_new_cart), dialog.findViewById<TextView>(R.id.titleTextView).text.toString())
        // While the dialog is open, the cart still belongs to store 1.
        assertEquals("1", Shopper.cart().storeId)
        dialog.findViewById<View>(R.id.newCartButton).shown().performClick()
        AppHost.settle()
        // Confirming switches the cart to store 2, holding one of product 203.
        assertEquals("2", Shopper.cart().storeId)
        assertEquals(BigDecimal.ONE, serverQuantity("203"))
    }

    @Test
    fun aProductWithOptionsAddsTheChosenOnesInTheModeBrowsedAndItsCartLineCountsThem() {
        Shopper.signInWithEmptyCart()
        // Green Valley browsed for pickup; its sandwich (pickup only) has bread (white by default) and extras.
        val home = StoreScreen.open("Green Valley Market", modeTab = 1)
        StoreScreen.tap(StoreScreen.search(home, "Sandwich"), "Add")
        val options = Shopper.settle() as ProductModificationsDetailsActivity
        fun rowOf(title: String): View {
            fun find(v: View): View? = if (v is TextView && v.text == title) v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            // Finds the TextView with the title anywhere under the options layout, then climbs
            // parents to the row with id rootLayout. It throws if the title is missing.
            var row = find(options.findViewById(R.id.modificationsLayout))!!
            while (row.id != R.id.rootLayout) row = row.parent as View
            return row.shown()
        }
        rowOf("Cheese").shown().performClick()
        options.findViewById<View>(R.id.addToCardButton).shown().performClick()
        Shopper.settle()
        val line = Shopper.cart().temporaryProducts!!.single { it!!.id == "111" }!!
        // The chosen options are recorded as one modification id on the cart line, compared here
        // as a literal.
        assertEquals("11-21", line.modification?.id)
        // The cart's mode follows the mode the store was browsed in.
        assertEquals("pickup", Shopper.cart().mode)

        val cart = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), CartActivityNew::class.java))
        // The cart row's count shows 1 for the line with options.
        assertEquals("1", StoreScreen.shown<TextView>(cart.findViewById(R.id.cart_recycler_view), R.id.itemCountTextView).text.toString())
    }

    @Test
    fun aMixAndMatchProductNamesItsDealListsItsGroupAndOpensItSimilarProductsShowAndItsPictureOpens() {
        Shopper.signInWithEmptyCart()
        val screen = open("103", image = AppHost.server.baseUrl() + "images/103.png") // strawberries: berry mix, buy 3 pay for 2, with blueberries
        assertEquals("Buy 3, pay 2", screen.text(R.id.sameDiscountItemsTitle))
        fun titles(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { titles(g.getChildAt(it)) } } ?: emptyList()
        val group = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.sameDiscountRecyclerView)
        // The adapter's count also covers cells the strip has not laid out.
        assertEquals(2, group.adapter!!.itemCount) // the strip scrolls sideways: strawberries, then blueberries
        val similar = titles(screen.findViewById(R.id.recyclerView))
        // The similar products include bananas but not the strawberries on this page.
        assert(similar.any { it.startsWith("Bananas") } && similar.none { it.startsWith("Strawberries") }) { similar }

        screen.findViewById<View>(R.id.sameDiscountItemsLayout).shown().performClick()
        val deal = AppHost.settle()
        // The deal screen is checked by its class name as a string.
        assertEquals("com.galtadex.melteto.stores.view.activity.ProductsActivity", deal.javaClass.name)
        val dealTexts = AppHost.visibleTexts(deal)
        assert("Buy 3, pay 2" in dealTexts && dealTexts.any { it.startsWith("Blueberries") }) { dealTexts }

        deal.finish()
        // Finishing the deal screen returns to the product page, whose picture, set from the
        // server URL above, opens the picture screen.
        AppHost.settle().findViewById<View>(R.id.imageView).shown().performClick()
        assertEquals("com.galtadex.melteto.stores.view.activity.ProductPictureActivity", AppHost.settle().javaClass.name)
    }
}

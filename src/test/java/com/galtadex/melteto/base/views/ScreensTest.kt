package com.galtadex.melteto.base.views

import android.content.Intent
import android.view.View
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.presentation.more.MoreActivity
import com.galtadex.melteto.shoping_basket.views.activity.OrderAddressesActivity
import com.galtadex.melteto.shoping_basket.views.activity.OrderDeliveryActivity
import com.galtadex.melteto.stores.view.activity.StoreTabsActivity
import com.galtadex.melteto.ui.activities.cart.Shopper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Screens of each kind open from their layouts with the views their code binds. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private fun open(type: Class<*>, vararg ids: Int, extras: Intent.() -> Unit = {}) {
        // launch closes the screens of any earlier launch first.
        val screen = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), type).apply(extras))
        // The exact type must come up, not a screen it hands on to.
        assertEquals(type, screen.javaClass)
        // The resource name is the failure message, so a missing view is named.
        for (id in ids) assertNotNull(screen.resources.getResourceName(id), screen.findViewById<View>(id))
    }

    @Test
    fun anActivityAndAFragmentOpenWithTheirViews() {
        // MoreActivity reads from the server as it opens.
        AppHost.useServer()
        open(MoreActivity::class.java, R.id.profileButton, R.id.orderHistoryButton, R.id.librariesButton)
        open(AuthenticationActivity::class.java, R.id.userNameEdittext, R.id.passwordEdittext, R.id.loginButton)
    }

    /**
     * The screens nothing in the app starts, each from an intent with the extras its code reads. Not
     * here: PossibleReplacementActivity (its list adapter is TODO()), StoreHomeTabsActivity (its tab
     * graphs' fragments take their store from HomeActivity, where its start() sends the app).
     */
    @Test
    fun theScreensNothingStartsOpenWithTheExtrasTheyRead() {
        // The order screens below open for this signed-in shopper; store "1" comes from Shopper.
        Shopper.signInWithEmptyCart()
        open(StoreTabsActivity::class.java, R.id.titleTextView1, R.id.viewPager, R.id.bottomNavigationView) { putExtra("storeModel", Shopper.store("1")) }
        open(OrderAddressesActivity::class.java, R.id.pickReplacementButton, R.id.nextStepButton)
        open(OrderDeliveryActivity::class.java, R.id.contentLayout, R.id.nextStepButton)
    }
}

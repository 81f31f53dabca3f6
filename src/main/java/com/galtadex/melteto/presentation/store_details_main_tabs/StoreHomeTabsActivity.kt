/*
 * Hosts a store's tabbed screen. It reads the store id and mode from the launching intent, asks
 * StoreDetailsMainTabsViewModel for the store, and builds the bottom navigation and action bar
 * around the nav host in store_hone_container once the store arrives. Loading, error and store
 * data come through one observed state, and cart outcomes come through a second observed stream. A
 * product from another store opens a dialog that offers a new cart. Child fragments call back
 * through BaseNewFragment.EventListener to recolor the bottom bar, keep today's-deals values, and
 * send add or remove requests through a login check before they reach the view model.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.FacebookPixel
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.firebace.AnalyticsUtility
import com.galtadex.melteto.presentation.base.BaseNewActivity
import com.galtadex.melteto.presentation.base.BaseNewFragment
import com.galtadex.melteto.presentation.store_details_main_tabs.state.StoreHomeTabsState
import com.galtadex.melteto.presentation.store_details_main_tabs.utility.ColorUtility
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.ui.activities.home.HomeActivity
import java.math.BigDecimal
import java.util.HashMap

class StoreHomeTabsActivity : BaseNewActivity(),
    BaseNewFragment.EventListener {

    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var navController: NavController
    /**
     * Null until the first store data is delivered. It supplies the title and currency for the
     * FacebookPixel add-to-cart event.
     */
    private var storeModel: StoreModel? = null

    // Toolbar and Bottom Navigation Bar Colors
    var botomNavigationSettingsSetuped = false
    /**
     * This and todaysDealsTitle are overwritten only with non-null values in
     * onStoreSettingsChanged, so the last known value stays.
     */
    var todaysDealsImage: String? = null
    var todaysDealsTitle: String? = null
    private lateinit var viewModelStoreTabState: StoreDetailsMainTabsViewModel

    companion object {
        /**
         * Starts HomeActivity with the store as a Parcelable, plus its id and mode, under the same
         * "storeId" and "mode" keys that onCreate reads. The cast throws if the StoreModel is not
         * Parcelable.
         */
        fun start(context: Context, storeModel: StoreModel, selectedMode: String) {
            val starter = Intent(context, HomeActivity::class.java)
                .putExtra("storeModel", storeModel as Parcelable)
                .putExtra("storeId", storeModel.id)
                .putExtra("mode", selectedMode)
            context.startActivity(starter)
        }

        /**
         * Same extras as start but with only the id. The optional params map goes under "params".
         */
        fun startWithStoreID(
            context: Context,
            storeId: String,
            selectedMode: String,
            params: HashMap<String, Any>? = null
        ) {
            val starter = Intent(context, HomeActivity::class.java)
                .putExtra("storeId", storeId)
                .putExtra("mode", selectedMode)
                .putExtra("params", params)
            context.startActivity(starter)
        }

        /**
         * Companion vars are shared by every instance and rewritten by each onCreate from the
         * screen width. The defaults 1 and 2 hold only until that happens.
         */
        var SPAN_COUNT_CATEGORIES = 1
        var SPAN_COUNT_SEARCH = 2
    }

    val tag = "TAG_STORE_HOME"


    private val analyticsUtility: AnalyticsUtility = MelteToApplication.analyticsUtility

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_home_tabs)
        setSupportActionBar(findViewById(R.id.toolbar_main))

        bottomNavigationView = findViewById(R.id.store_hone_bottom_navigation)
        val loadingStoreTabsLayout = findViewById<View>(R.id.loading_store_tabs_layout)
        val storeId = intent.getStringExtra("storeId")
        val selectedMode = intent.getStringExtra("mode")
        MelteToPrefs.lastSelectedStoreId = storeId

        // A missing storeId or mode closes the screen before any view model work starts.
        if (storeId == null) {
            finish()
            return
        }
        if (selectedMode == null) {
            finish()
            return
        }
        // Width in dp is pixels divided by density. For example, 1080 px at density 2.75 gives
        // about 392.7 dp, which yields 2 columns for both span counts.
        val screenWidthDp =
            Helper.getDeviceDisplayMetrics(this).widthPixels / Helper.getDeviceDisplayMetrics(this).density // Calculate screenWidthDp
        // The two counts differ only in the 900 to 1199 dp band. At 1000 dp, categories get 4
        // columns and search gets 5.
        SPAN_COUNT_CATEGORIES = when {
            screenWidthDp < 600 -> 2
            screenWidthDp < 900 -> 3
            screenWidthDp < 1200 -> 4
            else -> 6
        } // Set SPAN_COUNT_CATEGORIES

        SPAN_COUNT_SEARCH = when {
            screenWidthDp < 600 -> 2
            screenWidthDp < 900 -> 3
            screenWidthDp < 1200 -> 5
            else -> 6
        } // Set SPAN_COUNT_SEARCH

        viewModelStoreTabState =
            ViewModelProvider(this)[StoreDetailsMainTabsViewModel::class.java]
        viewModelStoreTabState.getStoreData(
            storeId,
            MelteToPrefs.lastSelectedMode ?: selectedMode
        )
        // The loading flag toggles the overlay. Message and data are acted on only when
        // getContentIfNotHandled returns content, and each store delivered runs setupView again.
        viewModelStoreTabState.subscribeToStoreData().observe(this) { state ->
            loadingStoreTabsLayout.visibility = if (state.loading) View.VISIBLE else View.GONE
            state.message?.getContentIfNotHandled()?.let { errorMessage ->
                Snackbar.make(
                    findViewById(R.id.store_hone_container),
                    errorMessage.toString(),
                    Snackbar.LENGTH_LONG
                ).show()
            }
            state.data?.getContentIfNotHandled()?.let { storeModel ->
                this.storeModel = storeModel
                setupView(storeModel)
            }
        }
        // Only ProductNotRemoved, and ProductNotAdded with productFromAnotherStore, show any UI.
        // Every other cart event is ignored here.
        viewModelStoreTabState.subscribeToCartEvent().observe(this) { event ->
            when (event) {
                is CartEvent.ProductNotRemoved -> {
                    // Handle product not removed event
                    Snackbar.make(
                        findViewById(R.id.store_hone_container),
                        "Pruduct Not Removed",
                        Snackbar.LENGTH_LONG
                    )
                        .setAction("Action", null).show()
                }

                is CartEvent.ProductNotAdded -> {
                    // Handle product not added event
                    if (event.productFromAnotherStore) {
                        // Product belongs to another store: ask whether to start a new cart
                        val productItem = event.product
                        val dialog = DialogUtils.createDialog(
                            R.layout.dialog_with_two_button,
                            this@StoreHomeTabsActivity
                        )
                        // The dialog is not cancelable, so the user must pick a button. Cancel
                        // reports back to the view model through productNotAdded.
                        dialog?.setCancelable(false)
                        val titleTextView = dialog?.findViewById<View>(R.id.titleTextView) as TextView
                        val messageTextView = dialog?.findViewById<View>(R.id.messageTextView) as TextView
                        val gradientDrawable = DynamicResources.createGradientDrawable(
                            resources.getColor(R.color.app_base_color)
                        )
                        titleTextView.background = gradientDrawable
                        titleTextView.text = getString(R.string.start_new_cart)
                        messageTextView.text = getString(R.string.cart_already_contains)
                        val cancelButton = dialog?.findViewById<View>(R.id.cancelButton) as Button
                        cancelButton.setOnClickListener {
                            viewModelStoreTabState.productNotAdded()
                            dialog?.dismiss()
                        }

                        // Find and set up the new button here
                        val newCartButton = dialog?.findViewById<View>(R.id.newCartButton) as Button
                        newCartButton.setOnClickListener {
                            // Products priced in "lb" (case-insensitive) start at weightInitial,
                            // and others start at quantityInitial. A missing or non-numeric value
                            // falls back to 1.0. For example, "LB" with weightInitial "0.5" gives
                            // 0.5, and quantityInitial "two" gives 1.0.
                            val quantityInCart: Double =
                                if (productItem.priceUnits?.contains("lb", true) == true) productItem.settings?.weightInitial
                                    ?.toDoubleOrNull()
                                    ?: 1.0 else productItem.settings?.quantityInitial
                                    ?.toDoubleOrNull()
                                    ?: 1.0
                            productItem.quantityInCart = BigDecimal(quantityInCart)
                            // Calls the three-argument overload directly with true, so this path
                            // skips the login check and pixel event of the two-argument override.
                            addOrDeleteProduct(
                                BigDecimal(quantityInCart),
                                productItem,
                                true
                            )
                            dialog?.dismiss()
                        }
                        DynamicResources.apply {
                            cancelButton.background =
                                getGradientDrawable(R.drawable.bg_button, this@StoreHomeTabsActivity)
                            newCartButton.background =
                                getGradientDrawable(R.drawable.bg_button, this@StoreHomeTabsActivity)
                        }
                        dialog?.show()
                    }
                }
                else -> {}
            }
        }
    }

    private fun setupView(store: StoreModel) {
        setupBottomNavigationBar(store)
    }

    private fun setupBottomNavigationBar(store: StoreModel) {
        // navController is assigned only here, after store data arrives. onSupportNavigateUp
        // relies on it.
        navController =
            (supportFragmentManager.findFragmentById(R.id.store_hone_container) as NavHostFragment).navController
        // A ColorStateList uses the first state that matches. The checked state must come before
        // the empty catch-all, or every item would take the default color.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked), // State when item is checked
            intArrayOf()                          // Default state
        )
        // The checked color is the store's main color when ColorUtility can parse it, otherwise
        // colorPrimary.
        val colors = intArrayOf(
            store.storeSettings?.appearanceTheme?.mainColor?.let {
                ColorUtility.getColorOrNull(it)
            } ?: ContextCompat.getColor(this, R.color.colorPrimary), // Checked state color
            ContextCompat.getColor(this, R.color.black)      // Default state color
        )

        val colorStateList = ColorStateList(states, colors)
        bottomNavigationView.itemIconTintList = colorStateList
        bottomNavigationView.itemTextColor = colorStateList

        // Setup navigation items
        val appBarConfiguration = if (store.hasSale == true) {
            //default order
            val appBarConfiguration = AppBarConfiguration.Builder(
                R.navigation.navigation_store_home,
                R.navigation.navigation_sale,
                R.navigation.navigation_departments,
                R.navigation.navigation_search,
                R.navigation.navigation_more
            )
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
            appBarConfiguration
        } else {
            // When hasSale is false or null, the sale tab is removed from the menu, leaving four
            // tabs that match the four-destination configuration.
            bottomNavigationView.menu.removeItem(R.id.navigation_sale)
            //defaultorder
            val appBarConfiguration = AppBarConfiguration.Builder(
                R.navigation.navigation_store_home,
                R.navigation.navigation_departments,
                R.navigation.navigation_search,
                R.navigation.navigation_more
            )
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
            appBarConfiguration
        }
        setupActionBarWithNavController(navController, appBarConfiguration)
        // Runs after any sale item is removed, so the bar is wired to the final menu.
        bottomNavigationView.setupWithNavController(navController)
        bottomNavigationView.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from AuthenticationActivity after a login
        // prompt.
        viewModelStoreTabState.listenCartChanges()
    }

    override fun onSupportNavigateUp() = navController.navigateUp()
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            // The basket item is consumed here with no action.
            R.id.action_shopping_basket -> true
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only the deals title, deals image and main color from the state are applied. Null fields
     * leave the current values unchanged.
     */
    override fun onStoreSettingsChanged(storeHomeTabsState: StoreHomeTabsState) {
        val cartInfo = storeHomeTabsState?.cartInfo
        val hideStoreAddress = storeHomeTabsState?.hideStoreAddress
        val toolbarColor = storeHomeTabsState?.toolbarColor
        storeHomeTabsState?.todaysDealsTitle?.let { this.todaysDealsTitle = it }
        storeHomeTabsState?.todaysDealsImage?.let { this.todaysDealsImage = it }
        storeHomeTabsState?.mainColor?.let { mainColor ->
            val colorStateList = DynamicResources.getBottomNavigationBarColor(this, mainColor)
            bottomNavigationView.itemIconTintList = colorStateList
            bottomNavigationView.itemTextColor = colorStateList
            // The flag turns true at the first main color and never resets.
            if (!botomNavigationSettingsSetuped) {
                botomNavigationSettingsSetuped = true
            }
        }
    }

    override fun addOrDeleteProduct(
        count: BigDecimal,
        item: RecognizeProductModel
    ) {
        val accessTokenRU = MelteToPrefs.accessToken
        // A missing or empty token tells the view model the product was not added and opens
        // AuthenticationActivity. The item is not retried after login.
        if (accessTokenRU.isNullOrEmpty()) {
            // Prompt login
            viewModelStoreTabState.productNotAdded()
            startActivity(
                Intent(
                    this@StoreHomeTabsActivity,
                    AuthenticationActivity::class.java
                )
            )
        } else {
            // The title and currency are null if the store data has not yet arrived.
            FacebookPixel.addedToCart(
                storeModel?.title,
                item,
                storeModel?.currency
            )
            addOrDeleteProduct(count, item, false)
        }
    }

    var toolbarIconColor: Int = R.color.black
    /**
     * Forwards straight to the view model. addFromAnotherStore is true only when called from the
     * new-cart dialog.
     */
    fun addOrDeleteProduct(
        count: BigDecimal,
        item: RecognizeProductModel,
        addFromAnotherStore: Boolean
    ) {
        viewModelStoreTabState.addOrDeleteProduct(
            count,
            item,
            addFromAnotherStore
        )
    }

    /**
     * Stores the color and tints the back-arrow drawable returned by ContextCompat.getDrawable.
     * Nothing happens to the drawable if it is null.
     */
    override fun setToolbarIconTextColor(colorToolbar: Int) {
        this.toolbarIconColor = colorToolbar
        ContextCompat.getDrawable(this, R.drawable.ic_baseline_arrow_back_24)?.setTint(
            toolbarIconColor
        )
    }

    val linkColor: Int = 1
}

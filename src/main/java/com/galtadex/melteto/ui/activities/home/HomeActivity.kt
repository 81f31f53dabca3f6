/*
 * Hosts a store's screen with bottom navigation, driven by two view models. It reads the store id,
 * params and mode from the launching intent, starts the store and cart loads, and reloads the
 * store whenever the saved address emits. The HomeViewModel's store and settings pair sets the tab
 * tint, a saved color preference and whether the sale tab exists. The same pair decides how menu
 * ids map to positions, so getPositionByNavId and setItem must keep the same order. Cart events
 * from the tab view model open a new-cart dialog or a snackbar.
 */
package com.galtadex.melteto.ui.activities.home

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.plusAssign
import com.google.android.material.snackbar.Snackbar
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.FacebookPixel
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.data_source.address.AddressModel
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.store.model.StoreSettings
import com.galtadex.melteto.databinding.ActivityHomeBinding
import com.galtadex.melteto.presentation.base.BaseNewFragment
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreHomeTabsActivity
import com.galtadex.melteto.presentation.store_details_main_tabs.state.StoreHomeTabsState
import com.galtadex.melteto.presentation.store_details_main_tabs.utility.ColorUtility
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.shared.helper.KeepStateNavigator
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.ui.base.BaseActivityNew
import java.math.BigDecimal
import java.util.HashMap

/**
 * Fragments send cart actions and destination changes back through this activity.
 */
class HomeActivity : BaseActivityNew(), BaseNewFragment.EventListener {

    private val _binding by lazy { ActivityHomeBinding.inflate(layoutInflater) }
    private val _viewModel by viewModels<HomeViewModel>()
    private val viewModelStoreTabState by viewModels<StoreDetailsMainTabsViewModel>()
    private val storeId by lazy { intent.getStringExtra("storeId") }
    /**
     * Null when the intent has no "params" extra; otherwise passed on as it is to every store
     * load.
     */
    private val _params by lazy { intent.getSerializableExtra("params") as HashMap<String, Any>? }
    /**
     * Falls back to the pickup mode value when the intent gives no mode.
     */
    private val mode by lazy { intent.getStringExtra("mode") ?: StoreMode.Pickup.value }
    /**
     * Lazy, so it is first read inside setupView, after setContentView has inflated the nav host
     * view that this lookup needs.
     */
    private val navController by lazy { findNavController(R.id.home_nav_host_fragment) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(_binding.root)
        setSupportActionBar(_binding.toolbarMain)

        setupView()
        setupObserve()

        MelteToPrefs.setLastSelectedStoreId(storeId)
        // A saved last-selected mode takes precedence over the intent's mode.
        viewModelStoreTabState.getStoreData(storeId, MelteToPrefs.getLastSelectedMode() ?: mode)

        // Each address emission reloads the store and its settings; without an address the request
        // carries null coordinates.
        _viewModel.addressRepository.subscribeToAddress().observe(this) { addressModel: AddressModel? ->
            if (addressModel == null)
                _viewModel.getStoreAndStoreSettings(storeId, latitude = null, longitude = null, params = _params)
            else
                _viewModel.getStoreAndStoreSettings(
                    storeId, latitude = addressModel.latitude, longitude = addressModel.longitude, params = _params)
        }

        // Grid column counts depend on the screen width in dp
        val dp = Helper.getDeviceDisplayMetrics(this).widthPixels / Helper.getDeviceDisplayMetrics(this).density
        // These are static fields, so every screen that reads them shares the values. Example:
        // 1080 px at density 2.625 is about 411 dp, giving 2 columns; an 800 dp tablet gets 3.
        StoreHomeTabsActivity.SPAN_COUNT_CATEGORIES = when {
            dp < 600f -> 2
            dp < 900f -> 3
            dp < 1200f -> 4
            else -> 6
        }
        // Differs from the category counts only between 900 and 1200 dp, where it gives 5 instead
        // of 4.
        StoreHomeTabsActivity.SPAN_COUNT_SEARCH = when {
            dp < 600f -> 2
            dp < 900f -> 3
            dp < 1200f -> 5
            else -> 6
        }

    }

    private fun setupObserve() {
        _viewModel.liveData.observe(this) {
            // A null main color falls back to colorPrimary, and the saved color preference is
            // removed so it does not outlast the store.
            setupNavigationBsrTints(it.second?.appearanceTheme?.mainColor)
            if (it.second?.appearanceTheme?.mainColor != null)
                Prefs.putString("pref_app_base_store_color", it.second?.appearanceTheme?.mainColor)
            else Prefs.remove("pref_app_base_store_color")
            // A store that is not loaded also loses the sale tab, which matches the no-sale
            // position tables below.
            if (it.first?.hasSale != true) {
                _binding.navView.menu.removeItem(R.id.nav_sale)
            }
        }

        viewModelStoreTabState.subscribeToCartEvent().observe(this, Observer {
            when (it) {
                is CartEvent.ProductNotAdded -> {
                    // The dialog opens only when the product belongs to another store; other
                    // ProductNotAdded events are ignored.
                    if (it.productFromAnotherStore) {
                        val product = it.product
                        val dialog: Dialog? =
                            DialogUtils.createDialog(
                                R.layout.dialog_with_two_button,
                                this
                            )
                        // The dialog cannot be dismissed without a button, so either
                        // productNotAdded or a new add always follows.
                        dialog!!.setCancelable(false)

                        val title = dialog.findViewById<TextView>(R.id.titleTextView)
                        val message = dialog.findViewById<TextView>(R.id.messageTextView)

                        title.background =
                            DynamicResources.createGradientDrawable(DynamicResources.getAppBaseColor())

                        title.text = getString(R.string.start_new_cart)
                        message.text = getString(R.string.cart_already_contains)
                        val cancelButton = dialog.findViewById<Button>(R.id.cancelButton)
                        val newCartButton = dialog.findViewById<Button>(R.id.newCartButton)

                        cancelButton.setOnClickListener {
                            viewModelStoreTabState.productNotAdded()
                            dialog.dismiss()
                        }

                        // Starts a new cart with the product's initial weight or quantity
                        newCartButton.setOnClickListener {
                            var quantity =1.0
                            // The match is case-insensitive, so units containing "LB" use
                            // weightInitial. Example: "0.5" gives 0.5, while a missing or
                            // unparsable value gives 1.0.
                            if (product.priceUnits?.contains("lb", true) == true){
                                quantity = product.settings?.weightInitial?.toDoubleOrNull()?: 1.0
                            } else {
                                quantity = product.settings?.quantityInitial?.toDoubleOrNull() ?: 1.0
                            }
                            product.quantityInCart = BigDecimal(quantity)
                            val quantityInCart = product.quantityInCart ?: BigDecimal.ZERO
                            // Passes true here, while the fragment path in addOrDeleteProduct
                            // passes false.
                            viewModelStoreTabState.addOrDeleteProduct(quantityInCart, product, true)
                            dialog.dismiss()
                        }

                        cancelButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, this)
                        newCartButton.background =   DynamicResources.getGradientDrawable(R.drawable.bg_button, this)
                        dialog.show()
                    }
                }

                is CartEvent.ProductNotRemoved -> {
                    // Shows a short fixed-text snackbar anchored to the store_hone_container view.
                    Snackbar.make(
                        findViewById(R.id.store_hone_container), "Pruduct Not Removed",
                        Snackbar.LENGTH_SHORT
                    ).setAction(
                        "Action",
                        null
                    ).show()

                }
                else -> {}
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Cart listening restarts on every resume, including the first one after onCreate.
        viewModelStoreTabState.listenCartChanges()
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }

    private fun setupView() {
        with(_binding) {
            // The navigator is registered before setGraph so that the graph's destinations can
            // resolve to it.
            navController.navigatorProvider +=
                KeepStateNavigator(this@HomeActivity, supportFragmentManager, R.id.home_nav_host_fragment)

            navController.setGraph(R.navigation.nav_home)

            // Selection is only allowed once the store has been loaded
            navView.setOnNavigationItemSelectedListener {

                // Selection is refused (false) until the store is loaded. Reselecting the current
                // tab returns true without navigating again.
                val menuItemSelect = _viewModel.liveData.value?.first?.run {
                    if (navView.selectedItemId != it.itemId) {
                        setItem(getPositionByNavId(it.itemId), navController)
                    }
                    true
                } ?: run {

                    false
                }

                menuItemSelect
            }

            // Starts with a black tint until the store settings arrive and setupObserve re-tints.
            setupNavigationBsrTints("#000000")

        }
    }

    /**
     * Example: nav_search is position 3 when the store has a sale and 2 when it does not. Ids not
     * in the table give -1.
     */
    private fun getPositionByNavId(navId: Int): Int {
        return if (_viewModel.liveData.value?.first?.hasSale == true) {
            when (navId) {
                R.id.nav_store_home -> 0
                R.id.nav_sale -> 1
                R.id.nav_departments -> 2
                R.id.nav_search -> 3
                R.id.nav_more -> 4
                else -> -1
            }
        } else {
            when (navId) {
                R.id.nav_store_home -> 0
                R.id.nav_departments -> 1
                R.id.nav_search -> 2
                R.id.nav_more -> 3
                else -> -1
            }
        }
    }

    private fun setupNavigationBsrTints(mainColor: String?) {
        // The first matching state wins: checked items get the primary color and all other items
        // get black.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        val primaryColor =
            mainColor?.let { ColorUtility.getColorOrNull(it) } ?: ContextCompat.getColor(this, R.color.colorPrimary)
        val colors = intArrayOf(primaryColor, ContextCompat.getColor(this, R.color.black))
        val navigationViewColorStateList = ColorStateList(states, colors)
        _binding.navView.itemIconTintList = navigationViewColorStateList
        _binding.navView.itemTextColor = navigationViewColorStateList
    }

    private fun setItem(position: Int, controller: NavController?) {
        // The sale flag is read again at call time, so a position always uses the table from
        // getPositionByNavId. Out-of-range positions navigate nowhere.
        val hasSale = _viewModel.liveData.value?.first?.hasSale == true

        controller?.let {
            if (hasSale) {
                when (position) {
                    0 -> it.navigate(R.id.nav_store_home)
                    1 -> it.navigate(R.id.nav_sale)
                    2 -> it.navigate(R.id.nav_departments)
                    3 -> it.navigate(R.id.nav_search)
                    4 -> it.navigate(R.id.nav_more)
                }
            } else {
                when (position) {
                    0 -> it.navigate(R.id.nav_store_home)
                    1 -> it.navigate(R.id.nav_departments)
                    2 -> it.navigate(R.id.nav_search)
                    3 -> it.navigate(R.id.nav_more)
                }
            }
        }
    }

    override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel) {
        // The pixel event gets null title and currency if the store has not loaded yet.
        val store = _viewModel.liveData.value?.first
        FacebookPixel.addedToCart(store?.title, item, store?.currency)
        viewModelStoreTabState.addOrDeleteProduct(count, item, false)
    }

    override fun onStoreSettingsChanged(it: StoreHomeTabsState) {

    }

    /**
     * Returns the second element of the pair, the StoreSettings.
     */
    val storeModel: StoreSettings? get() {
        return _viewModel.liveData.value?.second
    }

    /**
     * Returns the first element of the pair, the StoreModel.
     */
    val storeSettingsModel: StoreModel? get() {
        return _viewModel.liveData.value?.first
    }

    /**
     * Keeps the bottom menu's checked item in step with navigation that did not come from a tap;
     * ids without a position are ignored.
     */
    fun destinationChanged(navId: Int) {
        val position = getPositionByNavId(navId)
        if (position == -1) return
        _binding.navView.menu.getItem(position).isChecked = true
    }

    override fun setToolbarIconTextColor(colorToolbar: Int) {
    }
}

/*
 * Shows the stores near the user's current address as pages, one page per store mode the view
 * model reports, with tabs only when there is more than one mode. The view model supplies the
 * modes, the loading state and the cart count. Address changes from the shared address repository
 * push coordinates into the view model and update the address line text. Search text is debounced
 * before it reaches the view model, and the filter and address screens report back through
 * activity results. On resume, if a verification token is stored, a worker is enqueued and a local
 * broadcast receiver waits to show the code; onPause unregisters that receiver.
 */
package com.galtadex.melteto.presentation.store_list

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.android.material.tabs.TabLayout
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.authentication.verification.VerifyWorker
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.data.data_source.address.AddressModel
import com.galtadex.melteto.data.data_source.address.AddressRepository
import com.galtadex.melteto.presentation.EditTextExtensions.textChanges
import com.galtadex.melteto.presentation.base.CurrentLocationActivity
import com.galtadex.melteto.presentation.custom_view.CartView
import com.galtadex.melteto.presentation.more.MoreActivity
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreHomeTabsActivity
import com.galtadex.melteto.presentation.store_list.map.StoresMapFragment
import com.galtadex.melteto.presentation.store_list.store_list.StoresListFragment
import com.galtadex.melteto.presentation.store_list.store_list.filter.StoreFiltersActivity
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class StoresListNewActivity : CurrentLocationActivity() {

    private lateinit var editTextSearch: EditText
    /**
     * Assigned in onCreate; any earlier access throws because it is lateinit, including from the
     * IO coroutine in onLocationUnavailable.
     */
    lateinit var viewModel: StoresListViewModel
    /**
     * Null until onCreateOptionsMenu runs, and stays null if that call gets a null menu.
     */
    private var shoppingBasket: MenuItem? = null
    private var context : Context? = null

    private lateinit var layoutLoading : View
    private lateinit var addressLineTextView: TextView
    private lateinit var cancelLayout: View

    /**
     * Filter parameters: null until the filter screen returns RESULT_OK with data, then sent back
     * to that screen and to the view model.
     */
    private var params: HashMap<String, Any>? = null

    private val addressRepository: AddressRepository = AddressRepository

    /**
     * Built only on first use of value; onPause reads value too, so the receiver is created even
     * if it was never registered.
     */
    private val receiver: Lazy<BroadcastReceiver> = lazy { TokenReadyReceiver(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stores_list_new)
        context = this
        layoutLoading = findViewById(R.id.layout_loading)
        addressLineTextView = findViewById(R.id.address_line_text_view)
        val changeLocationView = findViewById<View>(R.id.addressLayout)

        viewModel = ViewModelProvider(this, StoresListViewModelFactory()).get(StoresListViewModel::class.java)

        val storesViewPager = findViewById<ViewPager2>(R.id.stores_view_pager)
        // Swiping is off, so pages change only through the tab listener below, which sets
        // currentItem from the tab position.
        storesViewPager.isUserInputEnabled = false
        storesViewPager.offscreenPageLimit = 1

        viewModel.showLoading().observe(this) {
            if(it)
                layoutLoading.visibility = View.VISIBLE
            else
                layoutLoading.visibility = View.GONE
        }

        // Each emission builds a new adapter and a new set of tabs from the mode list.
        viewModel.subscribeToAvailableModes().observe(this) {
            it.message
            it.data?.let {
                val availableModes = it.peekContent()
                availableModes?.let {
                    val adapter = ScreenSlidePagerAdapter(
                        supportFragmentManager,
                        lifecycle
                    )
                    storesViewPager.adapter = adapter
                    adapter.submitList(it)
                    // Tabs appear only for two or more modes; for example ["pickup","delivery"]
                    // gives two tabs and two pages, while a single mode hides the tab bar and
                    // shows its one page.
                    if (it.count() > 1) {
                        findViewById<ConstraintLayout>(R.id.tabLayoutContainer).visibility = View.VISIBLE
                        // Clears the tabs from an earlier emission so that a repeated mode list
                        // does not add duplicates.
                        findViewById<TabLayout>(R.id.tabLayout).removeAllTabs()
                        for (availableMode in it) {
                            val newTab = findViewById<TabLayout>(R.id.tabLayout).newTab()
                            newTab.text = getAvailableModeText(availableMode)
                            // Set on every pass, so the title ends as the raw string of the last
                            // mode.
                            this.title = availableMode
                            newTab.tag = availableMode
                            findViewById<TabLayout>(R.id.tabLayout).addTab(newTab)
                        }
                    } else {
                        findViewById<ConstraintLayout>(R.id.tabLayoutContainer).visibility = View.GONE
                    }
                }
            }
        }

        // Null addresses are ignored; otherwise the coordinates go to the view model and a missing
        // address line shows as empty text.
        addressRepository.subscribeToAddress().observe(this) { address: AddressModel? ->
            if (address != null) {
                viewModel.setLocation(address.latitude, address.longitude)
                val text: String? = address.addressLine
                addressLineTextView.text = text ?: ""
            }
        }

        addressLineTextView.setOnClickListener {
            // Request code 12 marks an address pick in onActivityResult.
            startActivityForResult(Intent(this, ChangeLocationActivity::class.java), 12)
        }

        changeLocationView.setOnClickListener {
            startActivityForResult(Intent(this, ChangeLocationActivity::class.java), 12)
        }

        val cartView = findViewById<CartView>(R.id.cart_layout)
        val moreView = findViewById<View>(R.id.store_list_more_view)

        cartView.setOnClickListener { _: View? -> onCartItemClicked() }
        moreView.setOnClickListener { _: View? -> onMoreItemClicked() }

        viewModel.subscribeToCartItemCount().observe(this) { integer: Int? -> cartView.setProductCount(integer) }

        cancelLayout = findViewById(R.id.search_cancel_layout)
        editTextSearch = findViewById(R.id.search_edit_text)
        // Done clears focus, which lets the focus listener hide the cancel button; returning true
        // consumes Done, and other actions return false.
        editTextSearch.setOnEditorActionListener { _, actionID, _ ->
            if (actionID == EditorInfo.IME_ACTION_DONE) {
                editTextSearch.clearFocus()
                Helper.closeKeyboard(this)
                return@setOnEditorActionListener true
            }
            false
        }

        findViewById<View>(R.id.icFilter).setOnClickListener { v: View ->
            val filterIntent = Intent(this, StoreFiltersActivity::class.java)
            // A null params map is passed as a null extra.
            filterIntent.putExtra("params", params as Serializable?)
            startActivityForResult(filterIntent, FILTER_RESULT_CODE)
        }

        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                storesViewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })


        // Only text that stays unchanged for 300 ms is searched, so typing "piz" quickly sends a
        // single query; collection runs in lifecycleScope and ends with the activity.
        editTextSearch.textChanges()
            .debounce(300)
            .onEach {query-> viewModel.searchStore(query.toString()) }
            .launchIn(lifecycleScope)

        editTextSearch.onFocusChangeListener = View.OnFocusChangeListener { _, focus: Boolean ->
            if (focus) {
                cancelLayout.visibility = View.VISIBLE
            } else {
                cancelLayout.visibility = View.GONE
            }
        }

        // Hides the cancel button, empties the query, then drops focus and closes the keyboard.
        cancelLayout.setOnClickListener { _: View? ->
            cancelLayout.visibility = View.GONE
            editTextSearch.setText("")
            editTextSearch.clearFocus()
            Helper.closeKeyboard(this)
        }

        // onResume sets the stored id to null, so this jump to a store only uses an id saved
        // before this screen was created.
        val selectedStoreId = MelteToPrefs.getLastSelectedStoreID()
        if (selectedStoreId != null) {
            StoreHomeTabsActivity.startWithStoreID(this, selectedStoreId, "", params)
        }
    }

    /**
     * Maps the three known mode values to localized labels; any other value is returned unchanged
     * as the tab text.
     */
    private fun getAvailableModeText(availableMode:String): String{
        if(availableMode == StoreMode.Pickup.value){
           return getString(R.string.pickup)
        }
        if(availableMode == StoreMode.Shipping.value){
           return getString(R.string.shipping)
        }
        if(availableMode == StoreMode.Delivery.value){
            return getString(R.string.delivery)
        }
        return availableMode
    }

    /**
     * One page per mode string; it holds its own copy of the list.
     */
    private inner class ScreenSlidePagerAdapter(
        supportFragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) :
        FragmentStateAdapter(supportFragmentManager, lifecycle) {
        private var items = ArrayList<String>()

        /**
         * Copies the list, so later changes to the caller's list do not reach the pages, then
         * rebuilds every page.
         */
        fun submitList(list: ArrayList<String>){
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.count() // number of pages
        }

        override fun createFragment(position: Int): Fragment {
            // A mode equal to the literal "pickup" gets the map page; every other mode gets a list
            // page built for that mode string.
            if(items[position] == "pickup"){
                return StoresMapFragment.newInstance()
            }
            return StoresListFragment.newInstance(items[position])
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_stores, menu)
        shoppingBasket = menu?.findItem(R.id.action_shopping_basket)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Home opens MoreActivity directly, without the access-token check that
            // onMoreItemClicked makes.
            android.R.id.home -> {
                MoreActivity.start(this)
                true
            }
            R.id.action_shopping_basket -> {
                onCartItemClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    /**
     * The detected location is stored in the address repository rather than sent to the view model
     * here.
     */
    override fun onLocationDetected(lat: Double, lon: Double, addressLine: String) {
        addressRepository.setLocalAddress(lat, lon, addressLine, true)
    }

    /**
     * Runs in a coroutine that is not tied to the lifecycle. A missing address, or a coordinate
     * that is exactly 0.0, sends a null location; for example (48.2, 0.0) counts as unknown.
     * Otherwise the stored coordinates are sent whatever the address-line lookup returns.
     */
    override fun onLocationUnavailable() {
        // Fall back to the last selected address, if any
        CoroutineScope(Dispatchers.IO).launch {
            val address = MelteToPrefs.getLastSelectedAddress()
            val lat = address?.latitude ?: 0.0
            val lng = address?.longitude ?: 0.0
            if (lat == 0.0 || lng == 0.0) {
                viewModel.setLocation(null, null)
            } else {
                val addressLine = getAddressLineByLatLng(lat, lng)
                if(addressLine != null){
                    viewModel.setLocation(lat, lng)
                } else {
                    viewModel.setLocation(lat, lng)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so cart changes are picked up each time the screen returns.
        viewModel.listenCartChanges()

        // Clears the saved store id, so the jump in onCreate is not repeated for the same id.
        MelteToPrefs.setLastSelectedStoreId(null)

        loadCardInfoIfLoggedIn()
        checkVerificationCodeIfNeed()
    }

    /**
     * Runs only with a non-empty token. Each resume while the token is kept enqueues a new worker
     * with the token and code under VERIFY_TOKEN and VERIFY_CODE, then registers the receiver for
     * the TOKEN_READY action.
     */
    private fun checkVerificationCodeIfNeed() {
        val token = MelteToPrefs.getVerificationToken()
        if (!token.isNullOrEmpty()) {
            val code = MelteToPrefs.getVerificationCode()
            val workData = workDataOf("VERIFY_TOKEN" to token, "VERIFY_CODE" to code)
            val request = OneTimeWorkRequestBuilder<VerifyWorker>()
                .setInputData(workData)
                .build()
            WorkManager
                .getInstance(applicationContext)
                .enqueue(request)

            LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver.value, IntentFilter("local.express.TOKEN_READY"))
        }
    }

    /**
     * A non-empty access token counts as logged in; otherwise the login screen opens instead of
     * the cart.
     */
    fun onCartItemClicked() {
        val userId = MelteToPrefs.getAccessToken()
        if (userId.isNullOrEmpty()) {
            startActivity(Intent(this, AuthenticationActivity::class.java))
        } else {
            CartActivityNew.start(this)
        }
    }

    /**
     * Uses the same access-token check as onCartItemClicked, opening the login screen when no
     * token is stored.
     */
    fun onMoreItemClicked() {
        val userId = MelteToPrefs.getAccessToken()
        if (userId.isNullOrEmpty()) {
            startActivity(Intent(this, AuthenticationActivity::class.java))
        } else {
            MoreActivity.start(this)
        }
    }

    /**
     * Pairs with the registration in checkVerificationCodeIfNeed, so a broadcast sent while paused
     * is not delivered to this screen.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver.value)
    }

    override fun onDestroy() {
        super.onDestroy()
        Helper.closeKeyboard(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Null data returns at once, so a cancelled address pick that sends no intent shows no
        // toast.
        if (data == null) {
            return
        }
        if (requestCode == FILTER_RESULT_CODE && resultCode == RESULT_OK) {
            // The new filter map replaces the old one and goes straight to the view model.
            params = data.getSerializableExtra("params") as HashMap<String, Any>?
            viewModel.setParams(params)
        } else if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                // Expects an ItemAddress under the "address" extra and stores its coordinates and
                // line in the address repository.
                val selectedAddress = data.getSerializableExtra("address") as ItemAddress?
                addressRepository.setLocalAddress(
                    selectedAddress!!.latitude,
                    selectedAddress.longitude,
                    selectedAddress.addressLine
                )
            } else {
                Toast.makeText(this, "address not selected", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Holds the activity through a WeakReference, so a pending receiver does not keep a finished
     * activity in memory.
     */
    private class TokenReadyReceiver(
        activity: StoresListNewActivity,
    ) : BroadcastReceiver() {

        private val wActivity= WeakReference(activity)

        override fun onReceive(context: Context?, intent: Intent?) {

            (wActivity.get())?.apply {
                // Reads the code from preferences when the broadcast arrives, not when the worker
                // was enqueued.
                val code = MelteToPrefs.getVerificationCode()
                DialogUtils.showCustomDialog(
                    wActivity.get()!!,
                    wActivity.get()!!.getString(R.string.verification_code),
                    "$code",
                    wActivity.get()!!.getString(R.string.close)
                ){

                }
            }
            // Unregisters itself after the first broadcast, so the dialog shows at most once per
            // registration.
            LocalBroadcastManager.getInstance(context!!)
                .unregisterReceiver(this)
        }
    }

    /**
     * Card info is loaded on the IO dispatcher only when an access token is stored.
     */
    internal fun loadCardInfoIfLoggedIn() {
        val userId = MelteToPrefs.getAccessToken()
        if (!userId.isNullOrEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                loadCardInfo()
            }
        }
    }

    /**
     * The dialog is shown only when the helper returns one.
     */
    fun showDialogWrongCountry(correctCountry: String) {
        val wrongStoreForLocationDialog = DialogUtils.createWrongStoreForLocation(this, correctCountry)
        wrongStoreForLocationDialog?.show()
    }

    companion object {
        /**
         * Request code for the filter screen, kept apart from 12, which is used for address
         * selection.
         */
        const val FILTER_RESULT_CODE = 111

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, StoresListNewActivity::class.java))
        }
    }
}

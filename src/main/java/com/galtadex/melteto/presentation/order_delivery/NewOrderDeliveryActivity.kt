/*
 * Collects the delivery details for the cart saved in MelteToPrefs (address, name, e-mail, phone,
 * notification choices, date and one-hour period) and passes them to OrderDeliveryViewModel.
 * onCreate binds every view, sends checkbox, date and spinner changes to the view model, and
 * observes its data state to refill the fields, the date list and the hour spinner. Addresses come
 * back from ChangeLocationActivity or SavedAddressesActivity through onActivityResult and go to
 * the view model's selectAddress. The apply button checks the contact fields and calls
 * onApplyClicked. When the view model reports the address as saved, OrderPaymentActivityNew starts
 * in Delivery mode.
 */
package com.galtadex.melteto.presentation.order_delivery

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.mikepenz.actionitembadge.library.ActionItemBadge
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.isStringValidPhoneNumber
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.presentation.order_delivery.adapter.DateAdapter
import com.galtadex.melteto.presentation.order_delivery.adapter.DeliveryTimePeriodSpinnerAdapter
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.shared.helper.phoneEdit.CallMeMaybe
import com.galtadex.melteto.shoping_basket.model.OneHourPeriods
import com.galtadex.melteto.shoping_basket.model.SavedAddressModel
import com.galtadex.melteto.shoping_basket.views.activity.PickReplacementActivity
import com.galtadex.melteto.shoping_basket.views.activity.SavedAddressesActivity
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivityNew

import java.util.Locale

/**
 * Implements DateAdapter.EventListener so that taps on a date in dateAdapter come back to
 * onDateItemClicked.
 */
class NewOrderDeliveryActivity : AppCompatActivity(), DateAdapter.EventListener {

    companion object {

        /**
         * Starts the screen with a bare intent and no extras; the screen reads its cart from
         * MelteToPrefs and its other data from the view model.
         */
        @JvmStatic
        fun start(
            context: Context
        ) {
            val intent = Intent(context, NewOrderDeliveryActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var context: Context
    private lateinit var layoutLoading: View
    /**
     * Stays null until onPrepareOptionsMenu finds the basket item, and setupShopingBasketBadge
     * does nothing while it is null.
     */
    private var shoppingBasket: MenuItem? = null
    lateinit var viewModel: OrderDeliveryViewModel
    /**
     * Request code passed when SavedAddressesActivity is launched from the address icon;
     * onActivityResult checks for it to read the "result" extra.
     */
    private val requestGenerateAddress = 100

    private fun setupToolbar() {
        val backButton: View = findViewById(R.id.backImageView)
        val titleTextView: TextView = findViewById(R.id.pageLabelToolbarTextView)
        titleTextView.setText(R.string.delivery)
        backButton.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Built at field initialisation with this activity as its listener, before onCreate runs;
     * onCreate attaches it to the horizontal date list.
     */
    private val dateAdapter = DateAdapter(this)

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_store_tabs, menu)
        // Returning true makes the inflated menu show.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        shoppingBasket = menu?.findItem(R.id.action_shopping_basket)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * A user counts as logged in only when the stored access token is neither null nor empty;
     * otherwise the basket tap opens AuthenticationActivity instead of the cart.
     */
    fun onCartItemClicked() {
        val isUserLoggedIn = !MelteToPrefs.getAccessToken().isNullOrEmpty()
        if (isUserLoggedIn) {
            CartActivityNew.start(this)
        } else {
            val intent = Intent(this, AuthenticationActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_shopping_basket -> {
                onCartItemClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_order_delivery)
        context = this

        setupToolbar()

        val locale = Locale.getDefault()
        val geocoder = Geocoder(context, locale)

        val viewModelFactory = OrderDeliveryViewModelFactory()
        viewModel = ViewModelProvider(this, viewModelFactory).get(OrderDeliveryViewModel::class.java)
        // This observer reads layoutLoading, which is assigned only a few lines below. It still
        // works because LiveData delivers values only once the activity is at least started, which
        // is after onCreate has returned. The overlay is driven by this observer and by
        // addressWasSaved, so whichever emits last sets its visibility.
        viewModel.errorLiveData.observe(this) { dataState ->
            dataState.message?.contentIfNotHandled?.let { errorMessage ->
                DialogUtils.createDialogWithOkButton("Error", errorMessage, this)
            }
            if (dataState.loading) {
                layoutLoading.visibility = View.VISIBLE
            } else {
                layoutLoading.visibility = View.GONE
            }
        }

        layoutLoading = findViewById(R.id.layout_loading_order_delivery)
        val groupTitleTextView: TextView = findViewById(R.id.groupTitleTextView)
        val groupPriceTextView: TextView? = findViewById(R.id.groupPriceTextView)

        val addressEdittext: TextView = findViewById(R.id.addressEdittext)
        val addressImageView: ImageView? = findViewById(R.id.addressImageView)
        // Tints the saved-addresses icon with the app base color. Both this call and the click
        // listener below are skipped when the layout has no such view.
        addressImageView?.imageTintList = ColorStateList.valueOf(
            resources.getColor(
                R.color.app_base_color
            )
        )
        addressImageView?.setOnClickListener {
            startActivityForResult(
                Intent(this, SavedAddressesActivity::class.java),
                requestGenerateAddress
            )
        }

        val cartModel = MelteToPrefs.getCartInfo()
        // A null cart leaves the store title empty.
        groupTitleTextView.text = cartModel?.storeTitle
        groupPriceTextView?.text =
            (MelteToPrefs.getCartInfo()?.temporaryProducts?.size?.toString()) + " ${getString(R.string.items)}"

        val pickReplacementButton: Button =
            findViewById(R.id.pickReplacementButton)
        pickReplacementButton.setBackgroundDrawable(
            DynamicResources.getShapeDrawable(R.drawable.bg_pick_replacement_button, context)
        )
        pickReplacementButton.setOnClickListener {
            startActivity(Intent(this, PickReplacementActivity::class.java))
        }

        val address2Edittext: EditText = findViewById(R.id.address2Edittext)
        val firstNameEdittext: EditText = findViewById(R.id.firstNameEdittext)
        val lastNameEdittext: EditText = findViewById(R.id.lastNameEdittext)
        val emailEdittext: EditText = findViewById(R.id.emailEdittext)
        val phoneEdittext: EditText = findViewById(R.id.phoneEdittext)

        CallMeMaybe.attachTo(findViewById<EditText>(R.id.phoneEdittext))

        val emailCheckBox: CheckBox = findViewById(R.id.emailCheckBox)
        val phoneCallCheckBox: CheckBox = findViewById(R.id.phoneCallCheckBox)
        val smsCheckBox: CheckBox = findViewById(R.id.smsCheckBox)

        emailCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setNotificationEmailState(isChecked)
        }
        phoneCallCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setNotificationCallState(isChecked)
        }
        smsCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setNotificationSmsState(isChecked)
        }

        val deliveryInstructionsEdittext: EditText =
            findViewById(R.id.deliveryInstructionsEdittext)

        findViewById<View>(R.id.deliveryNoDate)
        findViewById<View>(R.id.deliveryTimeLayout)
        val applyThisOptionForAllMarketButton: TextView? =
            findViewById(R.id.applyThisOptionForAllMarketButton)
        applyThisOptionForAllMarketButton?.setBackgroundDrawable(
            DynamicResources.getGradientDrawable(R.drawable.bg_button, context)
        )

        // Tapping the address field opens the map location picker rather than allowing typing; the
        // picked address returns through onActivityResult.
        addressEdittext.setOnClickListener {
            // REQUEST_GET_LOCATION must match the request code checked in onActivityResult.
            ChangeLocationActivity.startForResult(this, ChangeLocationActivity.REQUEST_GET_LOCATION)
        }
        applyThisOptionForAllMarketButton?.setOnClickListener {
            val firstNameEdittext = findViewById<EditText>(R.id.firstNameEdittext)
            if (firstNameEdittext?.text.isNullOrEmpty()) {
                DialogUtils.createDialogWithOkButton(
                    "",
                    "Please input your First Name",
                    this
                )
                return@setOnClickListener
            }
            val emailEdittext = findViewById<EditText>(R.id.emailEdittext)
            if (emailEdittext?.text.isNullOrEmpty()) {
                DialogUtils.createDialogWithOkButton(
                    "",
                    "Please input your E-mail",
                    this
                )
                return@setOnClickListener
            }
            val phoneEdittext = findViewById<EditText>(R.id.phoneEdittext)
            val phoneNumber = phoneEdittext?.text?.toString()
            if (phoneNumber.isNullOrEmpty()) {
                DialogUtils.createDialogWithOkButton(
                    "",
                    "Please input your Phone number",
                    this
                )
                return@setOnClickListener
            } else {
                // Only a non-empty number reaches this format check. This dialog is shown
                // explicitly with show().
                if (!phoneNumber.isStringValidPhoneNumber()) {
                    val errorPhoneDialog = DialogUtils.createDialogWithOkButton(
                        getString(R.string.phone_number),
                        getString(R.string.please_check_phone),
                        this
                    )
                    errorPhoneDialog?.show()
                    return@setOnClickListener
                }
            }

            viewModel.onApplyClicked(
                addressLine2 = address2Edittext.text.toString(),
                firstName = firstNameEdittext.text.toString(),
                lastName = lastNameEdittext.text.toString(),
                phone = phoneEdittext.text.toString(),
                email = emailEdittext.text.toString(),
                instructionText = deliveryInstructionsEdittext.text.toString()
            )
            val scrollView = findViewById<ScrollView>(R.id.scrollView)
            scrollView?.fullScroll(ScrollView.FOCUS_DOWN)
        }

        val dateRecyclerView: RecyclerView = findViewById(R.id.order_delivery_recycler_view)
        // This local context shadows the activity's context field, so the spinner adapter below
        // uses this.context to reach the field.
        val context = dateRecyclerView.context
        dateRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        dateRecyclerView.adapter = dateAdapter
        // False tells the RecyclerView that its size can change as the date list changes.
        dateRecyclerView.setHasFixedSize(false)
        // LinearSnapHelper settles the date row on the item nearest the centre after each scroll
        // or fling.
        val snapHelper: SnapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(dateRecyclerView)

        val timeSpinner: Spinner = findViewById(R.id.order_delivery_time_spinner)

        val oneHourItemLayoutResId = R.layout.item_spinner_textview

        // Does nothing. Hour picks reach the view model through the spinner's
        // onItemSelectedListener instead.
        val oneHourPeriodsEvents = object : DeliveryTimePeriodSpinnerAdapter.EventListener {
            override fun onItemSelected(oneHourPeriods: OneHourPeriods) {

            }
        }
        val adapter =
            DeliveryTimePeriodSpinnerAdapter(this.context, oneHourItemLayoutResId, oneHourPeriodsEvents)
        timeSpinner.adapter = adapter
        timeSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {

                // A null item at this position is skipped, so the view model keeps its previous
                // period.
                val oneHourPeriods = adapter.getItem(position)
                oneHourPeriods?.let {
                    viewModel.onDateHourPeriodSelected(it)
                }

            }

            // An empty selection leaves the view model's chosen period as it was.
            override fun onNothingSelected(parentView: AdapterView<*>?) {

            }
        }

        // The payment screen opens only when the saved-status event holds true; false or an
        // already handled event only updates the loading overlay.
        viewModel.addressWasSaved.observe(this) {
            val dataState = it.data
            val addressWasSavedStatus = dataState?.contentIfNotHandled
            if (addressWasSavedStatus != null && addressWasSavedStatus) {
                OrderPaymentActivityNew.start(this, StoreMode.Delivery.value)
            }
            if (it.loading) {
                layoutLoading.visibility = View.VISIBLE
            } else {
                layoutLoading.visibility = View.GONE
            }
        }
        // Each field is rewritten only when its value in the view model changes (the cart's, or a
        // chosen address), so what the user typed stays when a date or time is picked. Null is
        // shown as empty text.
        val shown = HashMap<TextView, String?>()
        // HashMap.put returns the value stored before, so the text is written only when the new
        // value differs. For example, a first state with firstName "Ann" gets null back from put
        // and writes "Ann". A later state with "Ann" again gets "Ann" back and leaves the user's
        // edits alone. A first value of null also matches put's null return, so nothing is written
        // and the field keeps its layout text.
        fun TextView.show(value: String?) { if (shown.put(this, value) != value) setText(value ?: "") }
        viewModel.subscribeToDataState().observe(this, Observer { dataState ->
            addressEdittext.show(dataState.address1)
            address2Edittext.show(dataState.address2)
            firstNameEdittext.show(dataState.firstName)
            lastNameEdittext.show(dataState.lastName)
            emailEdittext.show(dataState.email)
            phoneEdittext.show(dataState.phone)

            // Both branches submit a list; an empty date list submits a new empty list, which
            // clears the row.
            if (dataState.dateItemList.size > 0) {
                dateAdapter.submitList(dataState.dateItemList)
            } else {
                dateAdapter.submitList(arrayListOf())
            }

            // Resetting to position 0 fires onItemSelected, which pushes the first hour period
            // back into the view model; a period already chosen in the view model stays selected,
            // so a new data state keeps the user's pick.
            adapter.submitData(dataState.hourPeriodList)
            // indexOfFirst returns -1 when no period matches, and maxOf turns that into 0. With
            // three periods and the chosen one at index 2 the spinner goes to 2; with no match it
            // goes to 0.
            timeSpinner.setSelection(maxOf(0, dataState.hourPeriodList.indexOfFirst { it == dataState.selectedHourPeriod }))
        })

        // Both loads start only after all observers above are registered. The Geocoder built at
        // the top with the device's default locale is passed along with the cart.
        viewModel.getDateDate()
        viewModel.setCardInfo(MelteToPrefs.getCartInfo(), geocoder)
    }

    /**
     * Gives a short vibration before forwarding the tapped date to the view model.
     */
    override fun onDateItemClicked(item: ItemDate) {
        vibrate()
        viewModel.onDateItemClicked(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_GET_LOCATION matches the one passed to ChangeLocationActivity.startForResult in
        // onCreate, and the address comes back under the "address" extra. A cancelled pick, or a
        // result with no extra, leaves the current address alone.
        if (requestCode == ChangeLocationActivity.REQUEST_GET_LOCATION && resultCode == RESULT_OK) {
            // The cast throws if the extra holds a type other than ItemAddress; a missing extra
            // gives null and is skipped.
            val resultAddress = data?.getSerializableExtra("address") as ItemAddress?
            resultAddress?.let {
                viewModel.selectAddress(
                    address = it.addressLine,
                    latitude = it.latitude,
                    longitude = it.longitude
                )
            }
        }
        // The address icon's SavedAddressesActivity returns a SavedAddressModel under "result",
        // which goes to the other selectAddress overload. A cancelled pick leaves the address
        // unchanged.
        if (requestCode == requestGenerateAddress && resultCode == RESULT_OK) {
            val savedAddressModel = data?.getSerializableExtra("result") as SavedAddressModel?
            savedAddressModel?.let {
                viewModel.selectAddress(it)
            }
        }
    }

    /**
     * Vibrates for one millisecond at default amplitude, and only on API 26 and above; older
     * devices get no feedback.
     */
    private fun vibrate() {
        val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(1, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    /**
     * Returns false when either coordinate is null. For the two partner IDs compared here, it
     * looks up the country code for the point through Helper. On a mismatch with the code expected
     * for that partner it shows the wrong-country dialog and returns false, otherwise true. Every
     * other partner ID returns true for any non-null coordinates.
     */
    private fun checkCorrectLocation(lat: Double?, lon: Double?): Boolean {
        if (lat != null && lon != null) {
            if (ConfigResourcesManager.PARTNER_ID == "60836" || ConfigResourcesManager.PARTNER_ID == "79637") {
                val country = Helper.getCountryFromLocation(applicationContext, lat, lon)
                if (ConfigResourcesManager.PARTNER_ID == "60836" && country != "US") {
                    showDialogWrongCountry("Canada")
                    return false
                }
                if (ConfigResourcesManager.PARTNER_ID == "79637" && country != "CA") {
                    showDialogWrongCountry("US")
                    return false
                }
                return true
            }
            return true
        } else {
            return false
        }
    }

    // A count of zero hides the badge.
    private fun setupShopingBasketBadge(cartProductCount: Int?) {
        // The cart icon is tinted white before it is handed to the badge.
        val shoppingBasketDrawable = ContextCompat.getDrawable(this, R.drawable.ic_shopping_cart)
        shoppingBasketDrawable?.setTint(ContextCompat.getColor(this, R.color.white))
        if (shoppingBasket != null) {
            // A null count is treated as zero.
            val finalCount = cartProductCount ?: 0
            ActionItemBadge.update(
                this,
                shoppingBasket,
                shoppingBasketDrawable,
                ActionItemBadge.BadgeStyles.RED,
                if (finalCount == 0) Int.MIN_VALUE else finalCount
            )
        }
    }

    /**
     * The optional callback is passed unchanged to the dialog builder, and the dialog is shown
     * only if the builder returns one.
     */
    fun showDialogWrongCountry(
        correctCountry: String,
        okClickCallback: (() -> Unit)? = null
    ) {
        val myDialog =
            DialogUtils.createWrongStoreForLocation(
                this,
                correctCountry,
                okClickCallback
            )
        myDialog?.show()
    }
}

/*
 * Collects the details for a pickup order. It shows a horizontal list of dates that snaps into
 * place and a spinner of hour periods, both fed by PickupDeliveryViewModel. Name, email and phone
 * fields are prefilled from the cart saved in MelteToPrefs. Date taps and spinner choices go to
 * the view model, which keeps the chosen date and period in its dataState, and every new data
 * state refills both lists. The next-step button checks the fields, then calls
 * setCartOrderPickupInfo, and the payment screen opens when addressWasSaved reports success. The
 * replacement button instead sends the customer info and pickup period straight to the API and
 * opens the replacement screen.
 */
package com.galtadex.melteto.presentation.order_pickup

import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Menu
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.isStringValidPhoneNumber
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.order_delivery.ItemDate
import com.galtadex.melteto.presentation.order_delivery.adapter.DateAdapter
import com.galtadex.melteto.presentation.order_delivery.adapter.DeliveryTimePeriodSpinnerAdapter
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.shared.helper.phoneEdit.CallMeMaybe
import com.galtadex.melteto.shoping_basket.model.OneHourPeriods
import com.galtadex.melteto.shoping_basket.views.activity.PickReplacementActivity
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivityNew

/**
 * Implements DateAdapter.EventListener so the date list can report taps back to onDateItemClicked.
 */
class PickupDeliveryActivity : BaseActivity(), DateAdapter.EventListener {
    lateinit var viewModel: PickupDeliveryViewModel
    private lateinit var layoutLoading: View

    /**
     * Built as a field initializer, so the adapter already exists when setupView attaches it to
     * the RecyclerView.
     */
    private val dateAdapter = DateAdapter(this)
    private lateinit var deliveryTimeSpinner: Spinner


    override fun getContentView(): Int = R.layout.activity_pickup_delivery

    /**
     * Order matters here: the view model must be assigned before getDateDate and before the
     * observers and click listeners that read it. The spinner adapter must also exist before the
     * data-state observer, which fills it.
     */
    override fun setupView() {
        findViewById<TextView>(R.id.pageLabelToolbarTextView).setText(R.string.pickup)
        layoutLoading = findViewById(R.id.layout_loading)

        // Scoped to this activity through ViewModelProvider, so the selected date and period live
        // in the view model rather than in the views.
        viewModel = ViewModelProvider(
            this,
            PickupDeliveryViewModelFactory()
        ).get(PickupDeliveryViewModel::class.java)

        val orderPickupRecyclerView = findViewById<RecyclerView>(R.id.order_pickup_recycler_view)
        // A horizontal layout turns the dates into a sideways strip. setHasFixedSize(false) fits
        // lists whose length changes with each submitted data state.
        orderPickupRecyclerView.apply {
            layoutManager =
                LinearLayoutManager(orderPickupRecyclerView.context, RecyclerView.HORIZONTAL, false)
            adapter = dateAdapter
            setHasFixedSize(false)
        }

        // After a fling, the snap helper settles the strip so the item nearest the centre lines
        // up.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(orderPickupRecyclerView)

        // Only requests the dates. The results come back through the subscribeToDataState observer
        // registered below.
        viewModel.getDateDate()

        deliveryTimeSpinner = findViewById<Spinner>(R.id.deliveryTimeSpinner)

        val deliveryTimePeriodSpinnerAdapter = DeliveryTimePeriodSpinnerAdapter(
            this,
            R.layout.item_spinner_textview,
            object : DeliveryTimePeriodSpinnerAdapter.EventListener {
                // Left empty on purpose. The chosen period reaches the view model only through the
                // spinner listener set just below.
                override fun onItemSelected(oneHourPeriods: OneHourPeriods) {
                    // Selection is handled by the spinner's item-selected listener
                }
            })

        deliveryTimeSpinner.adapter = deliveryTimePeriodSpinnerAdapter
        deliveryTimeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Maps the spinner position to its OneHourPeriods item. The view model keeps it as
            // selectedHourPeriod, which both buttons read later.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val item = deliveryTimePeriodSpinnerAdapter.getItem(position)
                viewModel.onDateHourPeriodSelected(item)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Each emission replaces the whole date list and the whole hour-period list.
        viewModel.subscribeToDataState().observe(this, { dataStateTypeDate ->

            if (dataStateTypeDate.dateItemList.size > 0) {
                dateAdapter.submitList(dataStateTypeDate.dateItemList)
            } else {
                dateAdapter.submitList(ArrayList())
            }

            deliveryTimePeriodSpinnerAdapter.submitData(dataStateTypeDate.hourPeriodList)
            // Moves the spinner back to the first period whenever the period list is refilled.
            deliveryTimeSpinner.setSelection(0)
        })

        // Three separate things come from one observer: a true result opens payment, the loading
        // flag drives the overlay, and a message shows an error dialog. Both the result and the
        // message are read through getContentIfNotHandled.
        viewModel.addressWasSaved.observe(this, { dataState ->
            dataState.data?.getContentIfNotHandled()?.let { isAddressSet ->
                if (isAddressSet) {
                    // StoreMode.Pickup.value is passed so the payment screen is started in pickup
                    // mode.
                    OrderPaymentActivityNew.start(this, StoreMode.Pickup.value)
                }
            }
            // The loading overlay follows the loading flag on every emission, whether the result
            // and message are present or not.
            if (dataState.loading) {
                layoutLoading.visibility = View.VISIBLE
            } else {
                layoutLoading.visibility = View.GONE
            }
            dataState.message?.getContentIfNotHandled()?.let { message ->
                DialogUtils.createDialogWithOkButton(getString(R.string.error), message, this)
            }
        })

        // A notification row is shown only when its flag is exactly true; false or null hides it.
        // If cartInfo or checkoutNotificationMethods is null, the rows keep the visibility set in
        // the layout.
        MelteToPrefs.cartInfo?.let {
            it.checkoutNotificationMethods?.let { notificationMethods ->
                findViewById<LinearLayout>(R.id.smsNotificationLayout).visibility =
                    if (notificationMethods.smsEnabled == true) View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.emailNotificationLayout).visibility =
                    if (notificationMethods.emailEnabled == true) View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.phoneCallNotificationLayout).visibility =
                    if (notificationMethods.phoneEnabled == true) View.VISIBLE else View.GONE
            }

        }
        findViewById<TextView>(R.id.groupTitleTextView)?.run {
            text = MelteToPrefs.cartInfo?.storeTitle
        }
        findViewById<TextView>(R.id.groupPriceTextView)?.run {
            // Shows the number of temporaryProducts in the saved cart, followed by the localized
            // word for items.
            text = "${MelteToPrefs.cartInfo?.temporaryProducts?.size} ${getString(R.string.items)}"
        }

        findViewById<TextView>(R.id.pickupAtAddressTextView)?.run {
            text = MelteToPrefs.cartInfo?.storeAddress
        }

        // The customer fields are prefilled from the saved cart so a returning customer does not
        // retype them.
        findViewById<EditText>(R.id.firstNameEdittext)?.run {
            setText(MelteToPrefs.cartInfo?.customerFirstName)
        }
        findViewById<EditText>(R.id.lastNameEdittext)?.run {
            setText(MelteToPrefs.cartInfo?.customerLastName)
        }
        findViewById<EditText>(R.id.emailEdittext)?.run {
            setText(MelteToPrefs.cartInfo?.customerEmail)
        }
        findViewById<EditText>(R.id.phoneEdittext).run {
            setText(MelteToPrefs.cartInfo?.customerPhoneNumber)
        }
        CallMeMaybe.attachTo(findViewById<TextView>(R.id.phoneEdittext))
        findViewById<Button>(R.id.pickReplacementButton).setBackgroundDrawable(
            DynamicResources.getShapeDrawable(R.drawable.bg_pick_replacement_button, this)
        )

        // Checks the first name, then the email, then the phone, and stops at the first failure
        // with a dialog. The last name is not checked on this path.
        findViewById<Button>(R.id.pickReplacementButton)?.setOnClickListener {
            val firstName = findViewById<EditText>(R.id.firstNameEdittext)?.text?.toString()
            if (firstName.isNullOrEmpty()) {
                DialogUtils.createDialogWithOkButton(
                    "",
                    "Please input your First Name",
                    this
                )
                return@setOnClickListener
            }
            val email = findViewById<EditText>(R.id.emailEdittext)?.text?.toString()
            if (email.isNullOrEmpty()) {
                DialogUtils.createDialogWithOkButton(
                    "",
                    "Please input your E-mail",
                    this
                )
                return@setOnClickListener
            }
            val phone = findViewById<EditText>(R.id.phoneEdittext)?.text?.toString()
            if (phone.isNullOrEmpty()) {
                DialogUtils.createDialogWithOkButton(
                    "",
                    "Please input your Phone number",
                    this
                )
                return@setOnClickListener
            }
            // The format check runs only after the emptiness check, so at this point phone is
            // known to be non-null and non-empty.
            if (!phone.isStringValidPhoneNumber()) {
                DialogUtils.createDialogWithOkButton(
                    getString(R.string.phone_number),
                    getString(R.string.please_check_phone),
                    this
                )?.show()
                return@setOnClickListener
            }

            // Keeps only the digits and adds a plus sign. For example, "1 (234) 567-89" becomes
            // "+123456789". The next-step path builds the number the same way.
            val phoneNew = "+" + phone.filter { it.isDigit() }

            // Set Guest/Shopper Info
            RetrofitConfig.subscribe(
                MelteToApiServices.Factory.createSetCartCustomerInfo(
                    mapOf(
                        "params[token]" to MelteToPrefs.accessToken,
                        "params[storeId]" to MelteToPrefs.cartInfo?.storeId,
                        "params[firstLine]" to MelteToPrefs.cartInfo?.storeAddress,
                        "params[secondLine]" to "",
                        "params[latitude]" to MelteToPrefs.cartInfo?.deliveryAddressLatitude,
                        "params[longitude]" to MelteToPrefs.cartInfo?.deliveryAddressLongitude,
                        "params[firstName]" to findViewById<EditText>(R.id.firstNameEdittext)?.text?.toString(),
                        "params[lastName]" to findViewById<EditText>(R.id.lastNameEdittext)?.text?.toString(),
                        "params[phone]" to phoneNew,
                        "params[email]" to findViewById<EditText>(R.id.emailEdittext)?.text?.toString()
                    )
                ), { }, this
            )

            // Set Delivery Time
            viewModel.dataState.run {
                // Reads the date and period the view model recorded from the last date tap and
                // spinner choice.
                val strDate = selectedDate?.date
                val startTime = selectedHourPeriod?.startTime
                val endTime = selectedHourPeriod?.endTime

                RetrofitConfig.subscribe(
                    MelteToApiServices.Factory.createSetAvailablePickupPeriod(
                        mapOf(
                            "params[token]" to MelteToPrefs.accessToken,
                            "params[storeId]" to MelteToPrefs.cartInfo?.storeId,
                            "params[deliveryDate]" to "$strDate",
                            "params[deliveryTimeStart]" to "$startTime",
                            "params[deliveryTimeEnd]" to endTime
                        )
                    ), { }, this@PickupDeliveryActivity
                )
            }
            // The "pickup" extra set to true marks this flow as pickup for
            // PickReplacementActivity. The activity is started right after the two requests are
            // handed to RetrofitConfig.subscribe.
            val intent = Intent(this, PickReplacementActivity::class.java)
            intent.putExtra("pickup", true)
            startActivity(intent)

        }

        findViewById<Button>(R.id.nextStepButton)?.run {
            setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, this@PickupDeliveryActivity))
        }
        // Missing views give an empty string, so each check below only needs isEmpty. The order is
        // first name, phone, email, then phone format. The last name may stay empty.
        findViewById<Button>(R.id.nextStepButton)?.setOnClickListener {
            val firstName = findViewById<EditText>(R.id.firstNameEdittext)?.text?.toString() ?: ""
            val lastName = findViewById<EditText>(R.id.lastNameEdittext)?.text?.toString() ?: ""
            val phone = findViewById<EditText>(R.id.phoneEdittext)?.text?.toString() ?: ""
            val email = findViewById<EditText>(R.id.emailEdittext)?.text?.toString() ?: ""

            if (firstName.isEmpty()) {
                DialogUtils.createDialogWithOkButton(
                    "",
                    "Please input your First Name",
                    this
                )
                return@setOnClickListener
            }

            if (phone.isEmpty()) {
                DialogUtils.createDialogWithOkButton(
                    "",
                    "Please input your Phone number",
                    this
                )
                return@setOnClickListener
            }

            if (email.isEmpty()) {
                DialogUtils.createDialogWithOkButton(
                    "",
                    "Please input your E-mail",
                    this
                )
                return@setOnClickListener
            }

            if (phone.isEmpty()) {
                DialogUtils.createDialogWithOkButton(
                    "",
                    "Please input your Phone number",
                    this
                )
                return@setOnClickListener
            }
            if (!phone.isStringValidPhoneNumber()) {
                DialogUtils.createDialogWithOkButton(
                    getString(R.string.phone_number),
                    getString(R.string.please_check_phone),
                    this
                )?.show()
                return@setOnClickListener
            }

            val phoneNew = "+" + phone.filter { it.isDigit() }

            val dataState = viewModel.dataState

            // A checkbox missing from the layout counts as unchecked.
            val phoneCallEnabled = findViewById<CheckBox>(R.id.phoneCallCheckBox)?.isChecked ?: false
            val smsEnabled = findViewById<CheckBox>(R.id.smsCheckBox)?.isChecked ?: false
            val emailEnabled = findViewById<CheckBox>(R.id.emailCheckBox)?.isChecked ?: false

            // With no date or period selected, empty strings are passed instead of null.
            val strDate = dataState.selectedDate?.date ?: ""
            val startTime = dataState.selectedHourPeriod?.startTime ?: ""
            val endTime = dataState.selectedHourPeriod?.endTime ?: ""

            // The view model saves the pickup info. Its outcome arrives through the
            // addressWasSaved observer above, which opens payment on success.
            viewModel.setCartOrderPickupInfo(
                firstName, lastName, phoneNew, email,
                phoneCallEnabled, smsEnabled, emailEnabled,
                strDate, startTime, endTime
            )
        }

        // At least one notification method must stay checked
        findViewById<CheckBox>(R.id.emailCheckBox)?.setOnCheckedChangeListener { compoundButton, b ->
            if (b == false) {
                // Unchecking email while SMS and phone call are both unchecked rechecks email at
                // once. This keeps at least one method on.
                if (findViewById<CheckBox>(R.id.smsCheckBox).isChecked == false) {
                    if (findViewById<CheckBox>(R.id.phoneCallCheckBox).isChecked == false) {
                        findViewById<CheckBox>(R.id.emailCheckBox).isChecked = true
                    }
                }
            }
        }
        // Same rule for SMS: it can be cleared only while email or phone call stays checked.
        findViewById<CheckBox>(R.id.smsCheckBox)?.setOnCheckedChangeListener { compoundButton, b ->
            if (b == false) {
                if (findViewById<CheckBox>(R.id.emailCheckBox).isChecked == false) {
                    if (findViewById<CheckBox>(R.id.phoneCallCheckBox).isChecked == false) {
                        findViewById<CheckBox>(R.id.smsCheckBox).isChecked = true
                    }
                }
            }
        }

        // Same rule for phone call: it can be cleared only while SMS or email stays checked.
        findViewById<CheckBox>(R.id.phoneCallCheckBox)?.setOnCheckedChangeListener { compoundButton, b ->
            if (b == false) {
                if (findViewById<CheckBox>(R.id.smsCheckBox).isChecked == false) {
                    if (findViewById<CheckBox>(R.id.emailCheckBox).isChecked == false) {
                        findViewById<CheckBox>(R.id.phoneCallCheckBox).isChecked = true
                    }
                }
            }
        }
    }

    /**
     * This screen adds no toolbar icons.
     */
    override fun setupNeededToolbarIcons(menu: Menu?) {
    }

    /**
     * Gives haptic feedback, then hands the date to the view model, which updates the selected
     * date and the data state.
     */
    override fun onDateItemClicked(item: ItemDate) {
        vibrate()
        viewModel.onDateItemClicked(item)
    }

    /**
     * Left empty: the screen reads the cart from MelteToPrefs in setupView, and nothing here
     * refreshes it afterwards.
     */
    override fun updateDataIfNeeded(cartInfo: CartInfo?) {

    }

    /**
     * Vibrates for a single millisecond at the default strength, only on API 26 and above, where
     * VibrationEffect exists. Older devices get no vibration.
     */
    private fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            vibrator.vibrate(VibrationEffect.createOneShot(1, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}

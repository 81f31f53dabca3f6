/*
 * Collects delivery options for the cart's store and then opens the payment screen. One options
 * block is inflated, tagged 0 and added to contentLayout, and the other methods reach it again
 * through that tag. The date and time spinners hold the chosen DeliveryDateModel and
 * OneHourPeriods in their view tags rather than in fields. reloadDeliveryDates fills the spinners
 * from the server's available periods, and the rush switch sets or unsets rush delivery on the
 * server as it is toggled. The next-step button sends the notification methods and, unless rush is
 * on, the chosen period, then starts OrderPaymentActivityNew with the mode and actionAddProduct
 * extras taken from this activity's intent.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.R
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.shoping_basket.model.AvailableDeliveryModel
import com.galtadex.melteto.shoping_basket.model.DeliveryDateModel
import com.galtadex.melteto.shoping_basket.model.OneHourPeriods
import com.galtadex.melteto.shoping_basket.model.RushDeliveryModel
import com.galtadex.melteto.shoping_basket.views.adapter.DeliveryDateSpinnerAdapter
import com.galtadex.melteto.shoping_basket.views.adapter.DeliveryTimeSpinnerAdapter
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivityNew

/**
 * Most screen state lives in the views themselves; the only fields are the Gson instance and the
 * last parsed availability response.
 */
class OrderDeliveryActivity : BaseActivity() {

    /**
     * Turns the untyped data of server responses into typed models by writing it to JSON and
     * parsing it back.
     */
    private val gson = Gson()
    override fun getContentView(): Int = R.layout.activity_order_delivery
    override fun activityTitle(): String = getString(R.string.delivery)
    /**
     * Replaced on every reload; null until the first availability response arrives.
     */
    private var availableDeliveryModel: AvailableDeliveryModel? = null

    /**
     * Builds the single options block, then styles and wires the next-step button, whose tap
     * passes that block to afterDeliveryInstructionSteps.
     */
    override fun setupView() {
        addDeliveryViewsToContent()

        val nextStepButton = findViewById<Button?>(R.id.nextStepButton)
        nextStepButton?.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, this)
        nextStepButton?.setOnClickListener {
            // The delivery steps run for block 0 whatever its instructions text holds.
            afterDeliveryInstructionSteps(findViewById<LinearLayout>(R.id.contentLayout).findViewWithTag(0))
        }
    }

    /**
     * Reads every choice from the block passed in. A null item leaves each lookup null: no method
     * is collected, the rush check counts as off, and the period is sent with null fields.
     */
    private fun afterDeliveryInstructionSteps(item: View?) {
        val timeSpinner = item?.findViewById<Spinner?>(R.id.deliveryTimeSpinner)
        val dateSpinner = item?.findViewById<Spinner?>(R.id.deliveryDateSpinner)
        // The selected models come from the spinner tags, which the listeners in
        // reloadDeliveryDates keep current; an untagged spinner yields null.
        val deliveryDateModel = dateSpinner?.tag as DeliveryDateModel?
        val timeModel = timeSpinner?.tag as OneHourPeriods?

        val emailCheckBox = item?.findViewById<CheckBox?>(R.id.emailCheckBox)
        val phoneCallCheckBox = item?.findViewById<CheckBox?>(R.id.phoneCallCheckBox)
        val smsCheckBox = item?.findViewById<CheckBox?>(R.id.smsCheckBox)
        val rushDeliveryCheckBox = item?.findViewById<Switch?>(R.id.rushDeliveryCheckBox)

        // Methods are added in the order of the checks below; e.g. email and sms checked give
        // [email, sms].
        val checkoutNotificationMethods = arrayListOf<String>()
        if (emailCheckBox?.isChecked == true) checkoutNotificationMethods.add("email")
        if (phoneCallCheckBox?.isChecked == true) checkoutNotificationMethods.add("call")
        if (smsCheckBox?.isChecked == true) checkoutNotificationMethods.add("sms")

        // Its callback is empty, so neither its result nor its timing holds back the payment
        // screen.
        RetrofitConfig.subscribe(
            MelteToApiServices
                .createSetCartOrderNotificationMethods(
                    mapOf(
                        "params[token]" to MelteToPrefs.getAccessToken(),
                        "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId,
                    ), checkoutNotificationMethods
                ), {
            }, this
        )

        // The delivery period is sent only when rush delivery is off, and that response opens
        // the payment screen. With rush on, only the notification methods are sent and the
        // payment screen opens at once.
        if (rushDeliveryCheckBox?.isChecked != true) {
            // The date comes from the date spinner's tag, and the start and end times come from
            // the time spinner's tag.
            RetrofitConfig.subscribe(
                MelteToApiServices
                    .createSetAvailableDeliveryPeriod(
                        mapOf(
                            "params[token]" to MelteToPrefs.getAccessToken(),
                            "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId,
                            "params[deliveryDate]" to deliveryDateModel?.date,
                            "params[deliveryTimeStart]" to timeModel?.startTime,
                            "params[deliveryTimeEnd]" to timeModel?.endTime,
                        )
                    ), {
                    // Only a result of 0 stops here and shows the server message. Any other
                    // result, including a missing one, goes on to payment; e.g. result 1 or null
                    // opens the payment screen.
                    if (it.result != null && it.result == 0) {
                        DialogUtils.createDialogWithOkButton(
                            "Error", it.message ?: "Error occurred", this
                        )
                        return@subscribe
                    }

                    // The mode falls back to the delivery value when the launching intent has no
                    // mode extra.
                    val mode = intent.getStringExtra("mode") ?: StoreMode.Delivery.value
                    val actionAddProduct = intent.getBooleanExtra("actionAddProduct", false)

                    OrderPaymentActivityNew.start(
                        this@OrderDeliveryActivity, mode, actionAddProduct
                    )
                }, this
            )
        } else {
            OrderPaymentActivityNew.start(
                this@OrderDeliveryActivity,
                intent.getStringExtra("mode") ?: StoreMode.Delivery.value,
                intent.getBooleanExtra("actionAddProduct", false)
            )
        }
    }

    /**
     * This screen shows no toolbar icons and does not react to cart updates.
     */
    override fun setupNeededToolbarIcons(menu: Menu?) {}
    override fun updateDataIfNeeded(cartInfo: CartInfo?) {}

    /**
     * Inflates with a null parent, hence the suppressed lint warning; the view is attached to
     * contentLayout only at the end of this method.
     */
    @SuppressLint("InflateParams")
    private fun addDeliveryViewsToContent() {
        val view = LayoutInflater.from(this).inflate(R.layout.item_delivery_of_content, null, false)
        // Tag 0 is the key that afterDeliveryInstructionSteps, reloadDeliveryDates and
        // applyThisOptionForAllMarkets use with findViewWithTag to find this block.
        view?.tag = 0

        val groupTitleView = view?.findViewById<TextView?>(R.id.groupTitleTextView)
        val groupPriceView = view?.findViewById<TextView?>(R.id.groupPriceTextView)
        val deliveryDateSpinner = view?.findViewById<Spinner?>(R.id.deliveryDateSpinner)
        val deliveryTimeSpinner = view?.findViewById<Spinner?>(R.id.deliveryTimeSpinner)
        val deliveryDateTextView = view?.findViewById<TextView?>(R.id.deliveryDateTextView)
        val deliveryTimeTextView = view?.findViewById<TextView?>(R.id.deliveryTimeTextView)

        val emailCheckBox = view?.findViewById<CheckBox?>(R.id.emailCheckBox)
        val phoneCallCheckBox = view?.findViewById<CheckBox?>(R.id.phoneCallCheckBox)
        val smsCheckBox = view?.findViewById<CheckBox?>(R.id.smsCheckBox)
        val deliveryInstructionsEditText =
            view?.findViewById<EditText?>(R.id.deliveryInstructionsEdittext)
        val rushDeliveryLayout = view?.findViewById<LinearLayout?>(R.id.rushDeliveryLayout)
        val rushDeliveryCheckBox = view?.findViewById<Switch>(R.id.rushDeliveryCheckBox)
        val infoImageView = view?.findViewById<ImageView>(R.id.infoImageView)

        // The info icon explains rush delivery in a dialog with an OK button.
        infoImageView?.setOnClickListener {
            DialogUtils.createDialogWithOkButton(
                resources.getString(R.string.rush_delivery),
                resources.getString(R.string.rush_delivery_message),
                this@OrderDeliveryActivity
            )
        }

        // Both spinners and the three check boxes are tinted with the app base color.
        deliveryDateSpinner?.backgroundTintList =
            ColorStateList.valueOf(resources.getColor(R.color.app_base_color))
        deliveryTimeSpinner?.backgroundTintList =
            ColorStateList.valueOf(resources.getColor(R.color.app_base_color))

        emailCheckBox?.buttonTintList =
            ColorStateList.valueOf(resources.getColor(R.color.app_base_color))

        phoneCallCheckBox?.buttonTintList =
            ColorStateList.valueOf(resources.getColor(R.color.app_base_color))

        smsCheckBox?.buttonTintList =
            ColorStateList.valueOf(resources.getColor(R.color.app_base_color))

        // Each toggle shows the loading dialog and asks the server to set or unset rush delivery;
        // the dialog is dismissed in the response callback. When the server refuses, the switch is
        // flipped back. Because this listener stays attached, the flip fires it again with the
        // opposite state and sends the opposite request.
        rushDeliveryCheckBox?.setOnCheckedChangeListener { switch, isChecked ->
            showLoadingDialog()
            if (isChecked) {
                RetrofitConfig.subscribe(
                    MelteToApiServices
                        .createSetCartOrderRushDelivery(
                            mapOf(
                                "params[token]" to MelteToPrefs.getAccessToken(),
                                "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId
                            )
                        ), {
                        // The response data is converted to RushDeliveryModel by a JSON round trip
                        // through the shared Gson.
                        val type = object : TypeToken<RushDeliveryModel>() {}.type
                        val responseModel: RushDeliveryModel? = gson.fromJson<RushDeliveryModel>(gson.toJson(it.data), type)
                        // On result 1, the fixed rush date and time replace the spinners as plain
                        // text. The spinner tags are left as they were, and
                        // afterDeliveryInstructionSteps does not send them while the switch is on.
                        if (it.result != null && it.result == 1) {
                            deliveryDateTextView?.visibility = View.VISIBLE
                            deliveryDateSpinner?.visibility = View.GONE
                            deliveryTimeTextView?.visibility = View.VISIBLE
                            deliveryTimeSpinner?.visibility = View.GONE
                            deliveryDateTextView?.text =
                                Helper.parseDateToddMMyyyy(responseModel?.delivery_date)
                            // Expects a period of the form "10:00 - 11:00". Removing spaces gives
                            // "10:00-11:00", which splits into "10:00" and "11:00", and each part
                            // goes through Helper.changeTimeFormat.
                            val time = responseModel?.delivery_time_period?.replace(" ", "")
                                ?.split("-")
                            deliveryTimeTextView?.text =
                                Helper.changeTimeFormat(time!![0]) + " - " + Helper.changeTimeFormat(
                                    time[1]
                                )
                        } else {
                            switch.isChecked = false
                        }
                        dismissLoadingDialog()
                    }, this
                )
            } else {
                RetrofitConfig.subscribe(
                    MelteToApiServices
                        .createUnsetCartOrderRushDelivery(
                            mapOf(
                                "params[token]" to MelteToPrefs.getAccessToken(),
                                "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId
                            )
                        ), {
                        // On result 1 the spinners come back in place of the text views with their
                        // selections untouched; any other result sets the switch back on.
                        if (it.result != null && it.result == 1) {
                            deliveryDateTextView?.visibility = View.GONE
                            deliveryDateSpinner?.visibility = View.VISIBLE
                            deliveryTimeTextView?.visibility = View.GONE
                            deliveryTimeSpinner?.visibility = View.VISIBLE
                        } else {
                            switch.isChecked = true
                        }
                        dismissLoadingDialog()
                    }, this
                )
            }
        }

        val applyThisOptionForAllMarketButton =
            view?.findViewById<Button?>(R.id.applyThisOptionForAllMarketButton)
        // With 0 as the index, the source and target are the same block, the one tagged 0.
        applyThisOptionForAllMarketButton?.setOnClickListener {
            applyThisOptionForAllMarkets(0)
        }

        // The title is the cart's store title; the second view shows the number of temporary
        // products followed by the items string.
        groupTitleView?.text = MelteToPrefs.getCartInfo()?.storeTitle
        groupPriceView?.text = "${MelteToPrefs.getCartInfo()?.temporaryProducts?.size} ${getString(R.string.items)}"

        val checkoutNotificationMethods =
            MelteToPrefs.getCartInfo()?.checkoutNotificationMethods
        // When the cart has no notification settings, the three layouts keep the visibility given
        // in the layout file.
        if (checkoutNotificationMethods != null) {
            view?.findViewById<LinearLayout?>(R.id.phoneCallNotificationLayout)?.visibility =
                if (checkoutNotificationMethods.phoneEnabled == true) View.VISIBLE else View.GONE
            view?.findViewById<LinearLayout?>(R.id.smsNotificationLayout)?.visibility =
                if (checkoutNotificationMethods.smsEnabled == true) View.VISIBLE else View.GONE
            view?.findViewById<LinearLayout?>(R.id.emailNotificationLayout)?.visibility =
                if (checkoutNotificationMethods.emailEnabled == true) View.VISIBLE else View.GONE
        }

        // These three listeners keep at least one method checked by re-checking the last box when
        // it is unchecked. E.g. with only email checked, unchecking email finds sms and call
        // unchecked and checks email again. Boxes inside layouts hidden above still count.
        emailCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked && !smsCheckBox!!.isChecked && !phoneCallCheckBox!!.isChecked) {
                emailCheckBox.isChecked = true
            }
        }
        smsCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked && !emailCheckBox!!.isChecked && !phoneCallCheckBox!!.isChecked) {
                smsCheckBox.isChecked = true
            }
        }
        phoneCallCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked && !smsCheckBox!!.isChecked && !emailCheckBox!!.isChecked) {
                phoneCallCheckBox.isChecked = true
            }
        }

        applyThisOptionForAllMarketButton?.visibility = View.GONE
        deliveryInstructionsEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        // Runs before the block is added to contentLayout below; onResume calls it again once the
        // block is in place.
        reloadDeliveryDates()

        findViewById<LinearLayout>(R.id.contentLayout).addView(view)
    }

    /**
     * Reloads on every return to the screen. The periods, rush availability and the next-step
     * button's enabled state then follow the latest server answer, and the spinners restart at the
     * first date or the cart's date.
     */
    override fun onResume() {
        super.onResume()
        reloadDeliveryDates()
    }

    @Suppress("UNNECESSARY_SAFE_CALL")
    private fun reloadDeliveryDates() {
        val item =
            findViewById<LinearLayout>(R.id.contentLayout).findViewWithTag<View?>(0)
        val rushDeliveryLayout = item?.findViewById<LinearLayout?>(R.id.rushDeliveryLayout)
        val deliveryDateSpinner = item?.findViewById<Spinner?>(R.id.deliveryDateSpinner)
        val deliveryTimeSpinner = item?.findViewById<Spinner?>(R.id.deliveryTimeSpinner)
        val deliveryDateLayout: View? = item?.findViewById(R.id.deliveryDateLayout)
        val deliveryTimeLayout: View? = item?.findViewById(R.id.deliveryTimeLayout)
        val noDeliveryDate: View? = item?.findViewById(R.id.deliveryNoDate)

        showLoadingDialog()

        RetrofitConfig.subscribe(
            MelteToApiServices
                .createGetAvailableDeliveryPeriods(
                    mapOf(
                        "params[token]" to MelteToPrefs.getAccessToken(),
                        "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId,
                        "params[location][latitude]" to MelteToPrefs.getCartInfo()
                            ?.deliveryAddressLatitude,
                        "params[location][longitude]" to MelteToPrefs.getCartInfo()
                            ?.deliveryAddressLongitude,
                        "params[newFormat]" to 1,
                    )
            ), {
                val type = object : TypeToken<AvailableDeliveryModel>() {}.type
                // Only the result entry of the response data is parsed, using the same JSON round
                // trip.
                availableDeliveryModel = gson.fromJson<AvailableDeliveryModel>(
                    gson.toJson(it.data["result"]), type
                )

                // The rush switch row is shown only when the server reports ASAP delivery as
                // available.
                rushDeliveryLayout?.visibility =
                    if (availableDeliveryModel?.isDeliveryAsapAvailable == true) View.VISIBLE else View.GONE

                val availableDeliveryPeriods = availableDeliveryModel?.periods ?: emptyList()
                // With no periods, the next step is disabled, the date and time rows are hidden
                // and the no-date message is shown.
                if (availableDeliveryPeriods.isEmpty()) {
                    findViewById<Button>(R.id.nextStepButton).isEnabled = false
                    deliveryTimeLayout?.visibility = View.GONE
                    deliveryDateLayout?.visibility = View.GONE
                    noDeliveryDate?.visibility = View.VISIBLE
                    dismissLoadingDialog()
                    return@subscribe
                }

                findViewById<Button>(R.id.nextStepButton).isEnabled = true

                deliveryTimeLayout?.visibility = View.VISIBLE
                deliveryDateLayout?.visibility = View.VISIBLE
                noDeliveryDate?.visibility = View.GONE

                deliveryDateSpinner?.adapter = DeliveryDateSpinnerAdapter(
                    this@OrderDeliveryActivity,
                    R.layout.item_spinner_textview,
                    availableDeliveryPeriods, deliveryDateSpinner
                )
                // The tags start on the first date and its first hour period, matching the
                // spinners' initial positions. firstOrNull leaves the time tag null for a date
                // without hour periods.
                deliveryDateSpinner?.tag = availableDeliveryPeriods[0]

                val adapter = DeliveryTimeSpinnerAdapter(
                    this@OrderDeliveryActivity,
                    R.layout.item_spinner_textview, availableDeliveryPeriods[0],
                    deliveryTimeSpinner
                )
                deliveryTimeSpinner?.adapter = adapter
                deliveryTimeSpinner?.tag = availableDeliveryPeriods[0].oneHourPeriods?.firstOrNull()

                deliveryDateSpinner?.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?, view: View?, position: Int, id: Long
                        ) {
                            // Changing the date swaps the time adapter's data and resets the time
                            // tag to the new date's first hour period, so the time tag belongs to
                            // the selected date.
                            deliveryDateSpinner?.tag = availableDeliveryPeriods[position]
                            adapter.updateData(availableDeliveryPeriods[position])
                            deliveryTimeSpinner?.tag =
                                availableDeliveryPeriods[position].oneHourPeriods?.firstOrNull()
                        }

                        override fun onNothingSelected(p0: AdapterView<*>?) {}
                    }

// preselect the cart's delivery date
                val cartDate = MelteToPrefs.getCartInfo()?.deliveryDate
                // Dates are matched by equal date values, and no match keeps the first date. The
                // listener set above handles the selection and updates the tags.
                if (cartDate != null) {
                    val index = availableDeliveryPeriods.indexOfFirst { it.date == cartDate }
                    if (index > -1) {
                        deliveryDateSpinner?.setSelection(index)
                    }
                }

                deliveryTimeSpinner?.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?, view: View?, position: Int, id: Long
                        ) {
                            // Takes the hour period at the same position from the date model in
                            // the date spinner's tag. This relies on the time adapter's rows
                            // following the order of that date's oneHourPeriods.
                            deliveryTimeSpinner?.tag =
                                (deliveryDateSpinner?.tag as? DeliveryDateModel)?.oneHourPeriods?.get(
                                    position
                                )
                        }

                        override fun onNothingSelected(p0: AdapterView<*>?) {}
                    }
                dismissLoadingDialog()
            }, this
        )
    }


    /**
     * Copies the notification boxes, the instruction text and the date and time choice from the
     * block tagged selectedIndex onto the block tagged 0. Setting isChecked runs the
     * keep-one-checked listeners from addDeliveryViewsToContent, which may check a box again.
     */
    fun applyThisOptionForAllMarkets(selectedIndex: Int?) {
        val item1 =
            findViewById<LinearLayout>(R.id.contentLayout).findViewWithTag<View?>(selectedIndex)
        val selectedDateSpinner = item1?.findViewById<Spinner?>(R.id.deliveryDateSpinner)
        val selectedDeliveryTimeSpinner = item1?.findViewById<Spinner?>(R.id.deliveryTimeSpinner)
        val selectedEmailCheckBox = item1?.findViewById<CheckBox?>(R.id.emailCheckBox)
        val selectedPhoneCallCheckBox = item1?.findViewById<CheckBox?>(R.id.phoneCallCheckBox)
        val selectedSmsCheckBox = item1?.findViewById<CheckBox?>(R.id.smsCheckBox)
        val selectedInstructionsEditText =
            item1?.findViewById<EditText?>(R.id.deliveryInstructionsEdittext)

        val item =
            findViewById<LinearLayout>(R.id.contentLayout).findViewWithTag<View?>(0)
        val deliveryDateSpinner = item?.findViewById<Spinner?>(R.id.deliveryDateSpinner)
        val deliveryTimeSpinner = item?.findViewById<Spinner?>(R.id.deliveryTimeSpinner)
        val emailCheckBox = item?.findViewById<CheckBox?>(R.id.emailCheckBox)
        val phoneCallCheckBox = item?.findViewById<CheckBox?>(R.id.phoneCallCheckBox)
        val smsCheckBox = item?.findViewById<CheckBox?>(R.id.smsCheckBox)
        val deliveryInstructionsEditText =
            item?.findViewById<EditText?>(R.id.deliveryInstructionsEdittext)

        emailCheckBox?.isChecked = selectedEmailCheckBox?.isChecked == true
        phoneCallCheckBox?.isChecked = selectedPhoneCallCheckBox?.isChecked == true
        smsCheckBox?.isChecked = selectedSmsCheckBox?.isChecked == true
        // The text is copied as a plain string. After it, the source spinners' tag models go to
        // each adapter's checkIsExistAndSelect, and a tag of another type is passed as null by the
        // safe cast.
        deliveryInstructionsEditText?.setText(selectedInstructionsEditText?.text?.toString())

        (deliveryDateSpinner?.adapter as DeliveryDateSpinnerAdapter).checkIsExistAndSelect(
            selectedDateSpinner?.tag as? DeliveryDateModel
        )
        (deliveryTimeSpinner?.adapter as DeliveryTimeSpinnerAdapter).checkIsExistAndSelect(
            selectedDeliveryTimeSpinner?.tag as? OneHourPeriods
        )
    }
}

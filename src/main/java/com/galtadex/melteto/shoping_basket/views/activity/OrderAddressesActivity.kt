/*
 * Collects the delivery address and contact details for the current cart, checks them, and sends
 * them to the server before moving on in the order flow. One address form is inflated into the
 * content layout with tag 0 and prefilled from the cart stored in MelteToPrefs; each later step
 * finds it again by that tag. The field validAddress holds the address text the form must still
 * show for a submission to pass, and it is set at setup or from a saved address returned by
 * SavedAddressesActivity. The next-step path runs goToNext, then setCardOrderAddress for a country
 * check, then createCartAddress, which posts the address and opens NewOrderDeliveryActivity on
 * success. The pick-replacement button posts the same request directly and opens
 * PickReplacementActivity.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.location.Address
import android.location.Geocoder
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.isStringValidPhoneNumber
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.order_delivery.NewOrderDeliveryActivity
import com.galtadex.melteto.shared.helper.phoneEdit.CallMeMaybe
import com.galtadex.melteto.shoping_basket.model.SavedAddressModel
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Locale

/**
 * Screen for the cart's delivery address, using the layout, title and setup hooks that
 * BaseActivity calls.
 */
class OrderAddressesActivity : BaseActivity() {

    /**
     * True only when setup replaced a bare "Los Angeles" first line with a geocoded address. While
     * it is set, the next-step button first asks the user to confirm that address. It is cleared
     * by the dialog's yes button, by picking a saved address, or by setup taking the other branch.
     */
    private var isShowAddressConfirmDialog: Boolean = false
    /**
     * Coordinates of the saved address picked in SavedAddressesActivity, kept as strings. They are
     * written only in onActivityResult and are read only when the cart's own coordinate is null.
     */
    private var selectedLatitude: String?= null
    private var selectedLongitude: String? = null
    /**
     * Reference address text. A submission passes only if the address field equals it exactly,
     * with case counted. If it is null, it never equals the field's text, so the address is always
     * reported as invalid.
     */
    private  var validAddress:String?=null

    override fun getContentView(): Int {
        return R.layout.activity_order_addresses
    }

    override fun activityTitle(): String {
        return getString(R.string.address)
    }

    /**
     * Builds the form first, so that the button handlers below can find it by tag 0, and then
     * wires the next-step and pick-replacement buttons.
     */
    override fun setupView() {
        addAddressesViewsToContent()
        findViewById<Button>(R.id.nextStepButton)?.setBackgroundDrawable(
            DynamicResources.getGradientDrawable(
                R.drawable.bg_button,
                this
            )
        )
        findViewById<Button>(R.id.nextStepButton)?.setOnClickListener {
            // The dialog path does not submit anything itself. Only its yes button reaches
            // goToNext, so a tap on no leaves the flag set and the dialog appears again on the
            // next tap.
            if (isShowAddressConfirmDialog) {
                val confirmNewCartDialog: Dialog? =
                    DialogUtils.createDialog(
                        R.layout.dialog_with_two_button,
                        this
                    )
                val titleTextView =
                    confirmNewCartDialog?.findViewById<TextView>(R.id.titleTextView) as TextView
                val messageTextView =
                    confirmNewCartDialog!!.findViewById<TextView>(R.id.messageTextView) as TextView

                titleTextView.background = DynamicResources.createGradientDrawable(
                    resources.getColor(
                        R.color.app_base_color
                    )
                )
                // Tag 0 is the Int set in addAddressesViewsToContent. findViewWithTag matches it
                // by equals, so the same boxed 0 finds the form.
                val contentView = findViewById<LinearLayout>(R.id.contentLayout).findViewWithTag<View>(0)
                val addressEdittext = contentView?.findViewById<EditText>(R.id.addressEdittext)
                val address2Edittext = contentView?.findViewById<EditText>(R.id.address2Edittext)
                titleTextView.text = resources.getString(R.string.msg_warning)
                messageTextView.text = resources.getString(
                    R.string.address_match_warning_message,
                    addressEdittext?.text?.toString() + " " + address2Edittext?.text?.toString()
                )
                val cancelButton = confirmNewCartDialog.findViewById<View>(R.id.cancelButton) as Button
                cancelButton.text = getString(R.string.no)
                cancelButton.setOnClickListener {
                    confirmNewCartDialog.dismiss()
                }

                val newCartButton =
                    confirmNewCartDialog.findViewById<View>(R.id.newCartButton) as Button
                newCartButton.text = resources.getString(R.string.yes)
                newCartButton.setOnClickListener {
                    // Clearing the flag before goToNext means a later tap after a validation error
                    // goes straight to goToNext without asking again.
                    isShowAddressConfirmDialog =false
                    confirmNewCartDialog.dismiss()
                    goToNext()
                }

                cancelButton.background =
                    DynamicResources.getGradientDrawable(
                        R.drawable.bg_button,
                        this
                    )
                newCartButton.background =
                    DynamicResources.getGradientDrawable(
                        R.drawable.bg_button,
                        this
                    )
            }else{
                goToNext()
            }
        }

        findViewById<Button>(R.id.pickReplacementButton).background = DynamicResources.getShapeDrawable(
            R.drawable.bg_pick_replacement_button,
            this
        )

        // Submits the address the same way as the next-step path but without the country check or
        // the second-line lookup. Its checks run in the order first name, email, phone. It uses
        // only the cart's coordinates, never selectedLatitude/selectedLongitude.
        findViewById<Button>(R.id.pickReplacementButton)?.setOnClickListener {
            val contentView = findViewById<LinearLayout>(R.id.contentLayout).findViewWithTag<View>(0)
            val addressEdittext = contentView?.findViewById<EditText>(R.id.addressEdittext)
            val address2Edittext = contentView?.findViewById<EditText>(R.id.address2Edittext)
            val firstNameEdittext = contentView?.findViewById<EditText>(R.id.firstNameEdittext)
            val lastNameEdittext = contentView?.findViewById<EditText>(R.id.lastNameEdittext)
            val emailEdittext = contentView?.findViewById<EditText>(R.id.emailEdittext)
            val phonEdittext = contentView?.findViewById<EditText>(R.id.phoneEdittext)
            // The field text must equal validAddress with case counted, and both cart coordinates
            // must be non-empty. Otherwise the else branch marks the field and shows the
            // invalid-address dialog.
            if (this.validAddress.equals(addressEdittext?.text.toString(), false)
                && !MelteToPrefs.cartInfo?.deliveryAddressLatitude.isNullOrEmpty() &&
                !MelteToPrefs.cartInfo?.deliveryAddressLongitude.isNullOrEmpty()
            ) {

                if (firstNameEdittext?.text?.toString().isNullOrEmpty()) {
                    DialogUtils.createDialogWithOkButton(
                        "",
                        getString(R.string.input_first_name),
                        this
                    )
                    return@setOnClickListener
                }
                if (emailEdittext?.text?.toString().isNullOrEmpty()) {
                    DialogUtils.createDialogWithOkButton(
                        "",
                        getString(R.string.input_email),
                        this
                    )
                    return@setOnClickListener
                }

                if (phonEdittext?.text?.toString().isNullOrEmpty()){
                    DialogUtils.createDialogWithOkButton("",getString(R.string.please_check_phone),this)
                    return@setOnClickListener
                }else if(!phonEdittext?.text.toString().isStringValidPhoneNumber()){
                    val dialog = DialogUtils.createDialogWithOkButton(
                        getString(R.string.phone_number),
                        getString(R.string.please_check_phone),
                        this
                    )
                    dialog?.show()
                    return@setOnClickListener
                }
                // Keeps only the digits and adds a leading plus. For example, "(12) 345-678"
                // becomes "12345678" and is sent as "+12345678".
                val textValues =
                    phonEdittext?.text.toString().filter { it.isDigit() }.toString()
                val phoneText = "+" + textValues

                // The result callback is empty, so the screen below opens right after subscribing,
                // whatever the server replies.
                RetrofitConfig.subscribe(
                    MelteToApiServices.Factory.createSetCartOrderAddress(
                        mapOf(
                            "params[token]" to MelteToPrefs.accessToken,
                            "params[storeId]" to MelteToPrefs.cartInfo?.storeId,
                            "params[firstLine]" to addressEdittext?.text?.toString(),
                            "params[secondLine]" to address2Edittext?.text?.toString(),
                            "params[latitude]" to MelteToPrefs.cartInfo?.deliveryAddressLatitude,
                            "params[longitude]" to MelteToPrefs.cartInfo?.deliveryAddressLongitude,
                            "params[firstName]" to firstNameEdittext?.text?.toString(),
                            "params[lastName]" to lastNameEdittext?.text?.toString(),
                            "params[phone]" to phoneText,
                            "params[email]" to emailEdittext?.text?.toString()
                        )
                    ), {}, this@OrderAddressesActivity
                )

                startActivity(Intent(this, PickReplacementActivity::class.java))

            } else {
                // The error background stays until onActivityResult resets it after a saved
                // address is chosen.
                addressEdittext?.setBackgroundResource(R.drawable.bg_address_error_edittext)
                DialogUtils.createDialogWithOkButton(
                    "",
                    getString(R.string.invalid_address),
                    this
                )
            }
        }
    }

    /**
     * Validates the form and picks the second address line before submitting. The address check
     * comes first, then the first name, phone and email in that order; each failure shows a dialog
     * and stops. A blank second line triggers a lookup of the customer's saved addresses before
     * setCardOrderAddress runs.
     */
    private fun goToNext(){
        val contentView = findViewById<LinearLayout>(R.id.contentLayout).findViewWithTag<View>(0)
        val addressEdittext = contentView?.findViewById<EditText>(R.id.addressEdittext)
        val address2Edittext = contentView?.findViewById<EditText>(R.id.address2Edittext)
        val firstNameEdittext = contentView?.findViewById<EditText>(R.id.firstNameEdittext)
        val lastNameEdittext = contentView?.findViewById<EditText>(R.id.lastNameEdittext)
        val emailEdittext = contentView?.findViewById<EditText>(R.id.emailEdittext)
        val phonEdittext = contentView?.findViewById<EditText>(R.id.phoneEdittext)
        // Requires the phone field to exist; a null field throws here before any check runs.
        CallMeMaybe.attachTo(phonEdittext!!)

        val cartInfo = MelteToPrefs.cartInfo
        val text = addressEdittext?.text.toString()
        // The cart's coordinates win. The picked saved-address coordinates are used only when the
        // cart value is null; an empty string is kept and then fails the check below.
        var deliveryAddressLatitude = cartInfo?.deliveryAddressLatitude
        var deliveryAddressLongitude = cartInfo?.deliveryAddressLongitude
        if (deliveryAddressLatitude == null) {
            deliveryAddressLatitude = selectedLatitude
        }
        if (deliveryAddressLongitude == null) {
            deliveryAddressLongitude = selectedLongitude
        }
        // Example: if validAddress is "12 Main St" and the user edits the field to "12 Main
        // Street", the comparison fails and the else branch shows the invalid-address dialog.
        if (this.validAddress.equals(text ,false)
            && !deliveryAddressLatitude.isNullOrEmpty() && !deliveryAddressLongitude.isNullOrEmpty()
        ) {
            if(firstNameEdittext?.text?.toString().isNullOrEmpty()){
                DialogUtils.createDialogWithOkButton(
                    "",
                    getString(R.string.input_first_name),
                    this
                )
                return
            }
            if(phonEdittext?.text?.toString().isNullOrEmpty()){
                DialogUtils.createDialogWithOkButton(
                    "",
                    getString(R.string.input_phone_number),
                    this
                )
                return
            }
            if(emailEdittext?.text?.toString().isNullOrEmpty()){
                DialogUtils.createDialogWithOkButton(
                    "",
                    getString(R.string.input_email),
                    this
                )
                return
            }

            // Blank here means empty after trimming, so a second line of only spaces also triggers
            // the saved-address lookup.
            if (address2Edittext?.text?.trim().isNullOrEmpty()) {
                showLoadingDialog()
                RetrofitConfig.subscribeUntyped(
                    MelteToApiServices.Factory.createGetCustomerSavedAddressesApiObservable(
                        mapOf(
                            "params[token]" to MelteToPrefs.accessToken
                        )
                    ),
                    {
                        dismissLoadingDialog()
                        // Reserialises the "data" entry of the untyped response to JSON and parses
                        // it back as a list of SavedAddressModel. A response without that entry
                        // gives a null list.
                        val jsonElement = Gson().toJson((it as Map<String, Any?>)["data"])
                        var list: java.util.ArrayList<SavedAddressModel> =
                            Gson().fromJson(
                                jsonElement,
                                object : TypeToken<ArrayList<SavedAddressModel>>() {}.type
                            )
                        var secondLine: String? = null
                        // Takes the secondLine of the first saved address whose firstLine matches
                        // the field ignoring case, and stops at that match.
                        for (options in list) {
                            if (addressEdittext?.text?.toString().equals(options.firstLine, true)) {
                                secondLine = options.secondLine
                                break
                            }
                        }
                        // Exactly one submission follows. A non-empty match asks the user through
                        // a dialog, an empty match submits at once, and no match (null) is handled
                        // by the check after this block.
                        secondLine?.let {
                            if (it.isNotEmpty()) {
                                val secondLineDialog: Dialog? =
                                    DialogUtils.createDialog(
                                        R.layout.dialog_with_two_button,
                                        this
                                    )
                                val titleTextView =
                                    secondLineDialog?.findViewById<TextView>(R.id.titleTextView) as TextView
                                val messageTextView =
                                    secondLineDialog!!.findViewById<TextView>(R.id.messageTextView) as TextView
                                titleTextView.background = DynamicResources.createGradientDrawable(
                                    resources.getColor(
                                        R.color.app_base_color
                                    )
                                )
                                titleTextView.text =
                                    resources.getString(R.string.address_second_line_title)
                                messageTextView.text =
                                    resources.getString(R.string.address_second_line_message) + " " + secondLine + "."
                                val cancelButton =
                                    secondLineDialog.findViewById<View>(R.id.cancelButton) as Button
                                // Declining the suggestion still submits, with the form's current,
                                // blank second line.
                                cancelButton.setOnClickListener {
                                    secondLineDialog.dismiss()
                                    setCardOrderAddress(
                                        addressEdittext,
                                        address2Edittext?.text?.toString(),
                                        firstNameEdittext,
                                        lastNameEdittext,
                                        phonEdittext,
                                        emailEdittext
                                    )
                                }

                                val newCartButton =
                                    secondLineDialog.findViewById<View>(R.id.newCartButton) as Button
                                newCartButton.text = resources.getString(R.string.ok)
                                // Accepting fills the form with the suggested line and submits
                                // that value rather than re-reading the field.
                                newCartButton.setOnClickListener {
                                    secondLineDialog.dismiss()
                                    address2Edittext?.setText(secondLine)
                                    setCardOrderAddress(
                                        addressEdittext,
                                        secondLine,
                                        firstNameEdittext,
                                        lastNameEdittext,
                                        phonEdittext,
                                        emailEdittext
                                    )
                                }

                                cancelButton.background =
                                    DynamicResources.getGradientDrawable(
                                        R.drawable.bg_button,
                                        this
                                    )
                                newCartButton.background =
                                    DynamicResources.getGradientDrawable(
                                        R.drawable.bg_button,
                                        this
                                    )
                            } else {
                                setCardOrderAddress(
                                    addressEdittext,
                                    address2Edittext?.text?.toString(),
                                    firstNameEdittext,
                                    lastNameEdittext,
                                    phonEdittext,
                                    emailEdittext
                                )
                            }
                        }
                        // No saved address matched, so the blank second line is submitted as it
                        // stands.
                        if (secondLine == null){
                            setCardOrderAddress(
                                addressEdittext,
                                address2Edittext?.text?.toString(),
                                firstNameEdittext,
                                lastNameEdittext,
                                phonEdittext,
                                emailEdittext
                            )
                        }
                    }, this
                )

            } else {
                setCardOrderAddress(
                    addressEdittext,
                    address2Edittext?.text?.toString(),
                    firstNameEdittext,
                    lastNameEdittext,
                    phonEdittext,
                    emailEdittext
                )
            }
        } else {
            // Reached when the field no longer matches validAddress or a coordinate is missing
            // after the fallback above.
            addressEdittext?.setBackgroundResource(R.drawable.bg_address_error_edittext)
            DialogUtils.createDialogWithOkButton(
                "",
                getString(R.string.invalid_address),
                this
            )
        }
    }

    /**
     * Runs only when both values are present and the partner id is one of the two handled here. It
     * asks Helper for the country of the point and shows the wrong-country dialog when the code
     * differs: a result other than "US" for the first id, or other than "CA" for the second.
     * Unlike setCardOrderAddress, it passes no callback and ignores the "show_wrong_location"
     * preference.
     */
    private fun checkCorrectLocation(lat: Double?, lng: Double?) {
        if ((lat != null) && (lng != null)) {
            if ((ConfigResourcesManager.PARTNER_ID == "60836") || ConfigResourcesManager.PARTNER_ID == "79637") {
                var country = Helper.getCountryFromLocation(applicationContext, lat, lng)
                if ((ConfigResourcesManager.PARTNER_ID == "60836") && (country != "US")) {
                    showDialogWrongCountry("Canada")
                }
                if ((ConfigResourcesManager.PARTNER_ID == "79637") && (country != "CA")) {
                    showDialogWrongCountry("US")
                }
            }
        }
    }

    /**
     * Passes okClickCallback to DialogUtils.createWrongStoreForLocation and shows the dialog if
     * one is returned. setCardOrderAddress uses the callback to continue the submission.
     */
    fun showDialogWrongCountry(
        correctCountry: String,
        okClickCallback: (() -> Unit)? = null
    ) {
        val dialog = DialogUtils.createWrongStoreForLocation(this, correctCountry, okClickCallback)
        dialog?.show()
    }

    /**
     * Returns null when either coordinate is missing or the lookup throws IOException. Other
     * exceptions from the geocoder are not caught here.
     */
    private fun geocodeOrNull(geocoder: Geocoder, latitude: Double?, longitude: Double?): List<Address>? {
        if (latitude == null || longitude == null) return null
        return try {
            // The limit of 1 asks for at most one result, so callers only read index 0.
            geocoder.getFromLocation(latitude, longitude, 1)
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Applies the optional country check before createCartAddress. The coordinates fall back the
     * same way as in goToNext.
     */
    private fun setCardOrderAddress(
        addressEdittext: EditText?,
        address2Text: String?,
        firstNameEdittext: EditText?,
        lastNameEdittext: EditText?,
        phonEdittext: EditText?,
        emailEdittext: EditText?
    ) {
        var deliveryAddressLatitude = MelteToPrefs.cartInfo?.deliveryAddressLatitude
        var deliveryAddressLongitude = MelteToPrefs.cartInfo?.deliveryAddressLongitude

        if (deliveryAddressLatitude == null) {
            deliveryAddressLatitude = selectedLatitude
        }
        if (deliveryAddressLongitude == null) {
            deliveryAddressLongitude = selectedLongitude
        }
        // The check runs by default, unless the "show_wrong_location" preference has been set to
        // false.
        val showWrongLocation =  Prefs.getBoolean("show_wrong_location", true)
        if (showWrongLocation  && (ConfigResourcesManager.PARTNER_ID == "60836" || ConfigResourcesManager.PARTNER_ID == "79637")){
            val lat = deliveryAddressLatitude?.toDoubleOrNull()
            val lng = deliveryAddressLongitude?.toDoubleOrNull()
            // Coordinates that do not parse as numbers skip the country check and go straight to
            // submission.
            if (lat != null && lng != null){
                var country = Helper.getCountryFromLocation(applicationContext, lat, lng)
                if (ConfigResourcesManager.PARTNER_ID == "60836" && country != "US"){
                    showDialogWrongCountry("Canada") {
                        createCartAddress(
                            addressEdittext,
                            address2Text,
                            deliveryAddressLatitude,
                            deliveryAddressLongitude,
                            firstNameEdittext,
                            lastNameEdittext,
                            phonEdittext,
                            emailEdittext
                        )
                    }
                    // Returning keeps the submission from running twice. Here it runs only through
                    // the callback given to the dialog.
                    return
                }
                if (ConfigResourcesManager.PARTNER_ID == "79637" && country != "CA"){
                    showDialogWrongCountry("US") {
                        createCartAddress(
                            addressEdittext,
                            address2Text,
                            deliveryAddressLatitude,
                            deliveryAddressLongitude,
                            firstNameEdittext,
                            lastNameEdittext,
                            phonEdittext,
                            emailEdittext
                        )
                    }
                    return
                }
            }
        }
        // Reached when the check is off, the partner id is not one of the two, the coordinates did
        // not parse, or the country matched.
        createCartAddress(
            addressEdittext,
            address2Text,
            deliveryAddressLatitude,
            deliveryAddressLongitude,
            firstNameEdittext,
            lastNameEdittext,
            phonEdittext,
            emailEdittext
        )


    }

    /**
     * Checks the phone again, then posts the address with the given coordinates and second line
     * while a loading dialog shows. A result of 1 opens NewOrderDeliveryActivity; any other result
     * shows the server's message in an error dialog.
     */
    private fun createCartAddress(
        addressEdittext: EditText?,
        address2Text: String?,
        deliveryAddressLatitude: String?,
        deliveryAddressLongitude: String?,
        firstNameEdittext: EditText?,
        lastNameEdittext: EditText?,
        phonEdittext: EditText?,
        emailEdittext: EditText?
    ){
        // An empty phone shows a dialog and stops. A phone that fails isStringValidPhoneNumber
        // shows a titled dialog and stops.
        if (phonEdittext?.text?.toString().isNullOrEmpty()){
            DialogUtils.createDialogWithOkButton("",getString(R.string.please_check_phone),this)
            return
        }else if(!phonEdittext?.text.toString().isStringValidPhoneNumber()){
            val dialog = DialogUtils.createDialogWithOkButton(
                getString(R.string.phone_number),
                getString(R.string.please_check_phone),
                this
            )
            dialog?.show()
            return
        }
        // The same digits-only, plus-prefixed form as in the pick-replacement handler.
        val textValues = phonEdittext?.text.toString().filter { it.isDigit() }.toString()
        val phoneText = "+" + textValues

        showLoadingDialog()
        RetrofitConfig.subscribe(
            MelteToApiServices.Factory.createSetCartOrderAddress(
                mapOf(
                    "params[token]" to MelteToPrefs.accessToken,
                    "params[storeId]" to MelteToPrefs.cartInfo?.storeId,
                    "params[firstLine]" to addressEdittext?.text?.toString(),
                    "params[secondLine]" to address2Text,
                    "params[latitude]" to deliveryAddressLatitude,
                    "params[longitude]" to deliveryAddressLongitude,
                    "params[firstName]" to firstNameEdittext?.text?.toString(),
                    "params[lastName]" to lastNameEdittext?.text?.toString(),
                    "params[phone]" to phoneText,
                    "params[email]" to emailEdittext?.text?.toString()
                )
            ), {
                dismissLoadingDialog()

                // Both outcomes dismiss the loading dialog first, in the line above.
                if (it.result == 1) {
                    startActivity(
                        Intent(
                            this,
                            NewOrderDeliveryActivity::class.java
                        )
                    )
                } else {

                    // The top-level message is preferred; the "message" entry inside data is read
                    // only when it is null or empty.
                    var message = if (it.message.isNullOrEmpty()) it.data["message"] as String else it.message

                    // Sometimes this message can come in format: ␣<some_text>␣{a json object}␣<some_text>
                    val start = message.indexOf("{")
                    // Uses the first '{' and the last '}', so a nested object is taken whole. For
                    // example, `x {"failed":{"firstLine":"Bad"}} y` gives the inner text
                    // `{"failed":{"firstLine":"Bad"}}`.
                    val end = message.indexOfLast { it ==  '}'}
                    if (start > -1 && end > -1){
                        val jsonText = message.substring(start, end + 1)

                        // The shown message becomes failed.firstLine when it is non-empty. If the
                        // JSON does not parse, or has no such field, the original message is kept.
                        var failedObj = try { JSONObject(jsonText) } catch (e: JSONException) { null }
                        message = failedObj?.optJSONObject("failed")?.optString("firstLine")?.takeIf { it.isNotEmpty() } ?: message
                    }

                    DialogUtils.createDialogWithOkButton(
                        "Error", message, this
                    )

                }
            }, this
        )

    }

    /**
     * Inflates one address form, prefills it from the cart and appends it to the content layout.
     * It also sets validAddress and isShowAddressConfirmDialog, which the button handlers depend
     * on.
     */
    private fun addAddressesViewsToContent() {
        val view =
            LayoutInflater.from(this).inflate(R.layout.item_address_of_content, null, false)
        // The tag is the Int 0. onActivityResult finds the form by the request code 0, and
        // applyThisOptionForAllMarkets finds it by index 0.
        view.tag = 0
        val contentView = view
        contentView?.let {
            val groupTitleTextView = it.findViewById<TextView>(R.id.groupTitleTextView)
            val groupPriceTextView = it.findViewById<TextView>(R.id.groupPriceTextView)
            val addressEdt = it.findViewById<AutoCompleteTextView>(R.id.addressEdittext)
            val addressImageView = it.findViewById<ImageView>(R.id.addressImageView)
            val adress2Edt = it.findViewById<EditText>(R.id.address2Edittext)
            val firstNameEdt = it.findViewById<EditText>(R.id.firstNameEdittext)
            val lastNameEdt = it.findViewById<EditText>(R.id.lastNameEdittext)
            val emailEdt = it.findViewById<EditText>(R.id.emailEdittext)
            val phon = it.findViewById<EditText>(R.id.phoneEdittext)
            val applyTimeForAllMarket =
                it.findViewById<Button>(R.id.applyThisOptionForAllMarketButton)
            CallMeMaybe.attachTo(phon)

            groupTitleTextView?.text = MelteToPrefs.cartInfo?.storeTitle
            // Shows the number of entries in temporaryProducts followed by the localised word for
            // items.
            groupPriceTextView?.text =
                MelteToPrefs.cartInfo?.temporaryProducts?.size.toString() + " " + getString(R.string.items)
            // A bare "Los Angeles" first line is replaced by a geocoded address that the user has to confirm
            if (!MelteToPrefs.cartInfo?.deliveryAddressFirstLine.isNullOrEmpty() && MelteToPrefs.cartInfo?.deliveryAddressFirstLine.equals(
                    "Los Angeles",
                    true
                )
            ) {
                isShowAddressConfirmDialog = true
                val geocoder: Geocoder = Geocoder(this, Locale.getDefault())
                val address = MelteToPrefs.lastSelectedAddress
                // A missing last selected address gives 0.0, which sends setup to the else branch
                // that geocodes the cart's stored coordinates instead.
                val lat = address?.latitude ?: 0.0
                val lng = address?.longitude ?: 0.0
                // The last selected address is tried first. If geocoding it gives nothing usable,
                // the cart's coordinates are geocoded instead.
                if (lat != 0.0) {
                    val addresses: List<Address>? = geocodeOrNull(geocoder, lat, lng)
                    // maxAddressLineIndex is -1 when the Address has no lines. Otherwise its last
                    // line is used as the full address text.
                    if (!addresses.isNullOrEmpty() && addresses.get(0).maxAddressLineIndex!=-1) {
                        val userAddress = addresses[0].getAddressLine(addresses[0].maxAddressLineIndex)
                        this.validAddress = userAddress
                        addressEdt?.setText(userAddress)
                        // The check uses the geocoded result's own coordinates, not the ones that
                        // were looked up.
                        checkCorrectLocation(addresses[0].latitude,addresses[0].longitude)
                    }else{
                        val latitude = MelteToPrefs.cartInfo?.deliveryAddressLatitude?.toDoubleOrNull()
                        val longitude = MelteToPrefs.cartInfo?.deliveryAddressLongitude?.toDoubleOrNull()
                        val addresses: List<Address>? = geocodeOrNull(geocoder, latitude, longitude)
                        if (!addresses.isNullOrEmpty() && addresses.get(0).maxAddressLineIndex!=-1) {
                            val userAddress =
                                addresses[0].getAddressLine(addresses[0].maxAddressLineIndex)
                            validAddress = userAddress
                            addressEdt?.setText(userAddress)
                            checkCorrectLocation(addresses[0].latitude,addresses[0].longitude)
                        }
                    }
                }else{
                    val latitude = MelteToPrefs.cartInfo?.deliveryAddressLatitude?.toDoubleOrNull()
                    val longitude = MelteToPrefs.cartInfo?.deliveryAddressLongitude?.toDoubleOrNull()
                    val addresses: List<Address>? = geocodeOrNull(geocoder, latitude, longitude)
                    if (!addresses.isNullOrEmpty() && addresses.get(0).maxAddressLineIndex!=-1) {
                        val userAddress =
                            addresses[0].getAddressLine(addresses[0].maxAddressLineIndex)
                        validAddress = userAddress
                        addressEdt?.setText(userAddress)
                        checkCorrectLocation(addresses[0].latitude,addresses[0].longitude)
                    }
                }

            } else {
                isShowAddressConfirmDialog =false
                // The stored first line becomes the reference text, so an untouched field passes
                // the check in goToNext.
                validAddress = MelteToPrefs.cartInfo?.deliveryAddressFirstLine
                addressEdt?.setText(validAddress)
            }
            // These fields are filled from the cart on every branch, including when geocoding
            // found nothing.
            adress2Edt?.setText(MelteToPrefs.cartInfo?.deliveryAddressSecondLine)
            firstNameEdt?.setText(MelteToPrefs.cartInfo?.customerFirstName)
            lastNameEdt?.setText(MelteToPrefs.cartInfo?.customerLastName)
            emailEdt?.setText(MelteToPrefs.cartInfo?.customerEmail)
            phon?.setText(MelteToPrefs.cartInfo?.customerPhoneNumber)
            // The apply-to-all button is hidden here, so its click listener below cannot be
            // reached through this layout.
            applyTimeForAllMarket?.isVisible = false
            addressImageView?.imageTintList =
                ColorStateList.valueOf(resources.getColor(R.color.app_base_color))

            // Request code 0 is reused in onActivityResult as the tag of the form to fill.
            addressImageView?.setOnClickListener {
                startActivityForResult(
                    Intent(this, SavedAddressesActivity::class.java),
                    0
                )
            }
            applyTimeForAllMarket?.setOnClickListener {
                applyThisOptionForAllMarkets(
                    addressEdt?.text?.toString(),
                    adress2Edt?.text?.toString(),
                    firstNameEdt?.text.toString(),
                    lastNameEdt?.text?.toString(),
                    emailEdt?.text?.toString(),
                    phon?.text?.toString()
                )


                // Scrolls to the bottom after copying the values into the forms.
                findViewById<ScrollView>(R.id.scrollView)?.fullScroll(View.FOCUS_DOWN)
            }
            var contentViewContent = findViewById<LinearLayout>(R.id.contentLayout)
            contentViewContent.addView(it)
        }
    }

    /**
     * No toolbar icons are added on this screen.
     */
    override fun setupNeededToolbarIcons(menu: Menu?) {

    }

    /**
     * Cart updates from the base class are ignored; the form keeps what the user typed.
     */
    override fun updateDataIfNeeded(cartInfo: CartInfo?) {

    }

    /**
     * Fills the form from the saved address picked in SavedAddressesActivity and copies its first
     * line and coordinates into the stored cart. This makes the next submission's address check
     * and coordinate lookup use the picked address. Results other than RESULT_OK leave everything
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            val addressModel: SavedAddressModel? = data?.getSerializableExtra("result") as SavedAddressModel?
            val contentView = findViewById<LinearLayout>(R.id.contentLayout).findViewWithTag<View>(requestCode)
            val addressEdt = contentView?.findViewById<EditText>(R.id.addressEdittext)
            val adress2Edt = contentView?.findViewById<EditText>(R.id.address2Edittext)
            val firstNameEdt = contentView?.findViewById<EditText>(R.id.firstNameEdittext)
            val lastNameEdt = contentView?.findViewById<EditText>(R.id.lastNameEdittext)
            val emailEdt = contentView?.findViewById<EditText>(R.id.emailEdittext)
            val phon = contentView?.findViewById<EditText>(R.id.phoneEdittext)
            // A picked address skips the confirmation dialog and becomes the new reference text,
            // so it passes the exact-match check unless it is edited.
            isShowAddressConfirmDialog = false
            validAddress = addressModel?.firstLine
            selectedLatitude = addressModel?.latitude
            selectedLongitude = addressModel?.longitude
            addressEdt?.setText(addressModel?.firstLine)
            adress2Edt?.setText(addressModel?.secondLine)
            firstNameEdt?.setText(addressModel?.firstName)
            lastNameEdt?.setText(addressModel?.lastName)
            emailEdt?.setText(addressModel?.email)
            phon?.setText(addressModel?.phone)
            val cartInfo = MelteToPrefs.cartInfo
            // The chosen first line is stored in the cart's first-line field, while the cart
            // coordinates take the saved address's values.
            cartInfo?.deliveryAddressFirstLine = this.validAddress
            cartInfo?.deliveryAddressLatitude = addressModel?.latitude
            cartInfo?.deliveryAddressLongitude = addressModel?.longitude
            MelteToPrefs.cartInfo = cartInfo
            checkCorrectLocation(
                addressModel?.latitude?.toDoubleOrNull(),
                addressModel?.longitude?.toDoubleOrNull()
            )
            // Clears the error background that goToNext or the pick-replacement handler may have
            // set.
            addressEdt?.setBackgroundResource(R.drawable.bg_address_page_edittext)
        }
    }

    /**
     * Copies one set of values into the form tagged with each index from 0 up to the count of
     * temporaryProducts minus one. Indexes with no view are skipped through the null-safe calls. A
     * null temporaryProducts throws at the !! below.
     */
    fun applyThisOptionForAllMarkets(
        address1: String?,
        address2: String?,
        firstName: String?,
        lastName: String?,
        email: String?,
        phone: String?
    ) {
        var index = 0
        MelteToPrefs.cartInfo?.temporaryProducts!!.forEach {
            val contentView = findViewById<LinearLayout>(R.id.contentLayout).findViewWithTag<View>(index)
            val addressEdt = contentView?.findViewById<EditText>(R.id.addressEdittext)
            val adress2Edt = contentView?.findViewById<EditText>(R.id.address2Edittext)
            val firstNameEdt = contentView?.findViewById<EditText>(R.id.firstNameEdittext)
            val lastNameEdt = contentView?.findViewById<EditText>(R.id.lastNameEdittext)
            val emailEdt = contentView?.findViewById<EditText>(R.id.emailEdittext)
            val phon = contentView?.findViewById<EditText>(R.id.phoneEdittext)
            addressEdt?.setText(address1)
            adress2Edt?.setText(address2)
            firstNameEdt?.setText(firstName)
            lastNameEdt?.setText(lastName)
            emailEdt?.setText(email)
            phon?.setText(phone)
            ++index
        }
    }
}

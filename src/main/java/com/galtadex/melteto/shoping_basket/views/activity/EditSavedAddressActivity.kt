/*
 * Creates or edits a saved delivery address on a form screen. If a SavedAddressModel arrives in
 * the "data" extra, its fields prefill the form; otherwise the form starts empty. The address line
 * changes only through ChangeLocationActivity. Its result sets latitude, longitude and
 * validAddress together. Save checks the phone, then checks that the shown address still equals
 * validAddress. It then posts every field through RetrofitConfig.subscribe and finishes with
 * RESULT_OK only when the server answers with result 1.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.isStringValidPhoneNumber
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.shared.helper.phoneEdit.CallMeMaybe
import com.galtadex.melteto.shoping_basket.model.SavedAddressModel

class EditSavedAddressActivity : BaseActivity() {

    var latitude: Double? = null
    var longitude: Double? = null
    /**
     * Last address text accepted, either from the model being edited or from the picker; save
     * refuses any shown text that differs from it.
     */
    private var validAddress:String? = null
    private var data: SavedAddressModel? = null
    override fun getContentView(): Int {
        return R.layout.activity_edit_saved_address
    }

    override fun activityTitle(): String {
        // Reads the same "data" extra that setupView reads, so the title matches whether the form
        // is prefilled.
        return if (intent.getSerializableExtra("data") == null) {
            getString(R.string.add_address)
        } else {
            getString(R.string.edit_address)
        }
    }

    override fun setupView() {
        findViewById<Button>(R.id.saveButton)?.setBackgroundDrawable(
            DynamicResources.getGradientDrawable(R.drawable.bg_button, this)
        )
        findViewById<Button>(R.id.cancelButton)?.setBackgroundDrawable(
            DynamicResources.getShapeDrawable(R.drawable.bg_white_button, this)
        )
        // With no extra this is null, so the fields stay empty and both coordinates stay null
        // until a location is picked.
        data = intent.getSerializableExtra("data") as SavedAddressModel?
        if (data!=null){
            validAddress = data?.firstLine
            findViewById<TextView>(R.id.addressEdittext).text = validAddress
            findViewById<EditText>(R.id.nameEdittext).setText(data?.alias)
            findViewById<EditText>(R.id.address2Edittext).setText(data?.secondLine)
            findViewById<EditText>(R.id.emailEdittext).setText(data?.email)
            findViewById<EditText>(R.id.phoneEdittext).setText(data?.phone ?: "")
            findViewById<EditText>(R.id.firstNameEdittext).setText(data?.firstName)
            findViewById<EditText>(R.id.lastNameEdittext).setText(data?.lastName)
            // The model holds coordinates as strings; a value that does not parse becomes null
            // instead of throwing.
            latitude = data?.latitude?.toDoubleOrNull()
            longitude = data?.longitude?.toDoubleOrNull()
        }

        CallMeMaybe.attachTo(findViewById<EditText>(R.id.phoneEdittext))

        // The Activity Result API requires registration before the activity is started, so this
        // launcher depends on setupView running during creation.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
               // The picker returns an ItemAddress under "address"; coordinates and validAddress
               // are replaced in one step so they describe the same place.
               val address =  result.data?.getSerializableExtra("address") as ItemAddress
                latitude = address.latitude
                longitude = address.longitude
                validAddress = address.addressLine
                findViewById<TextView>(R.id.addressEdittext).text = validAddress

            }
        }
        // Tapping the address field is the only path shown that changes its text, which keeps it
        // in step with validAddress.
        findViewById<TextView>(R.id.addressEdittext).setOnClickListener {
            launcher.launch(Intent(this,ChangeLocationActivity::class.java))
        }


        findViewById<Button>(R.id.cancelButton)?.setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.saveButton)?.setOnClickListener {


            // Stays null unless the phone passes both checks below; the save returns before the
            // request in every other case.
            var number: String? = null

                // Get the phone number from the edit text
                val phoneNumber = findViewById<EditText>(R.id.phoneEdittext)?.text?.toString()
                if (phoneNumber == null ||phoneNumber.isEmpty()){
                    DialogUtils.createDialogWithOkButton(
                        "",
                        getString(R.string.please_check_phone),
                        this@EditSavedAddressActivity
                    )
                    return@setOnClickListener
                }


                // Check if the phone number is valid
                if (!phoneNumber.isStringValidPhoneNumber()) {
                    val alertDialog = DialogUtils.createDialogWithOkButton(
                        this@EditSavedAddressActivity.getString(R.string.phone_number),
                        this@EditSavedAddressActivity.getString(R.string.please_check_phone),
                        this@EditSavedAddressActivity
                    )
                    alertDialog?.show()
                    return@setOnClickListener
                }

                // Keep only the digits, prefixed with "+"
                number = phoneNumber.filter { it.isDigit() }.let { "+$it" }

            // Validate the address
            val address = findViewById<TextView>(R.id.addressEdittext)?.text?.toString()
            // A new address starts with validAddress null, which never equals the field's text, so
            // a location must be picked first. When editing, the model's firstLine passes
            // unchanged. The error background set here is not reset anywhere shown.
            if (address != validAddress){
                findViewById<TextView>(R.id.addressEdittext)?.setBackgroundResource(R.drawable.bg_address_error_edittext)
                DialogUtils.createDialogWithOkButton(
                ""
                ,getString(R.string.invalid_address)
                ,this@EditSavedAddressActivity)
                return@setOnClickListener
            }


            // Shown only after every check passes; the success callback below dismisses it.
            showLoadingDialog()

            // Keys use the bracketed "params[...]" form, and the access token comes from
            // MelteToPrefs. The phone is the cleaned "+digits" form, not the raw field text. For
            // example, "(555) 123-4567" is sent as "+5551234567".
            val params: Map<String, String?> = mapOf(
                "params[token]" to MelteToPrefs.accessToken ,
                "params[alias]" to findViewById<EditText>(R.id.nameEdittext)?.text?.toString() ,
                "params[firstLine]" to findViewById<TextView>(R.id.addressEdittext)?.text?.toString(),
                "params[latitude]" to latitude.toString() ,
                "params[longitude]" to longitude.toString() ,
                "params[secondLine]" to findViewById<EditText>(R.id.address2Edittext)?.text?.toString() ,
                "params[firstName]" to findViewById<EditText>(R.id.firstNameEdittext)?.text?.toString() ,
                "params[lastName]" to findViewById<EditText>(R.id.lastNameEdittext)?.text?.toString() ,
                "params[phone]" to (number ?: "") ,
                "params[email]" to findViewById<EditText>(R.id.emailEdittext)?.text?.toString()
            )

            RetrofitConfig.subscribe(
                MelteToApiServices.Factory.createSaveUserAddressApiObservable(params),
                {
                    dismissLoadingDialog()
                    // Any result other than 1 dismisses the loading dialog but leaves the form
                    // open for another try.
                    if (it.result == 1) {
                        // Passes back the intent that started this screen, so the caller gets no
                        // new data and only learns that the save succeeded.
                        setResult(RESULT_OK, intent)
                        finish()
                    }

                }, this
            )
        }

    }

    /**
     * Hides the basket, search and filter actions on this screen; with a null menu each call is
     * skipped.
     */
    override fun setupNeededToolbarIcons(menu: Menu?) {
        val shopingBasket = menu?.findItem(R.id.action_shopping_basket)
        val search = menu?.findItem(R.id.action_search)
        val menuItem = menu?.findItem(R.id.action_filter)
        shopingBasket?.isVisible = false
        search?.isVisible = false
        menuItem?.isVisible = false
    }

    /**
     * Empty because this screen shows no basket badge.
     */
    override fun setupShopingBasketBadge() {

    }

    /**
     * Empty because cart changes need no refresh here.
     */
    override fun updateDataIfNeeded(cartInfo: CartInfo?) {

    }
}

/*
 * This screen collects shipping contact details for an order and hands them to
 * OrderShippingViewModel. onCreate binds the views and asks the view model to load initial data
 * only when no data state exists yet. It then observes two LiveData streams: the data stream fills
 * the form, and the event stream opens OrderShippingDetailsActivity. Addresses picked on
 * ChangeLocationActivity or SavedAddressesActivity come back through onActivityResult and are
 * passed to the view model. Both streams drive the same loading overlay.
 */
package com.galtadex.melteto.presentation.order_shipping

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.galtadex.melteto.R
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.presentation.order_shipping_details.OrderShippingDetailsActivity
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.shoping_basket.model.SavedAddressModel
import com.galtadex.melteto.shoping_basket.views.activity.PickReplacementActivity
import com.galtadex.melteto.shoping_basket.views.activity.SavedAddressesActivity
import java.util.Locale

class OrderShippingActivity: AppCompatActivity() {

    private lateinit var viewModel: OrderShippingViewModel
    /**
     * Request code for SavedAddressesActivity. onActivityResult compares against it to read the
     * returned SavedAddressModel.
     */
    private val requestGenerateAddress = 100

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OrderShippingActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_shipping)
        findViewById<TextView>(R.id.pageLabelToolbarTextView).text = getString(R.string.shipping)
        findViewById<View>(R.id.backImageView).setOnClickListener {
            onBackPressed()
        }

        val accountButton = findViewById<Button>(R.id.pickReplacementButton)
        val pickUpAtStoreButton = findViewById<Button>(R.id.applyThisOptionForAllMarketButton)
        val addressEditText = findViewById<TextView>(R.id.addressLine1)
        val address2EditText = findViewById<EditText>(R.id.address2Edittext)
        val firstNameEditText = findViewById<EditText>(R.id.firstNameEdittext)
        val lastNameEditText = findViewById<EditText>(R.id.lastNameEdittext)
        val emailEditText = findViewById<EditText>(R.id.emailEdittext)
        val phoneEditText = findViewById<EditText>(R.id.phoneEdittext)
        val deliveryInstructionsEditText = findViewById<EditText>(R.id.deliveryInstructionsEdittext)
        val loadingLayout = findViewById<View>(R.id.layout_loading_shipping)
        val savedAddressesButton = findViewById<View>(R.id.addressImageView)

        accountButton.background = DynamicResources.getShapeDrawable(R.drawable.bg_pick_replacement_button, this)

        // Opens PickReplacementActivity without waiting for a result, so nothing it returns
        // reaches this screen.
        accountButton?.setOnClickListener {
            startActivity(Intent(this, PickReplacementActivity::class.java))
        }

        savedAddressesButton?.setOnClickListener {
            val savedAddressIntent = Intent(this, SavedAddressesActivity::class.java)
            // This uses the older result mechanism, so the answer arrives in onActivityResult with
            // requestCode 100.
            startActivityForResult(savedAddressIntent, requestGenerateAddress)
        }

        pickUpAtStoreButton?.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, this)

        viewModel = ViewModelProvider(this).get(OrderShippingViewModel::class.java)
        val geocoder = Geocoder(this, Locale.getDefault())
        // ViewModelProvider keeps the view model across configuration changes. A non-null value
        // therefore means data was already requested, and getData is not called again after a
        // rotation.
        if (viewModel.subscribeToDataState().value == null) {
            viewModel.getData(geocoder)
        }

        // Each field is filled only the first time its content is read, through
        // contentIfNotHandled. Re-observing after a configuration change therefore does not
        // overwrite what the user typed. A null address becomes empty text; a null contact field
        // is left as it is.
        viewModel.subscribeToDataState().observe(this) { data ->
            data.data?.contentIfNotHandled?.let {
                it.address1.let { addressEditText.text = it ?: "" }
                it.address2?.let { address2EditText.setText(it) }
                it.firstName?.let { firstNameEditText.setText(it) }
                it.lastName?.let { lastNameEditText.setText(it) }
                it.email?.let { emailEditText.setText(it) }
                it.phone?.let { phoneEditText.setText(it) }
            }

            // The event observer below toggles the same overlay, so whichever stream emits last
            // decides whether it is visible.
            if (data.loading){
                loadingLayout.visibility = View.VISIBLE
            }else{
                loadingLayout.visibility = View.GONE
            }
        }

        // The launcher is registered in onCreate, before the activity is started, as the Activity
        // Result API requires. This screen finishes only when the details screen returns RESULT_OK
        // with requestPickup true.
        val navigateNextResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK){
                // The value is null when the result has no intent, and false when the extra is
                // absent. The == true test below treats both as staying open.
                val requestPickup = result.data?.getBooleanExtra("requestPickup",false)
                if (requestPickup == true){
                    finish()
                }
            }
        }

        viewModel.subscribeToEvent().observe(this){
            // Each event is consumed once, so observing again after a rotation does not launch the
            // details screen a second time.
            it.data?.contentIfNotHandled?.let {event ->
                when(event){
                    is ShippingEvent.NavigateNext -> {
                        navigateNextResult.launch(Intent(this, OrderShippingDetailsActivity::class.java))
                    }
                    else -> {}
                }
            }

            // The message is consumed but not shown
            it.message?.contentIfNotHandled?.let {message ->

            }

            if (it.loading){
                loadingLayout.visibility = View.VISIBLE
            }else{
                loadingLayout.visibility = View.GONE
            }
        }

        // All fields are read at click time. The addressLine1 text is not passed here; the address
        // reaches the view model only through setAddressData or selectAddress.
        pickUpAtStoreButton.setOnClickListener {
            val address2 = address2EditText.text.toString()
            val firstName = firstNameEditText.text.toString()
            val lastName = lastNameEditText.text.toString()
            val email = emailEditText.text.toString()
            val phone = phoneEditText.text.toString()
            val deliveryInstructions = deliveryInstructionsEditText.text.toString()
            // The stores list is always sent empty from this screen.
            val stores = arrayListOf<String>()

            // The arguments are all strings and are matched by position. Swapping any two would
            // still compile but would store the values in the wrong fields.
            viewModel.setCartOrderShippingInfo(phone,email,lastName,firstName,address2,deliveryInstructions,stores)
        }

        // REQUEST_GET_LOCATION must match the check in onActivityResult. It must also differ from
        // requestGenerateAddress (100), or the two results would be confused.
        addressEditText.setOnClickListener {
            ChangeLocationActivity.startForResult(this, ChangeLocationActivity.REQUEST_GET_LOCATION)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code is checked on its own. A cancelled result (RESULT_CANCELED) falls
        // through both checks and changes nothing.
        if (requestCode == ChangeLocationActivity.REQUEST_GET_LOCATION && resultCode == Activity.RESULT_OK){
            // A missing intent or extra gives null, which is passed to setAddressData as it is. An
            // extra of another type would throw ClassCastException at this cast.
            val address = data?.getSerializableExtra("address") as ItemAddress?
            viewModel.setAddressData(address)
        }

        if (requestCode == requestGenerateAddress && resultCode == Activity.RESULT_OK){
            // Unlike the location result, a null model is skipped, so selectAddress only ever
            // receives a value.
            val savedAddressModel = data?.getSerializableExtra("result") as SavedAddressModel?
            savedAddressModel?.let {
                viewModel.selectAddress(it)
            }
        }
    }
}

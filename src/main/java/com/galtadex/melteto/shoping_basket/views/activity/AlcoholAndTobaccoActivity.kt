/*
 * Collects a birth date and checks it against a store's minimum age before an order continues. In
 * setupView, the screen reads a required mode extra and loads the cart store's age-verification
 * settings (date format and minimum age) on a background coroutine, falling back to defaults. A
 * date picked in the dialog arrives through onDateSet, which stores it in selectedDate and shows
 * it in the store's format. The next button computes the age and sends the shown birthday with the
 * format to the server. On success it opens the next screen according to addProduct and mode.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.view.Menu
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.galtadex.melteto.R
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.base.views.fragment.DatePickerFragment
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.order_delivery.NewOrderDeliveryActivity
import com.galtadex.melteto.presentation.order_pickup.PickupDeliveryActivity
import com.galtadex.melteto.presentation.order_shipping.OrderShippingActivity
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivityNew
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Years

class AlcoholAndTobaccoActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {

    override fun getContentView(): Int = R.layout.activity_alcohol_and_tobacco

    /**
     * When true, a successful save opens payment with the mode and leaves this screen open; when
     * false, the mode picks the next screen and this one finishes.
     */
    private var addProduct: Boolean = false
    /**
     * Stays null until onDateSet runs; it drives both the age check and the formatted text.
     */
    private var selectedDate: Date? = null

    /**
     * Tokens are separated by "/", and fillPlaceholderWithFormat maps them to a pattern; the same
     * string is sent back as params[date_format].
     */
    private var birthdayFormat = "m/d/Y"
    /**
     * Whole years required, replaced from the store settings when present.
     */
    private var minAgeForStore = 21

    override fun setupView() {
        with(intent) {
            addProduct = getBooleanExtra("addProduct", false)
        }
        val mode = intent.getStringExtra("mode")

        // A null or empty mode closes the screen before settings load or buttons are wired, since
        // routing after the save depends on it.
        if (mode.isNullOrEmpty()) {
            finish()
            return
        }
        // Both exits of the coroutine below dismiss this dialog on the main thread.
        showLoadingDialog()

        lifecycleScope.launch(Dispatchers.IO) {
            val storeId = MelteToPrefs.getCartInfo()?.storeId

            // With no cart store, the defaults are set and the loading dialog is hidden before the
            // coroutine returns.
            if (storeId == null) {
                setDefaultValuesForStoresettings()
                withContext(Dispatchers.Main) {
                    dismissLoadingDialog()
                }
                return@launch
            }
            var storeSettings: BaseResponse? = null
            try {
                // Any exception leaves storeSettings null, which the next check treats like a
                // failed result.
                storeSettings = MelteToApiServices.Factory.getStoreSettingsSuspend(
                    storeId, ConfigResourcesManager.IS_BASE_APP
                )
            } catch (ignored: Exception) {}

            if (storeSettings?.result != 1) {
                setDefaultValuesForStoresettings()
            } else {
                (storeSettings.data["ageVerification"] as? Map<*, *>).let {
                    if (it == null) {
                        setDefaultValuesForStoresettings()
                    } else {
                        birthdayFormat = it["date_format"] as? String ?: "m/d/Y"
                        minAgeForStore = (it["min_age"] as? String)?.toIntOrNull() ?: 21
                    }
                }
            }
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
            }
        }

        findViewById<Button>(R.id.nextButton)?.setBackgroundDrawable(
            DynamicResources.getGradientDrawable(R.drawable.bg_button, this)
        )

        findViewById<TextView>(R.id.dateEdittext).setOnClickListener {
            val newFragment: DialogFragment = DatePickerFragment.newInstance()
            newFragment.show(supportFragmentManager, "Calendar dialog")
        }

        findViewById<Button>(R.id.nextButton)?.setOnClickListener {
            // The text holds either the formatted date or the uppercase pattern placeholder set by
            // setDateForTextView.
            val birthday = findViewById<TextView>(R.id.dateEdittext).text.toString()

            // Text shorter than 10 characters counts as invalid; a full "MM/dd/yyyy" rendering
            // such as "03/07/1990" is exactly 10.
            if (birthday.length < 10) {
                showErrorDialog(true)
                return@setOnClickListener
            }
            // The -1 sentinel survives only if yearsBetween throws.
            var years: Int = -1
            try{
                // Age is whole years from the picked date to today; no pick leaves -1 and is
                // rejected, and an age under the store's minimum is refused below.
                years = Years.yearsBetween(DateTime(selectedDate).toLocalDate(), LocalDate.now()).years
            }catch (e: Exception){

            }
            if (years == -1) {
                showErrorDialog(true)
                return@setOnClickListener
            }
            // Years are truncated, so with a minimum of 21, someone whose 21st birthday is
            // tomorrow counts as 20 and is refused.
            if (years < minAgeForStore) {
                showErrorDialog()
                return@setOnClickListener
            }
            // The displayed string is sent, not selectedDate, together with the store format it
            // was rendered in.
            RetrofitConfig.subscribe(
                MelteToApiServices.Factory.createSetCartCustomerBirthday(
                    mutableMapOf(
                        "params[token]" to MelteToPrefs.getAccessToken(),
                        "params[birthday]" to birthday,
                        "params[date_format]" to birthdayFormat
                    )
                ),
                {
                    if (it.result == 1) {
                        if (addProduct) {
                            OrderPaymentActivityNew.start(this, mode, true)
                        } else {
                            // Mode is matched against StoreMode values; any other value just
                            // closes the screen after a successful save.
                            if (mode == StoreMode.Delivery.value) {
                                NewOrderDeliveryActivity.start(this)
                                finish()
                            } else if (mode == StoreMode.Pickup.value) {
                                startActivity(Intent(this, PickupDeliveryActivity::class.java))
                                finish()
                            } else if (mode == StoreMode.Shipping.value) {
                                OrderShippingActivity.start(this)
                                finish()
                            } else {
                                finish()
                            }
                        }
                    } else DialogUtils.createDialogWithOkButton(
                        getString(R.string.error), it.message, this
                    )
                },
                this
            )
        }

    }

    /**
     * Cart updates do not affect this screen.
     */
    override fun updateDataIfNeeded(cartInfo: CartInfo?) {

    }

    override fun activityTitle() = resources.getString(R.string.txt_alcohol_and_tobacco)

    /**
     * The safe calls skip any of these items that the menu lacks.
     */
    override fun setupNeededToolbarIcons(menu: Menu?) {
        menu?.findItem(R.id.action_shopping_basket)?.isVisible = false
        menu?.findItem(R.id.action_search)?.isVisible = false
        menu?.findItem(R.id.action_filter)?.isVisible = false
        menu?.findItem(R.id.action_add)?.isVisible = false
    }

    override fun setupShopingBasketBadge() {
    }

    /**
     * The Calendar starts from the current instant, so the time of day is kept; month is
     * zero-based in both DatePicker and Calendar, so it is passed through unchanged.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val c = Calendar.getInstance()
        c[Calendar.DAY_OF_MONTH] = dayOfMonth
        c[Calendar.MONTH] = month
        c[Calendar.YEAR] = year
        selectedDate = c.getTime()
        setDateForTextView()
    }

    /**
     * Writes the uppercase pattern first as a placeholder, then overwrites it with the formatted
     * date once one is picked. If formatting throws, the placeholder stays.
     */
    fun setDateForTextView(){
        var datePatern = fillPlaceholderWithFormat(birthdayFormat)
        findViewById<TextView>(R.id.dateEdittext).setText(datePatern.uppercase(Locale.ROOT))
        selectedDate?.also{

            try {
                // SimpleDateFormat uses the default locale here; an empty pattern formats to an
                // empty string.
                val dateFormat = SimpleDateFormat(datePatern)
                val formattedDate = dateFormat.format(it)
                findViewById<TextView>(R.id.dateEdittext).setText(formattedDate)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    // Turns a store format like "m/d/Y" into a SimpleDateFormat pattern like "MM/dd/yyyy"
    private fun fillPlaceholderWithFormat(birthdayFormat: String): String {
        // Matching ignores case, so "Y/m/d" gives "yyyy/MM/dd". An unknown token maps to "". A
        // format without "/" such as "d.m.Y" is one unmatched token, which yields an empty
        // pattern.
        val split = birthdayFormat.split("/")
        return split.joinToString("/") {
            when (it.lowercase(Locale.ROOT)) {
                "d" -> "dd"
                "m" -> "MM"
                "y" -> "yyyy"
                else -> ""
            }
        }
    }

    /**
     * Same values as the field initialisers and the per-key fallbacks above.
     */
    private fun setDefaultValuesForStoresettings() {
        birthdayFormat = "m/d/Y"
        minAgeForStore = 21
    }

    /**
     * true is used for unreadable or too-short input, and false for the age refusal.
     */
    private fun showErrorDialog(isInvalidDate: Boolean = false) {
        if (isInvalidDate) {
            DialogUtils.createDialogWithOkButton(
                "Invalid date", "Please input valid birth date", this
            )

        } else {
            DialogUtils.createDialogWithOkButton(
                "Note", "You can't place this order because your age is under 21", this
            )
        }
    }

    companion object {
        /**
         * Exposes start as a static method to Java callers.
         */
        @JvmStatic
        fun start(
            context: Context,
            mode: String,
            addProduct: Boolean = false,
        ) {
            val starter =
                Intent(context, AlcoholAndTobaccoActivity::class.java).apply {
                    // These extras are what setupView reads back; mode must be non-empty or the
                    // screen closes immediately.
                    putExtra("mode", mode)
                    putExtra("addProduct", addProduct)
                }
            context.startActivity(starter)

        }
    }
}

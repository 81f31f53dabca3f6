/*
 * Collects stateless UI, formatting and pricing helpers in one object. The fragment helpers all
 * funnel into two private transaction builders. The keyboard, tab, geocoding, image-URL and date
 * helpers wrap platform calls, and several of them return null or an empty string instead of
 * throwing. getDiscountTextAndImage stores a text/icon/gift-product Triple on a view as a tag
 * through setViewRequiredImageOrTextAndTag, and showDiscountDialog casts its discountObject back
 * to that same Triple shape. calculatePrice prices a single cart line in BigDecimal, while
 * collectFreeItems works out free quantities across a whole cart for gift deals and mixed deals.
 */
package com.galtadex.melteto.base.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.format.DateFormat
import android.util.Base64
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.tabs.TabLayout
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.utils.NetworkConstants
import com.galtadex.melteto.shoping_basket.model.OrderStatusEnum
import com.galtadex.melteto.stores.model.ChoiceModel
import com.galtadex.melteto.stores.model.ChoiseTypeEnum
import com.galtadex.melteto.stores.model.DiscountModel
import com.galtadex.melteto.stores.model.DiscountSettings
import com.galtadex.melteto.stores.model.DiscountType
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.stores.model.WorkPeriod

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * Holds no fields of its own, so each result depends only on the arguments, the platform services
 * and the MelteToApplication values that some members read.
 */
object Helper {


    /**
     * Fills a fresh DisplayMetrics from the activity's default display and returns it, so each
     * call gets its own instance.
     */
    fun getDeviceDisplayMetrics(activity: Activity): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics
    }

    /**
     * Shared builder for both add helpers. A null fragmentManager makes every step a no-op, so
     * nothing is added and nothing is reported.
     */
    private fun createNewFragment(
        fragment: Fragment,
        containerViewId: Int,
        fragmentManager: FragmentManager?,
        addingToBackStack: Boolean,
        tag: String?
    ) {
        // A tag is passed to add only when one is given, so fragments added without a tag cannot
        // later be found with findFragmentByTag.
        val transaction = fragmentManager?.beginTransaction()
        if (tag == null) {
            transaction?.add(containerViewId, fragment)
        } else {
            transaction?.add(containerViewId, fragment, tag)
        }
        if (addingToBackStack) {
            // The back-stack entry is named with the same tag, which may be null, so popping by
            // name works only for tagged transactions.
            transaction?.addToBackStack(tag)
        }
        // Commits even after the host has saved its state; in that case the transaction can be
        // lost if the activity is restored.
        transaction?.commitAllowingStateLoss()
    }

    fun createNewFragmentAddingToBackStack(
        fragment: Fragment,
        containerViewId: Int,
        fragmentManager: FragmentManager?,
        tag: String?
    ) {
        createNewFragment(fragment, containerViewId, fragmentManager, true, tag)
    }

    fun createNewFragmentNotAddingToBackStack(
        fragment: Fragment,
        containerViewId: Int,
        fragmentManager: FragmentManager?,
        tag: String?
    ) {
        createNewFragment(fragment, containerViewId, fragmentManager, false, tag)
    }

    /**
     * Does the same as createNewFragment, but replace removes whatever fragments already sit in
     * the container before adding the new one.
     */
    private fun replaceFragment(
        fragment: Fragment,
        containerViewId: Int,
        fragmentManager: FragmentManager?,
        addingToBackStack: Boolean,
        tag: String?
    ) {
        val transaction = fragmentManager?.beginTransaction()
        if (tag == null) {
            transaction?.replace(containerViewId, fragment)
        } else {
            transaction?.replace(containerViewId, fragment, tag)
        }
        if (addingToBackStack) {
            transaction?.addToBackStack(tag)
        }
        transaction?.commitAllowingStateLoss()
    }

    fun replaceFragmentAddingToBackStack(
        fragment: Fragment,
        containerViewId: Int,
        fragmentManager: FragmentManager?,
        tag: String
    ) {
        replaceFragment(fragment, containerViewId, fragmentManager, true, tag)
    }

    fun replaceFragmentNotAddingToBackStack(
        fragment: Fragment,
        containerViewId: Int,
        fragmentManager: FragmentManager,
        tag: String
    ) {
        replaceFragment(fragment, containerViewId, fragmentManager, false, tag)
    }

    /**
     * Returns the view's current text as a String, or an empty string when the view or its text is
     * null.
     */
    fun getInputFieldText(view: TextView?): String {
        return view?.text?.toString() ?: ""
    }

    /**
     * Hides the soft keyboard twice: first through the focused view, whose focus is then cleared,
     * and then through the content root. The second call still works when no view has focus.
     */
    fun closeKeyboard(activity: Activity?) {

        activity?.let {
            val v = it.currentFocus
            val inputMethodManager =
                it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (inputMethodManager != null && v != null) {
                // The flags value 0 means the keyboard is hidden whether it was shown implicitly
                // or explicitly.
                inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
                v.clearFocus()
            }

            // Uses the activity's content root to supply a window token even when currentFocus was
            // null.
            val view = activity.findViewById<View>(android.R.id.content)
            if (inputMethodManager != null && view != null) {
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    /**
     * When the input method manager reports itself active, toggles with SHOW_IMPLICIT. When it is
     * not active, toggles with HIDE_IMPLICIT_ONLY, but only if closeOnly is false. With the
     * default closeOnly of true, the inactive case does nothing.
     */
    fun isKeyBoardShow(activity: Activity, closeOnly: Boolean = true) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputMethodManager.isActive) {
            inputMethodManager.toggleSoftInput(
                InputMethodManager.SHOW_IMPLICIT,
                0
            )
        } else if (!closeOnly) {
            inputMethodManager.toggleSoftInput(
                0,
                InputMethodManager.HIDE_IMPLICIT_ONLY
            )
        }
    }

    /**
     * Requests the keyboard for the given field as an implicit show. Nothing happens when the
     * context, the service or the field is missing.
     */
    fun openKeyboard(context: Context?, editText: EditText?) {
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (editText != null && inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Toggles the keyboard with SHOW_FORCED, so a keyboard shown this way stays up until it is
     * hidden explicitly.
     */
    fun toggleKeyboard(context: Context?) {
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (inputMethodManager != null)
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * Replaces the tab at tabPosition with a custom TextView that shows the label, its selected
     * state and a drawable on the start side. When the layout or that tab is missing, the inflated
     * view is dropped.
     */
    fun setupTabs(
        tabLayout: TabLayout?,
        text: String,
        drawableRes: Int,
        isSelected: Boolean,
        tabPosition: Int,
        context: Context
    ) {
        // Inflates without a parent, so the layout parameters from tab_view's root are not applied
        // until the tab adopts the view.
        val view = LayoutInflater.from(context).inflate(R.layout.tab_view, null, false) as TextView
        val tab = tabLayout?.getTabAt(tabPosition)
        tab?.apply {
            view.text = text
            view.isSelected = isSelected
            view.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
            // Assigning customView is the step that actually puts the configured view into the
            // tab.
            customView = view
        }
    }

    /**
     * Reverse-geocodes a single point and returns the country code of the best match. It returns
     * null when there is no match or when anything is thrown, for example when no geocoder backend
     * is reachable.
     */
    fun getCountryFromLocation(
        context: Context,
        latitude: Double,
        longitude: Double
    ): String? {
        val geocoder = Geocoder(context)
        return try {
            // Asks for at most one result, so only addresses[0] is ever considered.
            val addresses: List<Address>? = geocoder.getFromLocation(latitude, longitude, 1)
            if (addresses != null && addresses.isNotEmpty()) {
                addresses[0].countryCode
            } else null
        } catch (ex: Throwable) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * Returns the newer of the cached GPS and network fixes. It never requests a fresh location.
     */
    fun getLastBestLocation(context: Context): Location? {

        // Continues when either the fine or the coarse location permission is granted, and returns
        // null only when both are denied.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // Either provider can return null when it has no cached fix.
        val locationByGps = locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        val locationByNetwork =
            locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        // A missing fix counts as time 0, and GPS wins only when it is strictly newer. Example:
        // GPS at 1000 ms and network at 1000 ms returns the network fix; GPS at 1500 ms with no
        // network fix returns GPS.
        return if ((locationByGps?.time ?: 0L) - (locationByNetwork?.time ?: 0L) > 0L) locationByGps else locationByNetwork
    }

    /**
     * Builds a Glide URL carrying a Basic Authorization header, so images from the backend can be
     * loaded with credentials. Null or empty input returns null, which the Glide calls below treat
     * as a fallback case.
     */
    fun getUrlWithHeaders(originalUrl: String?): GlideUrl? {
        if (originalUrl.isNullOrEmpty()) return null

        // Any value starting with "http", including "https", is used as given; everything else is
        // treated as a path relative to NetworkConstants.BASE_URL.
        val imageUrl = if (!originalUrl.startsWith("http")) {
            // Strips one leading slash, so "/img/a.png" becomes BASE_URL + "img/a.png". This
            // avoids a double slash, provided BASE_URL ends with one.
            val temp = if (originalUrl.startsWith("/")) originalUrl.substring(1) else originalUrl
            NetworkConstants.BASE_URL + temp
        } else {
            originalUrl
        }

        // The header value is MelteToApplication.keyAuth encoded as UTF-8 and then as Base64 with
        // NO_WRAP, so no line break ends up inside the header.
        return GlideUrl(
            imageUrl, LazyHeaders.Builder().addHeader(
                "Authorization",
                "Basic " + Base64.encodeToString(
                    (MelteToApplication.keyAuth).toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP
                )
            )
                .build()
        )
    }

    /**
     * Converts using the system display metrics rather than a specific context, then truncates.
     * Example: 10 dp at density 2.625 gives 26.25, which returns 26.
     */
    fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()

    /**
     * Float version of dpToPx with no truncation; 10f at density 2.625 returns 26.25f.
     */
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            Resources.getSystem().displayMetrics
        )

    /**
     * Divides the pixel value by the display density and then truncates it.
     */
    fun pxToDp(px: Float): Int =
        (px / Resources.getSystem().displayMetrics.density).toInt()

    /**
     * Returns the first address from a one-result forward geocoding lookup.
     */
    @Throws(IOException::class)
    private fun findLocationFromAddess(context: Context, locationName: String): Address {
        val addressList = Geocoder(context).getFromLocationName(locationName, 1)
        // A null or empty result list ends in an exception here, not a null return, so callers
        // must be ready for that as well as for the declared IOException.
        return addressList!![0]
    }

    /**
     * Opens a link in whatever activity handles ACTION_VIEW. It silently does nothing when the
     * context is null, when no activity resolves, or when launching throws.
     */
    fun startBrowserIntent(link: String, context: Context?) {
        try {
            val myIntent = Intent(Intent.ACTION_VIEW)
            myIntent.data = Uri.parse(
                if (link.startsWith("http://") || link.startsWith("https://")) link else "http://$link"
            )
            context?.let {
                // Checking resolveActivity first avoids ActivityNotFoundException when nothing on
                // the device can open the URI.
                if (it.packageManager != null && myIntent.resolveActivity(it.packageManager) != null) {
                    it.startActivity(myIntent)
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Parses an ISO-style "yyyy-MM-dd" date and formats it as day plus abbreviated month in the
     * default locale; "2021-03-05" gives "05 Mar" in English. Empty input gives "", and a string
     * that cannot be parsed gives null.
     */
    @SuppressLint("SimpleDateFormat")
    fun parseDateToddMMyyyy(time: String?): String? {
        if (time.isNullOrEmpty()) return ""
        val inputPattern = "yyyy-MM-dd"
        val outputPattern = "dd MMM"
        val inputFormat = SimpleDateFormat(inputPattern)
        val outputFormat = SimpleDateFormat(outputPattern)

        var date: Date? = null
        var str: String? = null

        try {
            date = inputFormat.parse(time)
            str = outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return str
    }

    /**
     * Produces exactly the same output as parseDateToddMMyyyy for every input.
     */
    @SuppressLint("SimpleDateFormat")
    fun parseDateToNameOfMonth(time: String?): String? {
        if (time.isNullOrEmpty()) return ""
        val inputPattern = "yyyy-MM-dd"
        val outputPattern = "dd MMM"
        val inputFormat = SimpleDateFormat(inputPattern)
        val outputFormat = SimpleDateFormat(outputPattern)

        var date: Date? = null
        var str: String? = null

        try {
            date = inputFormat.parse(time)
            str = outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return str
    }

    /**
     * Converts a 24-hour "HH:mm" time into a 12-hour time with a marker, so "14:05" becomes "2:05
     * PM" in an English default locale. Null or empty input returns "", while a parse failure is
     * thrown to the caller.
     */
    fun changeTimeFormat(time: String?): String {
        if (time.isNullOrEmpty()) return ""
        val inputPattern = "HH:mm"
        val outputPattern = "h:mm a"
        val inputFormat = SimpleDateFormat(inputPattern)
        val outputFormat = SimpleDateFormat(outputPattern)
        var str: String? = null
        var date: Date? = null
        date = inputFormat.parse(time)
        str = outputFormat.format(date)
        return str
    }

    fun formatQuantityNumber(number: Double, priceUnit: String?): String {
        return if (isQuantityTypeLb(priceUnit)) {
            number.toString()
        } else {
            number.toString()
        }
    }

    fun formatQuantityNumber(number: BigDecimal, priceUnit: String?): String {
        return if (isQuantityTypeLb(priceUnit)) {
            number.toString()
        } else {
            number.toString()
        }
    }

    /**
     * Treats any unit that contains "lb" in any letter case as pounds, so "LB", "lbs" and "per lb"
     * all match. A null unit does not match.
     */
    fun isQuantityTypeLb(priceUnit: String?): Boolean {
        val unit = priceUnit ?: ""
        return unit.contains("lb", ignoreCase = true)
    }

    /**
     * Builds a readable device name. When the model already begins with the manufacturer's name
     * (ignoring case), only the model is returned, so the maker is not repeated.
     */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Example: manufacturer "maker" with model "Maker One" gives "Maker One", while
        // manufacturer "maker" with model "X1" gives "Maker X1".
        return if (model.lowercase().startsWith(manufacturer.lowercase())) {
            model.capitalized()
        } else {
            manufacturer.capitalized() + " " + model
        }
    }

    /**
     * Reads versionName from the application's own package info through the application context,
     * so no Activity is needed.
     */
    fun getVersionName(): String {
        val ctx = MelteToApplication.appContext
        return ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
    }

    /**
     * Title-cases only the first character, using the default locale, and leaves the rest of the
     * string unchanged.
     */
    private fun String.capitalized(): String {
        return this.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.getDefault()
            ) else it.toString()
        }
    }

    /**
     * Maps a numeric order status to a display label. The assembled status is split by shipping
     * method; all other statuses are placed by comparing against the enum's threshold values.
     */
    fun getOrderStatus(
        status: Int,
        shippingMethod: String?,
        context: Context
    ): String {
        // "pickup" and "curbside pickup", compared ignoring case, show ready_for_pickup; any other
        // non-null method shows delivering. An assembled order with a null method goes on to the
        // thresholds below.
        return if (status == OrderStatusEnum.assembled.value && shippingMethod != null) {
            if (shippingMethod.equals("pickup", ignoreCase = true) ||
                shippingMethod.equals("curbside pickup", ignoreCase = true)
            ) {
                context.getString(R.string.ready_for_pickup)
            } else {
                context.getString(R.string.delivering)
            }
        } else {
            // The branches are tested top to bottom, so each label covers the range up to the next
            // threshold. A status at or above delivered's value gets an empty string.
            when {
                status < OrderStatusEnum.assembling.value -> {
                    context.getString(R.string.newOrders)
                }
                status < OrderStatusEnum.delivering.value -> {
                    context.getString(R.string.collecting)
                }
                status < OrderStatusEnum.delivered.value -> {
                    context.getString(R.string.delivering)
                }
                else -> {
                    ""
                }
            }
        }
    }

    /**
     * Reformats a numeric string with English grouping and at most two fraction digits, so
     * "1234.567" becomes "1,234.57". Commas are removed before parsing, so already-grouped input
     * is accepted.
     */
    fun numberFormatterByTwoDigits(number: String?): String? {
        var formattedNumber: String? = number
        try {
            // A null number reaches format as null and throws, and non-numeric text throws while
            // parsing. Both are caught, so the method returns null or the original text
            // respectively.
            formattedNumber = NumberFormat.getNumberInstance(Locale.ENGLISH).apply {
                maximumFractionDigits = 2
            }.format(number?.replace(",", "")?.toDouble())
        } catch (ex: Exception) {
        }
        // Still holds the unchanged input when formatting failed.
        return formattedNumber
    }

    /**
     * Decodes the image downsampled by a power of two, writes it as a JPEG at quality 100 into a
     * new file in the external storage root, and returns that file. Any exception along the way
     * returns null.
     */
    fun saveBitmapToFile(file: File): File? {
        return try {
            // BitmapFactory options to downsize the image
            val o = BitmapFactory.Options()
            // With only the bounds decoded, no pixels are loaded, and outWidth and outHeight give
            // the source size without accounting for inSampleSize.
            o.inJustDecodeBounds = true
            o.inSampleSize = 6
            // factor of downsizing the image

            var inputStream = FileInputStream(file)
            BitmapFactory.decodeStream(inputStream, null, o)
            inputStream.close()

            // The new size we want to scale to
            val REQUIRED_SIZE = 75

            // Find the correct scale value. It should be the power of 2.
            var scale = 1
            // Doubles the scale while both halved dimensions stay at or above 75. Example: for
            // 1000x800, the scale goes 1, 2, 4, 8 and stops because 1000/8/2 = 62, so the decode
            // is roughly 125x100.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE &&
                o.outHeight / scale / 2 >= REQUIRED_SIZE
            ) {
                scale *= 2
            }

            val o2 = BitmapFactory.Options()
            // The second pass decodes real pixels at that sample size.
            o2.inSampleSize = scale
            inputStream = FileInputStream(file)

            val selectedBitmap: Bitmap?
            selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2)
            inputStream.close()

            // An extensionless source gets "jpg", but the pixels are always compressed as JPEG
            // whatever the extension says.
            var fileExtension = file.extension
            if (fileExtension.isEmpty()) {
                fileExtension = "jpg"
            }
            // The new name is the source file name, then a random int (which may be negative),
            // then the extension, for example "photo.png123456.png". This keeps repeated saves
            // from colliding in most cases.
            val newFile = File(
                Environment
                    .getExternalStorageDirectory().toString() + File.separator
                        + file.name + Random().nextInt() + "." + fileExtension
            )

            if (!newFile.exists()) {
                try {
                    newFile.createNewFile()

                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            val outputStream: OutputStream = FileOutputStream(newFile)
            // If decoding returned null, nothing is written and the empty file is still returned.
            selectedBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            newFile
        } catch (ex: Exception) {
            // Covers failures to open, decode or write, including missing storage access.
            null

        }
    }

    /**
     * Builds the discount label and icon for one product and applies them to a view through
     * setViewRequiredImageOrTextAndTag. Unknown types and any thrown exception leave the view as
     * it was.
     */
    fun getDiscountTextAndImage(
        productPrice: Double?,
        discount: DiscountModel?,
        view: View?,
        context: Context,
        currency: String = "$"
    ) {
        try {
            // The literal "Same" in storeProductId marks a deal whose free items are the product
            // itself, not a separate gift product.
            val forSameProduct: Boolean = discount?.settings?.storeProductId == "Same"
            // Both icons are tinted with the app base colour using SRC_IN, which recolours the
            // opaque pixels and keeps their alpha.
            val gift = context.resources.getDrawable(R.drawable.ic_gift)
            gift.setColorFilter(
                context.resources.getColor(R.color.app_base_color),
                PorterDuff.Mode.SRC_IN
            )
            val sale = context.resources.getDrawable(R.drawable.ic_sale)
            sale.setColorFilter(
                context.resources.getColor(R.color.app_base_color),
                PorterDuff.Mode.SRC_IN
            )

            // Exactly one branch runs, chosen by comparing the discount type with each
            // DiscountType value in turn.
            when {
                //FixedDiscount
                discount?.type == DiscountType.FIXED_DISCOUNT.value -> {
                    setViewRequiredImageOrTextAndTag(
                        view = view,
                        Triple(
                            context.getString(
                                R.string.save_discount,
                                currency + numberFormatterByTwoDigits(discount.value?.toDouble()?.toString() ?: "0")
                            ),
                            sale,
                            null
                        )
                    )
                }
                //BuyGetData
                discount?.type == DiscountType.ONE_FREE.value -> {
                    // Missing settings default to "buy 3, get 1". When the gift is another
                    // product, that product also goes into the Triple so the dialog can show it.
                    val productAmount: String = discount?.settings?.productAmount ?: "1"
                    val minAmount: String = discount?.settings?.minAmount ?: "3"
                    if (!forSameProduct) {
                        val title: String? = discount?.settings?.storeProduct?.title
                        setViewRequiredImageOrTextAndTag(
                            view = view,
                            Triple(
                                context.getString(
                                    R.string.buy_num_get_free,
                                    minAmount,
                                    productAmount,
                                    title
                                ),
                                gift,
                                discount?.settings?.storeProduct
                            )
                        )
                    } else {
                        setViewRequiredImageOrTextAndTag(
                            view = view,
                            Triple(
                                context.getString(
                                    R.string.buy_num_get_free_same,
                                    minAmount,
                                    productAmount
                                ),
                                gift,
                                null
                            )
                        )
                    }
                }
                //MixedOneFree
                discount?.type == DiscountType.MIXED_ONE_FREE.value -> {
                    val productAmount: BigDecimal =
                        discount.settings?.productAmount?.toBigDecimalOrNull() ?: BigDecimal.ONE
                    val minAmount: BigDecimal =
                        discount.settings?.minAmount?.toBigDecimalOrNull() ?: BigDecimal.valueOf(3)
                    // Shows "buy N, pay for N minus free". Example: minAmount 3 and productAmount
                    // 1 give "buy 3 pay for 2".
                    val diff: BigDecimal = minAmount.subtract(productAmount)
                    setViewRequiredImageOrTextAndTag(
                        view = view,
                        Triple(
                            context.getString(
                                R.string.buy_num_pay_for,
                                minAmount,
                                diff
                            ),
                            gift,
                            discount.settings?.storeProduct
                        )
                    )
                }
                //Percent
                discount?.type == DiscountType.PERCENT.value -> {
                    val price: Double = productPrice ?: 0.0
                    val discountValue: Double = discount.value?.toDouble() ?: 0.0
                    // The amount saved on one unit. Example: price 12.99 at 15 percent gives
                    // 1.9485, shown as "1.95".
                    val amount: Double = price * discountValue / 100
                    setViewRequiredImageOrTextAndTag(
                        view = view,
                        Triple(
                            context.getString(
                                R.string.save_discount,
                                currency + numberFormatterByTwoDigits(amount.toString())
                            ),
                            sale,
                            null
                        )
                    )
                }
                //QuantityQuantity
                discount?.type == DiscountType.QUANTITY.value -> {
                    // The label shows the deal size and the deal price, for example "buy 3 for
                    // $5". A missing size defaults to 1 and a missing price to 0.
                    val amount: Double = discount.settings?.amount?.toDouble() ?: 1.0
                    val price: Double = discount.value?.toDouble() ?: 0.0
                    setViewRequiredImageOrTextAndTag(
                        view = view,
                        Triple(
                            context.getString(
                                R.string.buy_price_from,
                                numberFormatterByTwoDigits(amount.toString()),
                                (currency + numberFormatterByTwoDigits(price.toString()))
                            ),
                            sale,
                            null
                        )
                    )
                }
                else -> null
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Stores the whole Triple as the view's tag under R.integer.itemDiscountModel, which is where
     * showDiscountDialog's input is expected to come from, and then shows it.
     */
    private fun setViewRequiredImageOrTextAndTag(
        view: View?,
        triple: Triple<String, Drawable?, RecognizeProductModel?>
    ) {
        if (view == null) return
        // The tag is set before the view-type checks, so even a view that is neither an ImageView
        // nor a TextView carries the discount data.
        view.setTag(R.integer.itemDiscountModel, triple)
        // An ImageView gets only the icon, and its text part is ignored.
        if (view is ImageView) {
            view.setImageDrawable(triple.second)
            return
        }
        (view as? TextView)?.apply {
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                triple.second,
                null,
                null,
                null
            )
            text = triple.first
        }
    }

    /**
     * Shows a dialog with the product, its price and optionally a crossed-out old price, the
     * discount text, and, for gift deals, the gift product. The discountObject is expected to be
     * the Triple stored by setViewRequiredImageOrTextAndTag, and any other type fails the cast.
     */
    fun showDiscountDialog(
        context: Context,
        discountModel: DiscountModel,
        discountObject: Any,
        title: String?,
        imageUrl: String?,
        priceText: String?,
        priceUnits: String,
        realPriceText: String?,
        currency: String = "$"
    ) {
        // The cast is unchecked at runtime for the generic parts, so a Triple with different
        // element types fails only when its elements are read.
        val discountPair = discountObject as Triple<String, Drawable?, RecognizeProductModel?>
        DialogUtils.createDialog(R.layout.dialog_discount, context)?.apply {
            val ivClose: ImageView = findViewById(R.id.closeImageView)
            val ivProductImage: ImageView = findViewById(R.id.productImageView)
            val tvPrice: TextView = findViewById(R.id.priceTextView)
            val tvOldPrice: TextView = findViewById(R.id.priceOldTextView)
            val tvUnits: TextView = findViewById(R.id.quantityTextView)
            val tvTitle: TextView = findViewById(R.id.titleTextView)
            val tvDiscount: TextView = findViewById(R.id.discountTextView)
            val llGiftProduct: LinearLayout = findViewById(R.id.giftProductLayout)
            val ivGiftProductImage: ImageView = findViewById(R.id.giftImageView)
            val tvGiftProductPrice: TextView = findViewById(R.id.giftPriceTextView)
            val tvGiftProductVolume: TextView = findViewById(R.id.giftQuantityTextView)
            val tvGiftProductTitle: TextView = findViewById(R.id.giftTitleTextView)

            if (discountModel.type == DiscountType.ONE_FREE.value) {
                // Only "buy X get a different product free" deals show the gift section;
                // same-product deals and all other types hide it.
                val forSameProduct = discountModel.settings?.storeProductId == "Same"
                val sIsNotEmpty = !forSameProduct

                if (sIsNotEmpty) {
                    // When the Triple carries no gift product, the apply block returns here, so
                    // the views set further down keep their inflated state.
                    val giftProduct: RecognizeProductModel =
                        discountPair.third
                            ?: return
                    val imageGiftProductUrl =
                        giftProduct.inCatalog?.image ?: giftProduct.image

                    tvGiftProductTitle.text = giftProduct.title
                    Glide.with(context)
                        .asBitmap()
                        .load(getUrlWithHeaders(imageGiftProductUrl))
                        .placeholder(R.drawable.ic_empty_image)
                        .error(R.drawable.ic_empty_image)
                        .fallback(R.drawable.ic_empty_image)
                        .into(ivGiftProductImage)

                    llGiftProduct.visibility = View.VISIBLE
                    tvGiftProductPrice.setTextColor(context.resources.getColor(R.color.app_base_color))
                    val giftVolumeUnits = " / ${giftProduct.volumeUnits}"
                    tvGiftProductPrice.text = giftProduct.volume
                    tvGiftProductVolume.text = giftVolumeUnits

                } else {
                    llGiftProduct.visibility = View.GONE
                }
            } else {
                llGiftProduct.visibility = View.GONE
            }

            // The old price is shown with strikethrough only when the discount is marked as
            // existing and a real price was supplied.
            if (discountModel.exist == 1) {
                if (!realPriceText.isNullOrEmpty()) {
                    tvOldPrice.apply {
                        visibility = View.VISIBLE
                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        this.text =
                            if (!realPriceText.startsWith("$"))
                                context.resources.getString(
                                    R.string.price_value_tx,
                                    currency,
                                    realPriceText
                                )
                            else realPriceText
                    }
                } else tvOldPrice.visibility = View.GONE
            } else tvOldPrice.visibility = View.GONE

            ivClose.setOnClickListener { this.dismiss() }
            tvDiscount.text = discountPair.first
            tvTitle.text = title
            // Uses the same rule as the old price: a null price or one without "$" goes through
            // price_value_tx with the currency.
            tvPrice.text = if (priceText?.startsWith("$") != true) context.resources.getString(
                R.string.price_value_tx,
                currency,
                priceText
            ) else priceText
            tvUnits.text = priceUnits

            Glide.with(context)
                .asBitmap()
                .load(getUrlWithHeaders(imageUrl))
                .placeholder(R.drawable.ic_empty_image)
                .error(R.drawable.ic_empty_image)
                .fallback(R.drawable.ic_empty_image)
                .into(ivProductImage)
        }
    }

    /**
     * Returns a map from product id to free quantity for the whole cart. The first pass handles
     * gift deals where the free item is another product; the second pass pools every mixed deal.
     * Same-product deals are left to calculatePrice.
     */
    fun collectFreeItems(temporaryProducts: List<RecognizeProductModel?>?): MutableMap<String, Double> {
        temporaryProducts ?: return mutableMapOf()
        val freeItems = mutableMapOf<String, Double>()
        for (recognizedProduct in temporaryProducts) {
            // Only discounts whose exist field equals 1 are counted.
            if (recognizedProduct?.discount?.exist == 1) {
                if (recognizedProduct.discount?.type == DiscountType.ONE_FREE.value) {
                    val forSameProduct: Boolean =
                        recognizedProduct.discount?.settings?.storeProductId == "Same"
                    // Requires a non-empty gift id that is not "Same"; the check below also
                    // rejects "same" in any letter case.
                    val sIsNotEmpty = !recognizedProduct.discount?.settings?.storeProductId.isNullOrEmpty()
                    if (sIsNotEmpty && !forSameProduct) {
                        val discount = recognizedProduct.discount
                        val settings = discount?.settings
                            ?: continue
                        val sId = settings.storeProductId ?: continue
                        // A case-insensitive check, broader than the exact "Same" comparison
                        // above.
                        if (sId.lowercase() == "same") continue
                        val minAmount: Double = settings.minAmount?.toBigDecimalOrNull()?.toDouble() ?: 0.0
                        if (recognizedProduct.quantityInCart?.toDouble() ?: 0.0 >= minAmount) {
                            // Counts deal groups as the cart quantity divided by the minimum, with
                            // a missing quantity as 0; a zero minimum keeps the full quantity.
                            var quantity: Double = (recognizedProduct.quantityInCart?.toDouble()
                                ?: 0.0).let { if (minAmount > 0.0) it / minAmount else it }

                            // округление до целого числа
                            quantity = BigDecimal(quantity.toString()).setScale(
                                0,
                                RoundingMode.DOWN
                            ).toDouble()

                            // Free gift quantity equals whole deal groups times productAmount.
                            // Example: 7 in cart with minAmount 3 gives 2 groups, and with
                            // productAmount 1 that is 2 free items of sId.
                            val productAmount = settings.productAmount ?: continue
                            val amount: Double = productAmount.toBigDecimalOrNull()
                                ?.multiply(quantity.toBigDecimal())?.toDouble()
                                ?: 0.0
                            // When several cart lines point to the same gift id, the last one
                            // processed wins, so the quantities are not summed.
                            freeItems[sId] = amount
                        }
                    }
                }
            }
        }
        // Collects mixed-deal lines that have settings, so they can be treated as one pool.
        val mixedProducts: MutableList<RecognizeProductModel> = mutableListOf()
        for (mixedRecognizedProduct in temporaryProducts) {
            if (mixedRecognizedProduct?.discount?.exist == 1) {
                if (mixedRecognizedProduct.discount?.type == DiscountType.MIXED_ONE_FREE.value) {
                    mixedRecognizedProduct.discount?.settings ?: continue
                    mixedProducts.add(mixedRecognizedProduct)
                }
            }
        }
        if (mixedProducts.size > 0) {
            // Sorts ascending by price, with unparsable prices treated as 0, so the cheapest items
            // are the ones made free.
            mixedProducts.sortWith { o1, o2 ->
                val o1Price: BigDecimal = o1.price?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val o2Price: BigDecimal = o2.price?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                return@sortWith o1Price.subtract(o2Price).signum()
            }
            // The pool size is the sum of the cart quantities of all mixed lines.
            var mixedQuantity: Double = 0.0
            for (mixedRecognizedProduct in mixedProducts) {
                mixedQuantity += mixedRecognizedProduct.quantityInCart?.toDouble() ?: 0.0
            }

            // The deal terms come from the cheapest line after sorting, and every mixed line is
            // assumed to share them.
            val settings: DiscountSettings = mixedProducts[0].discount?.settings ?: return freeItems
            // Fractional amounts are truncated to Int, so "3.5" counts as 3.
            val minAmount: Int = (settings.minAmount?.toBigDecimalOrNull() ?: BigInteger.ZERO).toInt()
            val productAmount: Int = (settings.productAmount?.toBigDecimalOrNull() ?: BigInteger.ZERO).toInt()
            val diff: Int = minAmount - productAmount

            // Zero or negative terms give no mixed free items; this also prevents a division by
            // zero below.
            if (productAmount <= 0 || minAmount <= 0) {
               return freeItems
            }

            var freeQuant = mixedQuantity.toInt()
            // The pool minus paid items: the paid part is full groups times diff plus the
            // leftover. Example: pool 7, minAmount 3, productAmount 1 gives 7 - (2*2 + 1) = 2
            // free, which equals groups times productAmount.
            freeQuant -= freeQuant / minAmount * diff + (freeQuant % minAmount)
            for (mixedProduct in mixedProducts) {
                val quantity: Int = mixedProduct.quantityInCart?.toInt() ?: 0
                // Free units go to the cheapest lines first. Example: with 2 free and
                // cheapest-first quantities 1, 4, 2, the first line gets 1 and the second gets 1,
                // while the third gets nothing. These entries can overwrite gift entries with the
                // same id.
                if (quantity <= freeQuant) {
                    freeQuant -= quantity
                    freeItems[mixedProduct.id ?: continue] = quantity.toDouble()
                } else if (freeQuant > 0) {
                    mixedProduct.id?.let { freeItems[it] = freeQuant.toDouble() }
                    freeQuant = 0
                }
            }
        }
        return freeItems
    }

    /**
     * Prices one cart line: the unit price plus modifications, times the quantity, with the
     * discount type deciding the discounted unit price and total. Arithmetic runs in BigDecimal
     * and is converted to Double only at the end.
     */
    fun calculatePrice(
        price: Double?,
        quantity: Double?,
        discount: DiscountModel?,
        modificationsPrice: Double?
    ): TotalAndDiscount {
        var each: Double
        var eachDiscounted: Double
        var total: Double
        var totalWithDiscount: Double
        var showDiscount: Boolean

        // A missing price or quantity gives all zeros and no discount badge.
        if (price == null || quantity == null) {
            return TotalAndDiscount(0.0, 0.0, 0.0, 0.0, false)
        }
        // Building BigDecimal from the Double's string keeps 0.1 as 0.1 instead of its long binary
        // expansion.
        val bQuantity = BigDecimal("$quantity")
        var bPrice = BigDecimal("$price")
        // Modifications are added per unit, so they are multiplied by the quantity along with the
        // base price.
        bPrice = bPrice.add(BigDecimal("${modificationsPrice ?: 0.0}"))

        var bTotal = bPrice.multiply(bQuantity)
        each = bPrice.toDouble()
        total = bTotal.toDouble()
        when {
            //FixedDiscount
            discount?.type == DiscountType.FIXED_DISCOUNT.value -> {
                // An unparsable or zero discount leaves prices untouched and hides the badge.
                val bDiscount: BigDecimal = discount.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                if (bDiscount.compareTo(BigDecimal.ZERO) == 0) {
                    showDiscount = false
                    eachDiscounted = bPrice.toDouble()
                    totalWithDiscount = bTotal.toDouble()
                } else {
                    showDiscount = true
                    // The fixed amount comes off each unit. Example: 5.00 plus 0.50 in
                    // modifications, minus 1.00, gives 4.50 each, and 13.50 for quantity 3.
                    val bEachDiscounted = bPrice.subtract(bDiscount)
                    totalWithDiscount = bEachDiscounted.multiply(bQuantity).toDouble()
                    eachDiscounted = bEachDiscounted.toDouble()
                }
            }
            //Percent
            discount?.type == DiscountType.PERCENT.value -> {
                showDiscount = true
                val discountValue = BigDecimal(discount.value ?: "0")
                // The percent is rounded to two decimals HALF_UP, so 15 gives 0.15 and 12.5 gives
                // 0.13, which makes the factor 0.87.
                val discountPercent = discountValue.divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
                val modificationsPercent = BigDecimal.ONE - discountPercent
                // bPrice is replaced by the discounted unit price, while each and total keep the
                // values taken before this branch.
                bPrice = bPrice.multiply(modificationsPercent)
                eachDiscounted = bPrice.toDouble()
                totalWithDiscount = bPrice.multiply(bQuantity).toDouble()
            }
            //BuyGetData
            discount?.type == DiscountType.ONE_FREE.value -> {
                val bMinAmount: BigDecimal = discount.settings?.minAmount?.toBigDecimalOrNull() ?: BigDecimal.ONE
                val forSameProduct: Boolean = discount.settings?.storeProductId == "Same"
                // Applies only to same-product deals with enough quantity; gift deals for other
                // products are priced normally and their free units come from collectFreeItems.
                if (bQuantity >= bMinAmount && !discount.settings?.storeProductId.isNullOrEmpty() && forSameProduct) {
                    showDiscount = true
                    val amountProduct: BigDecimal = discount.settings?.productAmount?.toBigDecimalOrNull() ?: BigDecimal.ONE
                    // One bundle is the paid minimum plus the free units. Example: minAmount 3 and
                    // productAmount 1 make bundles of 4, so 7 units have 1 free and 6 are charged.
                    val bits = bMinAmount.add(amountProduct)
                    // The quotient is first rounded to two decimals HALF_UP and then truncated.
                    // For instance, 11.98 / 4 = 2.995 becomes 3.00 and then counts as 3 bundles.
                    val discountedProduct =
                        amountProduct.multiply(
                            bQuantity.divide(bits, 2, RoundingMode.HALF_UP).setScale(0, RoundingMode.DOWN)
                        )

                    val discountedQuantity = bQuantity.subtract(discountedProduct)
                    eachDiscounted = bPrice.toDouble()
                    totalWithDiscount = bPrice.multiply(discountedQuantity).toDouble()
                } else {
                    showDiscount = false
                    eachDiscounted = bPrice.toDouble()
                    totalWithDiscount = bTotal.toDouble()
                }
            }
            //QuantityQuantity
            discount?.type == DiscountType.QUANTITY.value -> {
                showDiscount = true
                val dealAmount: BigDecimal = discount.settings?.amount?.toBigDecimalOrNull() ?: BigDecimal.ONE
                val bValue = discount.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                // Units that do not complete a deal are charged at the unit price. Example: 5
                // units, deals of 2 for 3.00, unit price 2.00 gives 2 deals at 6.00 plus 1 unit at
                // 2.00, which is 8.00 in total and 1.60 each.
                val leftCount = bQuantity.remainder(dealAmount)
                val appliedForDealCount = bQuantity.subtract(leftCount)
                val appliedCountForDealPrice =
                    appliedForDealCount.divide(dealAmount, 2, RoundingMode.HALF_UP).multiply(bValue)
                val appliedPrice = leftCount.multiply(bPrice)
                val calculatedPrice = appliedCountForDealPrice.add(appliedPrice)
                // The per-unit figure is an average rounded to two decimals HALF_UP, so
                // multiplying it by the quantity can differ slightly from totalWithDiscount.
                eachDiscounted = calculatedPrice.divide(bQuantity, 2, RoundingMode.HALF_UP).toDouble()
                totalWithDiscount = calculatedPrice.toDouble()
            }
            //MixedOneFree
            discount?.type == DiscountType.MIXED_ONE_FREE.value -> {
                // Mixed deals are not priced per line; collectFreeItems works out their free units
                // across the cart.
                showDiscount = false
                eachDiscounted = bPrice.toDouble()
                totalWithDiscount = bTotal.toDouble()
            }
            else -> {
                showDiscount = false
                eachDiscounted = bPrice.toDouble()
                totalWithDiscount = bTotal.toDouble()
            }
        }
        return TotalAndDiscount(each,eachDiscounted,total,totalWithDiscount,showDiscount)
    }

    /**
     * Result of calculatePrice: each and total are before the discount, eachDiscounted and
     * totalWithDiscount are after it, and showDiscount says whether a discount badge applies.
     */
    data class TotalAndDiscount(
        val each: Double,
        val eachDiscounted: Double,
        val total: Double,
        val totalWithDiscount: Double,
        val showDiscount: Boolean
    )

    /**
     * Classifies a modification choice by its min and max. A null choice or a min of 0 is
     * optional, and it is single only when max is exactly 1. A required choice is single only when
     * min equals max, so min 2 and max 2 counts as SINGLE_REQUIRED, while min 1 and max 3 counts
     * as MULTIPLE_REQUIRED.
     */
    fun detectModificationCheckType(choice: ChoiceModel?): ChoiseTypeEnum {
        // Optional/required check
        if (choice?.min == null || choice.min == 0) {
            // Optional check

            // Single/Multiple check
            if (choice?.max != null && choice.max == 1) {
                return ChoiseTypeEnum.SINGLE_OPTIONAL
            } else
            return ChoiseTypeEnum.MULTIPLE_OPTIONAL
        } else
        // Required check
        // Single/Multiple check
        return if (choice.min == choice.max) {
            ChoiseTypeEnum.SINGLE_REQUIRED
        } else ChoiseTypeEnum.MULTIPLE_REQUIRED
    }

    /**
     * Returns today's opening hours, prefixed with the "today" string and ", ". It returns "" when
     * the store or its periods are missing or when no period matches today.
     */
    fun takeAvailableTime(context: Context, storeModel: StoreModel?): String {
        val workPeriods: List<WorkPeriod> = storeModel?.workPeriods ?: return ""
        // Calendar numbers Sunday as 1, so the mapping below renumbers the days Monday-first
        // (Monday "1" to Sunday "7") to match the weekday strings.
        val day: Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val currentDayOfWeek: String =
            when (day) {
                Calendar.MONDAY -> "1"
                Calendar.TUESDAY -> "2"
                Calendar.WEDNESDAY -> "3"
                Calendar.THURSDAY -> "4"
                Calendar.FRIDAY -> "5"
                Calendar.SATURDAY -> "6"
                Calendar.SUNDAY -> "7"
                else -> "-1"
            }
        // Only the first period matching today is used, and any later periods for the same day are
        // ignored.
        val index: Int = workPeriods.indexOfFirst { it.weekday == currentDayOfWeek }
        return if (index > -1) {
            val item: WorkPeriod = workPeriods[index]
            val inputPattern = "HH:mm"
            // K gives hours 0 to 11, so "09:00" to "21:30" becomes "9:00 AM - 9:30 PM", and
            // "00:15" becomes "0:15 AM".
            val outputPattern = "K:mm a"
            val inputFormat = SimpleDateFormat(inputPattern)
            val outputFormat = SimpleDateFormat(outputPattern)
            var str: String? = null
            // On a 24-hour device the stored strings are shown as they are, without parsing.
            val ampm = if (DateFormat.is24HourFormat(context.applicationContext)) {
                item.startTime + " - " + item.endTime
            } else {
                // A start time that cannot be parsed is left out together with its separator, so
                // only the end time is shown.
                val date: Date? = try {
                    inputFormat.parse(item.startTime ?: "")
                } catch (e: Exception) {
                    null
                }
                str = ""
                if (date != null) {
                    try {
                        str += outputFormat.format(date)
                    } catch (e: Exception) {
                    }
                    // The separator is added only after a parsed start time, so a missing end time
                    // leaves a trailing " - ".
                    str += " - "
                }
                val date2: Date? = try {
                    inputFormat.parse(item.endTime ?: "")
                } catch (e: Exception) {
                    null
                }
                if (date2 != null) {
                    try {
                        str += outputFormat.format(date2)
                    } catch (e: Exception) {
                    }
                }
                str
            }
            // Joins the localized "today" prefix and the hours as "<today>, <hours>".
            context.getString(
                R.string.today
            ) + ", $ampm"
        } else ""
    }

}

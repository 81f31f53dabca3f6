/*
 * Base activity for the app's screens, which builds the layout a subclass supplies, wires a shared
 * toolbar, tracks the device location while the screen is in front, and keeps a cart cached in
 * MelteToPrefs in step with the server. onCreate sets the content view before any view lookup and
 * calls the subclass's setupView last, once the toolbar views exist. onResume starts location
 * updates, refreshes the basket badge, starts a cart fetch and pushes the cached cart to the
 * subclass and to every BaseFragment. onStop removes the location updates. Cart changes go through
 * addOrDeleteItemFromCard, which sends the change, reads the whole cart back, then stores and
 * redistributes it.
 */
package com.galtadex.melteto.base.views.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mikepenz.actionitembadge.library.ActionItemBadge
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.FacebookPixel
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.base.views.components.NewResources
import com.galtadex.melteto.base.views.fragment.BaseFragment
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.more.MoreActivity
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.ui.activities.cart.CartActivityNew

/**
 * Subclasses provide the layout id, setupView, the cart-refresh hook and the toolbar icon setup,
 * and may override activityTitle, onRouteClicked, setupShopingBasketBadge and
 * addOrDeleteItemFromCard.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var toolbar: View? = null
    private var drawerLayout: DrawerLayout? = null
    /**
     * Every use of the drawer fields is null-safe, so each drawer step does nothing while they are
     * null.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var navigationView: NavigationView? = null


    /**
     * Created in onCreate, so it is null before then.
     */
    protected var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Assigned in onCreate; startLocationUpdates and stopLocationUpdates read it, so calling
     * either before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var locationCallback: LocationCallback
    /**
     * Filled with postValue, so a value can be sent from any thread, and several posts before
     * dispatch reach observers only as the latest fix.
     */
    val lastLocation = MutableLiveData<Location>()

    /**
     * The single loader this activity tracks; it is replaced by showLoadingDialog and set back to
     * null by dismissLoadingDialog.
     */
    private var loadingDialog: Dialog? = null

    private var res: NewResources? = null
    /**
     * Captured in onPrepareOptionsMenu; until the menu has been prepared it is null and badge
     * updates do nothing.
     */
    private var shoppingBasket: MenuItem? = null

    var pageLabelToolbarTextView : TextView? = null

    /**
     * The platform resources are wrapped in NewResources on the first call, and every later call
     * returns that same wrapper.
     */
    override fun getResources(): Resources {
        if (res == null) {
            res = NewResources(super.getResources())
        }

        return res!!
    }

    /**
     * Layout resource id passed to setContentView before any findViewById in onCreate.
     */
    protected abstract fun getContentView(): Int

    protected abstract fun setupView()

    /**
     * Called with the cached cart from onResume and with a freshly fetched cart after each cart
     * change; the cart can be null.
     */
    protected abstract fun updateDataIfNeeded(cartInfo: CartInfo?)
    
    /**
     * Runs after the search, filter, add and sort items have been hidden, so an override only has
     * to show the items it needs; the menu can be null.
     */
    protected abstract fun setupNeededToolbarIcons(menu: Menu?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 26 exactly the orientation is left unspecified; on every other version the screen
        // is locked to portrait.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Must come before the findViewById calls below, which would otherwise find nothing.
        setContentView(getContentView())

        //Location

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Each result posts its newest fix to lastLocation; the request in startLocationUpdates
        // delivers the results on the main looper.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                locationResult ?: return
                lastLocation.postValue(locationResult.lastLocation)
            }
        }

        // The toolbar is optional: if the layout has no R.id.toolbar, all the toolbar wiring below
        // is skipped.
        toolbar = findViewById(R.id.toolbar)
        toolbar?.let {
            Prefs.getInt("pref_app_base_header_color", resources.getColor(R.color.app_base_color))

            initActionBar()

            pageLabelToolbarTextView = it.findViewById(R.id.pageLabelToolbarTextView)
            val backImageView = it.findViewById<ImageView>(R.id.backImageView)
            val menuImageView = it.findViewById<ImageView>(R.id.menuImageView)

            // The back button delegates to onBackPressed, and the menu button opens MoreActivity.
            backImageView?.apply { setOnClickListener{onBackPressed()} }
            menuImageView?.apply {
                setOnClickListener{
                    startActivity(Intent(this@BaseActivity, MoreActivity::class.java))
                }
            }
            // The title is set once here from activityTitle, which returns an empty string unless
            // a subclass overrides it.
            pageLabelToolbarTextView?.apply { text = activityTitle() }

        }

        // Runs last, so subclasses see the content view and the toolbar views already set up.
        setupView()
    }

    /**
     * Asks for updates every 10000 ms, accepts them as often as every 1000 ms, and uses balanced
     * power accuracy.
     */
    fun createLocationRequest(): LocationRequest? {
        val mLocationRequest = LocationRequest.create()
        mLocationRequest?.apply {
            interval = 10000
            // Sets the fastest rate for active location updates.
            fastestInterval = 1000
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }
        return mLocationRequest
    }

    /**
     * Color.parseColor throws on text it can't read, and any Throwable here becomes null, so
     * "#FF0000" gives the color int for red while "xyz" gives null.
     */
    protected fun getColorOrNull(it: String) = try {
        Color.parseColor(it)
    } catch (e: Throwable) {
        null
    }

    /**
     * Either the fine or the coarse permission is enough; with neither, the method returns quietly
     * and asks for no permission.
     */
    protected fun startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        createLocationRequest()?.also {
            fusedLocationClient?.requestLocationUpdates(
                it,
                locationCallback,
                Looper.getMainLooper()
            )
        }
    }

    /**
     * Removal works by the same callback instance that was registered in startLocationUpdates.
     */
    private fun stopLocationUpdates() {
        fusedLocationClient?.removeLocationUpdates(locationCallback)
    }

    /**
     * Location updates run from here until onStop, which includes time when the screen is paused
     * but still visible.
     */
    override fun onResume() {
        super.onResume()

        startLocationUpdates()
        setupShopingBasketBadge()

        // The fetch is asynchronous; its result only updates the stored cart and the badge, while
        // the two calls below push the cart that was cached before the fetch.
        getCartInfo()
        updateDataIfNeeded(MelteToPrefs.cartInfo)
        getAllFragments(MelteToPrefs.cartInfo)
    }

    /**
     * Does nothing without an access token, and in that case the callback is never invoked. It
     * calls the callback only from the success lambda, after the badge is refreshed.
     */
    fun getCartInfo(callback: (() -> Unit)? = null){
        if ( !MelteToPrefs.accessToken.isNullOrEmpty() ) {

            val paramsMap = mutableMapOf<String, Any?>(
                Pair("params[token]", MelteToPrefs.accessToken),
            )
            RetrofitConfig.subscribe(
                MelteToApiServices.createGetCartApiObservable(paramsMap),
                {
                    val gson = Gson()
                    // The response data is serialized to JSON and parsed back as CartInfo,
                    // whatever type it.data has.
                    MelteToPrefs.cartInfo = gson.fromJson(
                        gson.toJson(it.data),
                        object : TypeToken<CartInfo>() {}.type
                    )
                    setupShopingBasketBadge()

                    callback?.invoke()
                },
                this
            )
        }
    }

    open fun activityTitle() : String?{
        return ""
    }

    /**
     * Pairs with startLocationUpdates in onResume.
     */
    override fun onStop() {
        super.onStop()
        stopLocationUpdates()
    }

    /**
     * Closes the keyboard when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Helper.closeKeyboard(this)
    }


    /**
     * Forwards the change so the drawer toggle stays in step with the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    /**
     * Syncs the drawer toggle's state once the activity has finished creating.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        drawerToggle?.syncState()
    }

    /**
     * The inflated menu holds every toolbar action; onPrepareOptionsMenu hides the ones a screen
     * doesn't use.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Without a token the basket opens sign-in; otherwise it opens the cart.
            R.id.action_shopping_basket -> {
                if ( MelteToPrefs.accessToken.isNullOrEmpty() ) {
                    startActivity(Intent(
                        this@BaseActivity,
                        AuthenticationActivity::class.java
                    ))
                } else {
                    CartActivityNew.start(this@BaseActivity)
                }
                true
            }
            R.id.action_route -> {
                // onRouteClicked is a hook that does nothing unless a subclass overrides it.
                onRouteClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs each time the menu is prepared, so the basket item is captured again and the four
     * optional items are hidden again before the subclass shows its own.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        shoppingBasket = menu?.findItem(R.id.action_shopping_basket)
        val miSearch = menu?.findItem(R.id.action_search)
        val miFilter = menu?.findItem(R.id.action_filter)
        val miAdd = menu?.findItem(R.id.action_add)
        val miSort = menu?.findItem(R.id.action_sort)

        miSearch?.isVisible = false
        miFilter?.isVisible = false
        miAdd?.isVisible = false
        miSort?.isVisible = false

        setupShopingBasketBadge()
        setupNeededToolbarIcons(menu)

        return true
    }

    open fun onRouteClicked() {}

    private fun closeDrawer() {
        drawerLayout?.closeDrawers()
    }

    /**
     * Returns early when there is no drawer, no navigation view or no header view.
     */
    private fun setupDrawerMenu() {
        // If drawer is not shown on activity
        if (drawerLayout == null) {
            return
        }
        val navigationView = this.navigationView ?: return

        val navHeaderView = navigationView.getHeaderView(0)
        navHeaderView ?: return

        val userImageView = navHeaderView.findViewById<ImageView>(R.id.userAvatarImageView)
        val userNameTextView = navHeaderView.findViewById<TextView>(R.id.userNameTextView)

        val signOutTextView = navHeaderView.findViewById<TextView>(R.id.signOutTextView)
        val profileButton = navHeaderView.findViewById<TextView>(R.id.profileButton)



        // The label depends only on whether a token is stored.
        if (MelteToPrefs.accessToken.isNullOrEmpty()){
            signOutTextView?.setText(R.string.sign_in)
        }else{
            signOutTextView?.setText(R.string.sign_out)
        }

        val profileData = MelteToPrefs.profileData
        val firstName = profileData?.firstName
        val lastName = profileData?.lastName

        // A missing name part is turned into "null" by the string template, and the
        // case-insensitive replace removes it, so firstName "Ann" with lastName null shows
        // "Ann\n".
        userNameTextView?.text = "$firstName\n$lastName".replace("null", "", true)
        userImageView?.let {
            // The default avatar is shown while the image loads, when loading fails, and when the
            // model resolves to null.
            Glide.with(this)
                    .load(Helper.getUrlWithHeaders(profileData?.image))
                    .circleCrop()
                    .placeholder(R.drawable.ic_user_default_avatar)
                    .error(R.drawable.ic_user_default_avatar)
                    .fallback(R.drawable.ic_user_default_avatar)
                    .into(it)
        }

        // The drawer closes first; without a token the button opens sign-in, otherwise the
        // profile.
        profileButton?.setOnClickListener {
            closeDrawer()
            if ( MelteToPrefs.accessToken.isNullOrEmpty() ) {
                startActivity(Intent(
                    this@BaseActivity,
                    AuthenticationActivity::class.java
                ))
            } else {
                startActivity(Intent(
                    this@BaseActivity,
                    ProfileActivity::class.java
                ))
            }
        }

        // Clears the pixel id, token, secure data, cart and profile from prefs. With the token
        // cleared above, the check that follows sends the user to AuthenticationActivity, and
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of it in the
        // task.
        signOutTextView?.setOnClickListener {
            closeDrawer()
            MelteToPrefs.pixelId = null
            MelteToPrefs.accessToken = null
            MelteToPrefs.userSecureData = null
            MelteToPrefs.cartInfo = null
            MelteToPrefs.profileData = null

            if ( MelteToPrefs.accessToken.isNullOrEmpty() ) {
                val intent = Intent(
                    this@BaseActivity,
                    AuthenticationActivity::class.java
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            } else {
                StoresListNewActivity.start(this)
                finishAffinity()
            }
        }
    }

    /**
     * Posted to the UI thread, and skipped while a loader is showing. The dialog can be cancelled
     * with back but not by touching outside it; a cancelled dialog is no longer showing, so the
     * next call replaces it.
     */
    fun showLoadingDialog() {
        runOnUiThread {
            if (loadingDialog?.isShowing == true) return@runOnUiThread
            loadingDialog = DialogUtils.createDialog(R.layout.loader_dialog, this)
            loadingDialog?.apply {
                setCancelable(true)
                setCanceledOnTouchOutside(false)
            }
        }
    }

    /**
     * An IllegalArgumentException thrown by dismiss is logged, not rethrown. The reference is
     * cleared even when nothing was showing, so calling this twice does no harm.
     */
    fun dismissLoadingDialog() {
        runOnUiThread {
            if (loadingDialog?.isShowing == true)
                try { loadingDialog?.dismiss() } catch (e: IllegalArgumentException) {
                    Log.e("Tag", e.localizedMessage, e)
                }
            loadingDialog = null
        }
    }

    /**
     * Returns the package's versionName, or an empty string if getPackageInfo throws.
     */
    fun getVersionName(): String {
        val pInfo: PackageInfo
        try {
            pInfo = packageManager.getPackageInfo(packageName, 0)
            return pInfo.versionName
        } catch (e: Exception) {

        }
        return ""
    }

    /**
     * Without a token this opens sign-in and sends nothing. Otherwise it shows the loader and
     * either sets the quantity (count above 0) or removes the product (count 0 or below). Each
     * path ends by fetching the whole cart and giving it to the subclass, the fragments, prefs and
     * the badge.
     */
    open fun addOrDeleteItemFromCard(storeName: String?, count: Double, model: RecognizeProductModel?, modificationId: String? = null, currency: String?) {
        if ( MelteToPrefs.accessToken.isNullOrEmpty() ) {
            startActivity(Intent(
                this@BaseActivity,
                AuthenticationActivity::class.java
            ))
        } else {
            val clickedProductId = model?.id

            // The tracking event is sent for both adding and removing, whenever a model is given.
            if (model != null) {
                FacebookPixel.addedToCart(storeName, model, currency)
            }


            showLoadingDialog()
            // For example, 2.0 sets the quantity to 2, while 0.0 takes the remove branch below.
            if (count > 0.0) {


                // force 0 is the first attempt; the server may refuse a product from another
                // store, and then the user is asked before the request is retried with force 1.
                val addToCartMap = hashMapOf<String, Any?>(
                    Pair("params[token]", MelteToPrefs.accessToken),
                    Pair("params[storeProductId]", clickedProductId),
                    Pair("params[quantity]", count),
                    Pair("params[force]", 0),
                )
                // modificationId is sent only when it is non-empty, here and in the other two
                // request maps.
                if (!modificationId.isNullOrEmpty()) addToCartMap["params[modificationId]"] = modificationId
                RetrofitConfig.subscribe(
                    MelteToApiServices.createSetProductToCartApiObservable(addToCartMap),
                    {
                        dismissLoadingDialog()

                        // A result of 0 with error "product-from-another-store", compared without
                        // regard to case, opens the new-cart dialog. A null or nonzero result
                        // reloads the cart. A result of 0 with any other error matches neither
                        // branch, so the loader is gone and nothing is refreshed.
                        if (it.result != null && it.result == 0 && it.error.equals("product-from-another-store",ignoreCase = true)) {

                            val alertDialogWithTwoButtons =
                                DialogUtils.createDialog(R.layout.dialog_with_two_button, this)

                            val dialogTitle =
                                alertDialogWithTwoButtons?.findViewById<View>(R.id.titleTextView) as TextView
                            val messageTitle =
                                alertDialogWithTwoButtons.findViewById<View>(R.id.messageTextView) as TextView
                            // The title background is a gradient built from the app base color.
                            dialogTitle.setBackgroundDrawable(
                                DynamicResources.createGradientDrawable( resources.getColor(R.color.app_base_color))
                            )
                            dialogTitle.text = getString(R.string.start_new_cart)

                            messageTitle.text = getString(R.string.cart_already_contains)
                            val cancelButton =
                                alertDialogWithTwoButtons.findViewById<View>(R.id.cancelButton) as Button
                            // Redraws the subclass and fragments from the unchanged cached cart,
                            // so no view is left showing the refused change.
                            cancelButton.setOnClickListener {
                                updateDataIfNeeded(MelteToPrefs.cartInfo)
                                getAllFragments(MelteToPrefs.cartInfo)

                                alertDialogWithTwoButtons.dismiss()
                            }

                            val newCartButton =
                                alertDialogWithTwoButtons.findViewById<View>(R.id.newCartButton) as Button
                            // Retries through createAddProductToCartApiObservable with force 1;
                            // the dialog is dismissed right after the request is sent, without
                            // waiting for the reply.
                            newCartButton.setOnClickListener {

                                showLoadingDialog()

                                val addToCartMap = hashMapOf<String, Any?>(
                                    Pair("params[token]", MelteToPrefs.accessToken),
                                    Pair("params[storeProductId]", clickedProductId),
                                    Pair("params[quantity]", count),
                                    Pair("params[force]", 1),
                                )
                                if (!modificationId.isNullOrEmpty())
                                    addToCartMap["params[modificationId]"] = modificationId


                                RetrofitConfig.subscribe(
                                    MelteToApiServices.createAddProductToCartApiObservable(
                                        addToCartMap
                                    ), {

                                        dismissLoadingDialog()

                                        // Only a result of 1 reloads the cart; any other result
                                        // leaves the views as they were.
                                        if (it.result != null && it.result == 1) {

                                            val gson = Gson()
                                            val paramsMap = mutableMapOf<String, Any?>(
                                                Pair(
                                                    "params[token]",
                                                    MelteToPrefs.accessToken
                                                ),
                                            )

                                            RetrofitConfig.subscribe(
                                                MelteToApiServices.createGetCartApiObservable(
                                                    paramsMap
                                                ),
                                                {
                                                    val cart = gson.fromJson<CartInfo>(
                                                        gson.toJson(it.data),
                                                        object : TypeToken<CartInfo>() {}.type
                                                    )

                                                    // Here the views are updated before the cart is
                                                    // stored, unlike the removal path;
                                                    // updateDataIfNeeded receives the cart as a
                                                    // parameter, so the order matters only if an
                                                    // override reads MelteToPrefs.cartInfo.
                                                    updateDataIfNeeded(cart)
                                                    getAllFragments(cart)

                                                    MelteToPrefs.cartInfo = cart
                                                    setupShopingBasketBadge()
                                                },
                                                this
                                            )
                                        }

                                    }, this
                                )

                                alertDialogWithTwoButtons.dismiss()
                            }

                            // Both buttons get the gradient built from R.drawable.bg_button.
                            cancelButton.setBackgroundDrawable(
                                DynamicResources.getGradientDrawable(R.drawable.bg_button, this)
                            )
                            newCartButton.setBackgroundDrawable(
                                DynamicResources.getGradientDrawable(R.drawable.bg_button, this)
                            )
                        } else if ((it.result == null || it.result != 0))  {

                            // Any result except 0 reloads the cart from the server.
                            val gson = Gson()
                            val paramsMap = mutableMapOf<String, Any?>(
                                Pair("params[token]", MelteToPrefs.accessToken),
                            )
                            RetrofitConfig.subscribe(
                                MelteToApiServices.createGetCartApiObservable(paramsMap),
                                {
                                    // The loader was already dismissed when the first response
                                    // arrived; this second call has no effect, because
                                    // dismissLoadingDialog only dismisses a showing dialog.
                                    dismissLoadingDialog()

                                    val cart = gson.fromJson<CartInfo>(
                                        gson.toJson(it.data),
                                        object : TypeToken<CartInfo>() {}.type
                                    )

                                    updateDataIfNeeded(cart)
                                    getAllFragments(cart)

                                    MelteToPrefs.cartInfo = cart
                                    setupShopingBasketBadge()
                                },
                                this
                            )
                        }
                    }, this
                )
            } else {
                // Removal sends only the token, the product id and any modification id, with no
                // quantity or force.
                val gson = Gson()
                val addToCartMap = hashMapOf<String, Any?>(
                    Pair("params[token]", MelteToPrefs.accessToken),
                    Pair("params[storeProductId]", clickedProductId)
                )
                if (!modificationId.isNullOrEmpty()) addToCartMap["params[modificationId]"] = modificationId
                RetrofitConfig.subscribe(
                    MelteToApiServices.createRemoveProductFromCartApiObservable(addToCartMap),
                    {
                        // The loader closes as soon as the remove response arrives, before the
                        // cart is read back.
                        dismissLoadingDialog()
                        val paramsMap = mutableMapOf<String, Any?>(
                            Pair("params[token]", MelteToPrefs.accessToken),
                        )

                        RetrofitConfig.subscribe(
                            MelteToApiServices.createGetCartApiObservable(paramsMap),
                            {

                                val cart = gson.fromJson<CartInfo>(
                                    gson.toJson(it.data),
                                    object : TypeToken<CartInfo>() {}.type
                                )

                                // Here the cart is stored before the views are updated.
                                MelteToPrefs.cartInfo = cart
                                updateDataIfNeeded(cart)
                                getAllFragments(cart)

                                setupShopingBasketBadge()
                            },
                            this
                        )
                    }, this
                )
            }
        }
    }

    /**
     * Does nothing until onPrepareOptionsMenu has captured the basket item. The count is
     * totalCount from the cached cart, or 0 when there is no cart or no total; so 3 shows a badge
     * of 3, and 0 passes Int.MIN_VALUE.
     */
    open fun setupShopingBasketBadge() {
        if (shoppingBasket != null) {
            val count =
                if (MelteToPrefs.cartInfo != null) MelteToPrefs.cartInfo?.totalCount ?: 0 else 0
            val image =
                ContextCompat.getDrawable(this, R.drawable.ic_shopping_cart)

            // Int.MIN_VALUE hides the badge
            ActionItemBadge.update(
                this, shoppingBasket, image,
                ActionItemBadge.BadgeStyles.RED, if (count == 0) Int.MIN_VALUE else count
            )
        }
    }

    /**
     * Visits only the fragments directly attached to supportFragmentManager, not their child
     * fragments, and skips any that are not BaseFragment.
     */
    private fun getAllFragments(cartInfo: CartInfo?) {
        supportFragmentManager.fragments.forEach {
            // A NullPointerException from one fragment is swallowed, so the remaining fragments
            // still get the cart.
            try {
                if (it is BaseFragment) it.updateData(cartInfo)
            } catch (e: NullPointerException) {

            }
        }
    }

    private fun initActionBar() {
    }
}

/*
 * Shows a single store's screen: setupView reads the StoreModel passed in the intent, loads the
 * header background and logo with Glide, and fills in the title, opening hours, toolbar and bottom
 * navigation. onCreate asks the server for the store's settings keyed by storeModel's id, then
 * applies the header color, theme color and link color, and saves colors to Prefs for later reads.
 * A Glide listener samples the first loaded bitmap on an IO coroutine and switches the header
 * texts to white or black on the main thread. The view pager and the bottom navigation are kept in
 * step through prevMenuItem, which always holds the last checked menu item.
 */
package com.galtadex.melteto.stores.view.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textview.MaterialTextView
import com.google.gson.reflect.TypeToken
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.handleBitmap
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.CustomViewPager
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.stores.model.AppearanceThemeModel
import com.galtadex.melteto.stores.model.BannerModel
import com.galtadex.melteto.stores.model.Slide
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.stores.model.gson
import com.galtadex.melteto.stores.view.adapter.BannerAdapter
import com.galtadex.melteto.stores.view.fragment.HomeFragment
import com.galtadex.melteto.ui.activities.home.ui.sales.SaleFragment
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StoreTabsActivity : BaseActivity() {

    /**
     * Starts true and is cleared on the main thread once the store response has arrived and the
     * activity is at least STARTED.
     */
    var notSetTabs: Boolean = true
    private var bannerAdapter: BannerAdapter? = null
    private var bannerInfo: BannerModel? = null
    /**
     * Posted from the settings callback with the parsed theme link color, which is null when
     * getColorOrNull rejects the string.
     */
    private var linkColor = MutableLiveData<Int>()
    /**
     * Holds the theme main color as an Int, posted only when the string parsed to a color.
     */
    private val colorFromTheme = MutableLiveData<Int>()
    /**
     * Stays false until the first bitmap reaches the Glide listener, so later loads do not recolor
     * the header texts.
     */
    var textColorReady = false
    /**
     * Looked up by showMenuItem and hideMenuItem; while it is null, both calls do nothing.
     */
    var storeMenu: Menu? = null
    var storeModel: StoreModel? = null
    private var todaysDealsTitle: String? = null
    private var todaysDealsImage: String? = null
    private var toolbarColor: Int? = null
    /**
     * Copied from storeModel.hasSale in setupView; it decides whether the second bottom navigation
     * item shows and is passed to SaleFragment.
     */
    var isHasSaleTab = false

    override fun getContentView(): Int = R.layout.activity_store_tabs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RetrofitConfig.subscribe(
            MelteToApiServices.getStoreSettings(
                if (ConfigResourcesManager.IS_BASE_APP) mapOf(
                    "params[storeId]" to this.storeModel?.id
                ) else mapOf("params[storeId]" to this.storeModel?.id)
            ), {
                // Raw JSON values arrive as maps, so the theme is converted below and the header
                // color is read by key.
                val themeData = it.data["appearanceTheme"]

                val headerData = it.data["appearanceHeader"]
                // The color is saved to Prefs and painted on the toolbar only when the value is a
                // String that getColorOrNull accepts; any other type or value leaves both
                // unchanged.
                headerData?.let { header ->
                    val color = (header as? Map<*, *>)?.get("color") as String?
                    color?.let {
                        val s = getColorOrNull(it)
                        s?.let { colorName ->
                            Prefs.putInt(
                                "pref_app_base_header_color", colorName
                            )
                            findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(colorName)
                        }
                    }
                }

                // Serializing the map back to JSON and parsing it with a TypeToken turns the
                // untyped map into AppearanceThemeModel; with no theme entry, theme is null.
                val theme = if (themeData != null) {
                    val themeJson: String = gson.toJson(themeData)
                    gson.fromJson<AppearanceThemeModel?>(
                        themeJson,
                        object : TypeToken<AppearanceThemeModel?>() {}.getType()
                    )
                } else null

                // Removing the key when there is no main color means a color saved for an earlier
                // store is not read for this one.
                if (theme?.mainColor == null) Prefs.remove("pref_app_base_store_color") else theme.mainColor?.let { mainColor ->
                    Prefs.putString(
                        "pref_app_base_store_color", mainColor
                    )
                }

                // Title and image are set only when the entry is a map, and each becomes null if
                // its value is not a String.
                val todaysDealsData = it.data["appearanceTodaysDeals"]
                (todaysDealsData as? Map<*, *>)?.let { map ->
                    todaysDealsTitle = map["title"] as? String
                    todaysDealsImage = map["image"] as? String
                }

                // Theme colors replace the bottom navigation defaults from setupView only for a
                // non-empty main color that getColorOrNull parses; otherwise those defaults stay.
                if (theme?.mainColor.isNullOrEmpty().not()) {
                    theme?.let {
                        var s = it.mainColor?.let { mainColor ->
                            getColorOrNull(
                                mainColor
                            )
                        }

                        if (s != null) {
                            val bottomNavigationBarColor = DynamicResources.getBottomNavigationBarColor(
                                this@StoreTabsActivity, color = s.toInt()
                            )
                            findViewById<BottomNavigationView>(R.id.bottomNavigationView).itemIconTintList =
                                bottomNavigationBarColor
                            findViewById<BottomNavigationView>(R.id.bottomNavigationView).itemTextColor =
                                bottomNavigationBarColor
                            // postValue hands the value to the main thread, since this callback is
                            // not shown to run there.
                            colorFromTheme.postValue(s.toInt())
                        }
                    }
                }
                // Unlike the main color, the link color is posted even when parsing returns null,
                // so observers must accept a null Int.
                theme?.let {
                    if (theme.linkColor.isNullOrEmpty().not()) {
                        linkColor.postValue(
                            theme.linkColor?.let { linkColor ->
                                getColorOrNull(
                                    linkColor
                                )
                            }
                        )
                    }
                }
            }, this@StoreTabsActivity
        )
    }

    override fun updateDataIfNeeded(cartInfo: CartInfo?) {

    }

    override fun setupView() {
        // The as? cast gives null when the extra is missing or of another type, and each later use
        // of storeModel is null-aware.
        this.storeModel = intent.getSerializableExtra("storeModel") as? StoreModel
        this.storeModel?.let {
            this.isHasSaleTab = it?.hasSale ?: false
        }

        // Item at index 1 is hidden unless the store has a sale; without a store model it stays
        // hidden.
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.getItem(1)
            .setVisible(isHasSaleTab)
        // Returning false from both callbacks lets Glide go on to show the image, or the error
        // drawable, in the target view.
        Glide.with(this)
            .addDefaultRequestListener(object : RequestListener<Any> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Any>,
                    isFirstResource: Boolean,
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Any,
                    model: Any,
                    target: Target<Any>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {

                    // Only Bitmap and BitmapDrawable results are sampled; other drawable types
                    // leave the text colors as set in setupView.
                    if (textColorReady.not() && (resource is Bitmap || resource is BitmapDrawable)) {
                        val bitmap =
                            if (resource !is Bitmap) (resource as BitmapDrawable).bitmap else resource
                        // Header text turns white or black depending on the loaded background
                        GlobalScope.launch(Dispatchers.IO) {
                            // handleBitmap runs on the IO dispatcher; when it returns true the
                            // texts turn white, otherwise black, and both branches touch views
                            // only on Main.
                            if (handleBitmap(bitmap)) withContext(Dispatchers.Main) {
                                findViewById<MaterialTextView>(R.id.titleTextView1).setTextColor(
                                    Color.WHITE
                                )
                                findViewById<MaterialTextView>(R.id.availableTextView).setTextColor(
                                    Color.WHITE
                                )
                                findViewById<MaterialTextView>(R.id.textView2).setTextColor(
                                    Color.WHITE
                                )
                                findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)?.setCollapsedTitleTextColor(
                                    Color.WHITE
                                )
                            } else withContext(Dispatchers.Main) {
                                findViewById<MaterialTextView>(R.id.titleTextView1).setTextColor(
                                    Color.BLACK
                                )
                                findViewById<MaterialTextView>(R.id.availableTextView).setTextColor(
                                    Color.BLACK
                                )
                                findViewById<MaterialTextView>(R.id.textView2).setTextColor(
                                    Color.BLACK
                                )
                                findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)?.setCollapsedTitleTextColor(
                                    Color.BLACK
                                )
                            }
                        }
                        // Set at once, before the coroutine finishes, so a second resource
                        // arriving meanwhile does not start another color check.
                        textColorReady = true
                    }
                    return false
                }
            })
            .load(
                Helper.getUrlWithHeaders(
                    if (this.storeModel?.mobileHeaderBgImage.isNullOrEmpty()) this.storeModel?.card_background
                    else this.storeModel?.mobileHeaderBgImage
                )
            )
            .error(R.drawable.bg_store)
            .fallback(R.drawable.bg_store)
            .into(findViewById<ImageView>(R.id.storeImageBackground))

        // Some stores and partners show a bundled logo instead of the remote one
        Glide.with(this)
            .load(
                if (this.storeModel?.id == "327" || this.storeModel?.id == "328" || this.storeModel?.partner?.id == "60836" || this.storeModel?.partner?.id == "79637") {
                    // Some store and partner ids get a bundled drawable; for partners, the
                    // drawable is chosen by ConfigResourcesManager.STORES_TO_SHOW, with unknown
                    // values using the first one.
                    if (this.storeModel?.id == "327" || this.storeModel?.id == "328")
                        R.drawable.logo_coopportunity_temp
                    else
                        when (ConfigResourcesManager.STORES_TO_SHOW) {
                            "seafoodcity" -> R.drawable.seafood_temp
                            "grillcity" -> R.drawable.grillcity_logo
                            else -> R.drawable.seafood_temp
                        }
                } else Helper.getUrlWithHeaders(
                    this.storeModel?.mobileHeaderLogo.isNullOrEmpty()
                        .let { if (it) if (this.storeModel?.mobileListLogo.isNullOrEmpty()) this.storeModel?.logo else this.storeModel?.mobileListLogo else this.storeModel?.mobileHeaderLogo })
            )
            .placeholder(R.drawable.ic_empty_image)
            .transform(
                MultiTransformation(
                    FitCenter(),
                    RoundedCorners(toDp(20, this@StoreTabsActivity))
                )
            ).error(R.drawable.ic_empty_image)
            .fallback(R.drawable.ic_empty_image)
            .into(findViewById<ImageView>(R.id.imageView1))

        // Title and hours are set after the image requests start, and the loads finish later on
        // their own.
        findViewById<MaterialTextView>(R.id.titleTextView1).text = this.storeModel?.title
        // Uniform auto-size shrinks long store titles to fit the view instead of wrapping them.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(findViewById<TextView>(R.id.titleTextView1), TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        // A null storeModel is passed straight through, so takeAvailableTime decides what text to
        // show then.
        val availableTime = Helper.takeAvailableTime(this@StoreTabsActivity, storeModel)
        findViewById<MaterialTextView>(R.id.availableTextView).text = availableTime

        // White is the starting collapsed title color; the bitmap check may later change it to
        // black.
        findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)?.apply {
            title = this@StoreTabsActivity.storeModel?.title
            setCollapsedTitleTextColor(Color.WHITE)
        }
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener { onBackPressed() }

        // These are the colors used without a theme; a successful settings response with a main
        // color overwrites them.
        val bottomNavigationBarColor =
            DynamicResources.getBottomNavigationBarColor(this@StoreTabsActivity)
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).itemIconTintList =
            bottomNavigationBarColor
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).itemTextColor =
            bottomNavigationBarColor

        // With a limit of 5, up to five pages on each side of the current one stay built instead
        // of being destroyed when swiped away.
        findViewById<CustomViewPager>(R.id.viewPager).offscreenPageLimit = 5
        // Scrolling and state changes are ignored; only a finished page selection moves the
        // navigation check mark.
        findViewById<CustomViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // The first time through, prevMenuItem is null, so item 0, checked by default, is
            // unchecked instead. For example, swiping from page 0 to 1 unchecks item 0, checks
            // item 1 and keeps it as prevMenuItem. The position must be a valid menu index for
            // getItem.
            override fun onPageSelected(position: Int) {
                if (prevMenuItem != null)
                    prevMenuItem?.isChecked = false
                else
                    findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.getItem(0).setChecked(false)

                Log.d("page", "onPageSelected: $position")
                findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.getItem(position).setChecked(true)

                prevMenuItem = findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.getItem(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    /**
     * Non-null while a store request is running; onStop cancels and clears it so a later
     * prepareTabs call can start a new one.
     */
    private var prepareTabsJob: Job? = null
    /**
     * Read and written only in onPageSelected to know which item to uncheck next.
     */
    private var prevMenuItem: MenuItem? = null

    private fun prepareTabs() {
        if (prepareTabsJob == null)
            prepareTabsJob = GlobalScope.launch(Dispatchers.IO) {
                val res = MelteToApiServices.getStoreSuspend(
                    mapOf(
                        "params[storeId]" to this@StoreTabsActivity.storeModel?.id,
                    )
                )
                withContext(Dispatchers.Main) {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        notSetTabs = false
                        val hasProductOnSaleBoolean = res.data["hasProductOnSale"] as Boolean

                        val tabsFragments =
                            arrayListOf(
                                HomeFragment.newInstance(),
                                SaleFragment.newInstance().apply {
                                    arguments = Bundle().apply {
                                        putParcelable(
                                            "storeModel",
                                            this@StoreTabsActivity.storeModel
                                        )
                                        putBoolean(
                                            "isHasSaleTab", isHasSaleTab
                                        )
                                    }
                                },
                            )

                        if (storeModel?.id == "99")
                            findViewById<CustomViewPager>(R.id.viewPager).setCurrentItem(2)
                    }
                }
            }
    }

    /**
     * Cancels the pending store request when the screen stops, so its main-thread block does not
     * run against a stopped screen.
     */
    override fun onStop() {
        super.onStop()
        prepareTabsJob?.cancel()
        prepareTabsJob = null
    }

    private fun disableShiftMode(view: BottomNavigationView) {
        val menuView = view.getChildAt(0) as BottomNavigationMenuView
        try {
            val shiftingMode = menuView.javaClass.getDeclaredField("mShiftingMode")
            shiftingMode.isAccessible = true
            shiftingMode.setBoolean(menuView, false)
            shiftingMode.isAccessible = false

            for (i in 0 until menuView.childCount) {
                val item = menuView.getChildAt(i) as BottomNavigationItemView
                item.setShifting(false)
                item.setChecked(item.itemData?.isChecked ?: false)
            }
        } catch (e: java.lang.NoSuchFieldException) {
            Log.e("TAG", "Unable to get shift mode field", e)
        } catch (e: java.lang.IllegalStateException) {
            Log.e("TAG", "Unable to change value of shift mode", e)
        }
    }

    /**
     * Makes the item visible if storeMenu holds one with this id; an unknown id is ignored.
     */
    fun showMenuItem(@IdRes itemId: Int) {
        storeMenu?.findItem(itemId)?.let { it.isVisible = true }
    }

    /**
     * Same lookup as showMenuItem, hiding the item instead.
     */
    fun hideMenuItem(@IdRes itemId: Int) {
        storeMenu?.findItem(itemId)?.let { it.isVisible = false }
    }

    override fun setupNeededToolbarIcons(menu: Menu?) {}

    /**
     * Callback for banner taps, with the tapped position and its Slide, which may be null.
     */
    interface OnBannerClickListener {
        fun onItemClick(position: Int, item: Slide?)
    }

    fun updateAdapter() {
        lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    /**
     * Scales by screen density, then adds 0.5 before rounding: 20 at density 2.0 gives 40.5, which
     * roundToInt makes 41, and at density 1.5 it gives 30.5, which becomes 31.
     */
    fun toDp(value: Int, activity: Activity): Int {
        return (value * activity.resources.displayMetrics.density + 0.5).roundToInt()
    }

    /**
     * Same scaling as the Int version for fractional values: 2.5 at density 2.0 gives 5.5, which
     * rounds to 6.
     */
    private fun toDp(value: Double, activity: Activity): Int {
        return (value * activity.resources.displayMetrics.density + 0.5).roundToInt()
    }

}

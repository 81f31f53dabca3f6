/*
 * Shows a store's home screen: header images, availability, delivery address, fulfilment-mode
 * tabs, a banner carousel and a recycler of home sections. Store data comes from an
 * activity-scoped StoreDetailsMainTabsViewModel; section lists, sorting and cart refreshes go
 * through StoreHomeViewModel. Each store-state emission feeds the view model first, then
 * setupView, which rebuilds the tabs and adapter and observes the section list. The banner
 * auto-advances through a Runnable posted on the shared handler, and startBannerChangeLoop reposts
 * it. The MotionLayout progress is saved in onPause and read back in setData.
 */
package com.galtadex.melteto.presentation.store_home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.data.data_source.address.AddressModel
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.presentation.base.BaseNewFragment
import com.galtadex.melteto.presentation.cart_unsuported_products.UnsupportedItem
import com.galtadex.melteto.presentation.cart_unsuported_products.UnsupportedProductsActivity
import com.galtadex.melteto.presentation.custom_view.CartView
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.presentation.store_details_main_tabs.state.StoreTabDataState
import com.galtadex.melteto.presentation.store_details_main_tabs.state.UnsupportedProductsState
import com.galtadex.melteto.presentation.store_details_main_tabs.utility.ColorUtility
import com.galtadex.melteto.presentation.store_home.adapter.ProductItemAdapter
import com.galtadex.melteto.presentation.store_home.adapter.StoreHomeAdapter
import com.galtadex.melteto.presentation.store_home.data.model.ItemBanner
import com.galtadex.melteto.presentation.store_home.data.model.ItemCategory
import com.galtadex.melteto.presentation.store_home.data.model.ItemSale
import com.galtadex.melteto.presentation.store_home.data.model.ItemWidget
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.stores.model.BannerModel
import com.galtadex.melteto.stores.model.DepartmentModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.Slide
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.stores.view.adapter.BannerAdapter
import com.galtadex.melteto.ui.activities.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.math.BigDecimal
import kotlin.math.roundToInt

/**
 * Relies on BaseNewFragment for baseListener, which receives every add or remove from product rows
 * in the home list.
 */
class StoreHomeFragment : BaseNewFragment() {

    companion object {
        val TAG: String = StoreHomeFragment::class.java.simpleName
        /**
         * Request code compared in onActivityResult; results from the registered launchers never
         * reach that method.
         */
        val REQUEST_REMOVE_UNSUPPORTED_PRODUCTS = 100
    }

    /**
     * Both view models are obtained from requireActivity(), so they outlive this fragment's view
     * and are shared with other fragments of the same activity.
     */
    private lateinit var viewModel: StoreHomeViewModel
    lateinit var viewModelStoreTabState: StoreDetailsMainTabsViewModel
    private lateinit var storeHomeRootLayout: MotionLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var textViewDeliveryAddress: TextView

    private lateinit var imageViewsStoreBackground: ImageView
    private lateinit var imageViewStoreLogo: ImageView

    private lateinit var tabLayout: TabLayout
    private lateinit var textViewStoreName: TextView
    private lateinit var storeHomeAdapter: StoreHomeAdapter
    private lateinit var textViewStoreAvailability: TextView
    private lateinit var backButton :View
    private lateinit var toolbarBackgroundColor :View
    private lateinit var tabLayoutContainer :View

    /**
     * Sort order sent by updateDepartments; the initial ascending-by-id pair matches popup item 1.
     */
    private var direction = "asc"
    private var column = "id"
    /**
     * Currency defaults passed to StoreHomeAdapter and navigation arguments; only setData replaces
     * them, with values from the store model.
     */
    private var currentCurrency = "$"
    private var currentCurrencyVal = "USD"
    /**
     * Set on each setupView call and passed to UnsupportedProductsActivity, as "" when still null.
     */
    private var currencySimbol: String? = null

    /**
     * Both modes are copied from the most recent UnsupportedProductsState before that activity is
     * launched.
     */
    private var _lastSelectedMode: String? = null
    private var requestedMode: String? = null

    lateinit var banner: ViewPager2
    /**
     * Set to true on every scroll of any banner page.
     */
    var isPageChanged = true
    private var nextBannerItem: Runnable? = null
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * every banner auto-advance is posted on it.
     */
    internal var handler: Handler? = Handler()

    /**
     * Store tab state uses the default factory, while StoreHomeViewModel needs
     * StoreHomeViewModelFactory; both are activity-scoped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModelStoreTabState = ViewModelProvider(requireActivity()).get(StoreDetailsMainTabsViewModel::class.java)
        viewModel = ViewModelProvider(
            requireActivity(),
            StoreHomeViewModelFactory()
        ).get(
            StoreHomeViewModel::class.java
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.store_home_fragment, container, false)
    }

    /**
     * Paints the toolbar background strip with the store's main color int.
     */
    private fun setupToolbarColors(mainColor: Int, linkColor: Int) {
        toolbarBackgroundColor.setBackgroundColor(mainColor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // cartView is declared further down as lateinit and must be assigned here before anything
        // reads it.
        cartView = view.findViewById(R.id.store_home_cart_layout)
        toolbarBackgroundColor = view.findViewById(R.id.toolbar_backgrount_view)
        banner = view.findViewById(R.id.banner)
        tabLayoutContainer = view.findViewById(R.id.tabLayoutContainer)
        tabLayout = view.findViewById(R.id.tabLayout)
        recyclerView = view.findViewById(R.id.store_home_recycler_view)
        textViewDeliveryAddress = view.findViewById(R.id.store_home_delivery_address_text)
        imageViewsStoreBackground = view.findViewById(R.id.store_home_background)

        imageViewStoreLogo = view.findViewById(R.id.imageViewStoreLogo)
        textViewStoreName = view.findViewById(R.id.store_home_title)
        textViewStoreAvailability = view.findViewById(R.id.availableTextView)
        storeHomeRootLayout = view.findViewById(R.id.storeHomeRootLayout)
        backButton = view.findViewById(R.id.store_home_back)

        // Finishes the whole host activity instead of popping the navigation stack.
        backButton.setOnClickListener {
            requireActivity().finish()
        }

        cartView.setOnClickListener{

        }

        // peekContent reads without consuming, so every emission, including the one replayed to a
        // recreated view, pushes the state into the view model first and then rebuilds the view
        // and toolbar color.
        viewModelStoreTabState.subscribeToStoreDataState().observe(
            viewLifecycleOwner, {
                it.data?.peekContent()?.let { dataState ->
                    viewModel.setStoreData(dataState)
                    setupView(dataState)
                    setupToolbarColors(dataState.mainColor, dataState.linkColor)
                }
            })

        // Bound to the fragment's lifecycleScope, so it keeps collecting until the fragment is
        // destroyed; every event, null included, makes the view model refresh cart products.
        lifecycleScope.launch {
            val cartChanges: Flow<CartEvent?> = CartRepository.listenChanges()
            cartChanges.collect {
                viewModel.updateCartProducts()
            }
        }

        // An OK result must carry an Intent with an ItemAddress under "address"; otherwise the !!
        // or the cast throws. The address is forwarded to the shared tab view model.
        val onChangeAddressLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val address: ItemAddress = data!!.getSerializableExtra("address") as ItemAddress
                viewModelStoreTabState.setAddress(address)
            }
        }

        val unsupportedProductsResultSuccess = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ){ result ->
            if(result.resultCode == Activity.RESULT_OK){
                requestedMode?.let {
                }
            }else{
                _lastSelectedMode?.let {
                }
            }
        }

        // getContentIfNotHandled consumes the event, so the unsupported-products screen opens once
        // per state and not again when the observer is reattached.
        viewModelStoreTabState.subscribeToUnsupportedProducts().observe(viewLifecycleOwner, {
            it.data?.getContentIfNotHandled()?.let {  unsupportedProductsState: UnsupportedProductsState ->
                _lastSelectedMode = unsupportedProductsState.lastSelectedMode
                requestedMode = unsupportedProductsState.requestedMode
                // The screen opens only when there is at least one unrecognized product; for a
                // null or empty list only the two modes are stored.
                if(!unsupportedProductsState.recognizeProductModel.isNullOrEmpty()){
                    val intent = Intent(requireContext(), UnsupportedProductsActivity::class.java).apply {
                        putExtra("unsupportedItem", UnsupportedItem(
                            ArrayList<RecognizeProductModel>(
                                unsupportedProductsState.recognizeProductModel)
                        ))
                        putExtra("currencySymbol", currencySimbol?:"")
                    }
                    unsupportedProductsResultSuccess.launch(intent)
                }
            }
        })

        // The address row opens ChangeLocationActivity through the launcher registered above,
        // whose result updates the shared address.
        view.findViewById<ConstraintLayout>(R.id.layout_select_address).setOnClickListener {
            onChangeAddressLauncher.launch(
                Intent(
                    requireContext(),
                    ChangeLocationActivity::class.java
                )
            )
        }
    }

    /**
     * Maps a mode value to its localized label; a value matching none of the three StoreMode
     * values comes back unchanged.
     */
    private fun getAvailableModeText(mode: String): String {
        var text = mode
        if (mode == StoreMode.Pickup.value) {
            text = getString(R.string.pickup)
        } else if (mode == StoreMode.Shipping.value) {
            text = getString(R.string.shipping)
        } else if (mode == StoreMode.Delivery.value) {
            text = getString(R.string.delivery)
        }
        return text
    }

    /**
     * Runs on every store state emission, so every listener and observer it installs is cleared or
     * removed first to avoid stacking.
     */
    private fun setupView(storeTabDataState: StoreTabDataState) {

        val storeModel = storeTabDataState.storeModel
        currencySimbol = storeModel.currencySymbol
        // Captured by the adapter callbacks below; a missing id becomes "".
        val storeId = storeModel.id ?: ""
        val availableModes = storeModel.availableModes
        val selectedMode = storeTabDataState.selectedMode

        val storeName = storeModel.title ?: ""
        textViewStoreName.text = storeName
        val availability = Helper.takeAvailableTime(requireContext(), storeModel)

        // Header image prefers mobileHeaderBgImage and falls back to card_background when that is
        // null or empty.
        val itemUri = storeModel.let {
            if (it.mobileHeaderBgImage.isNullOrEmpty()) it.card_background else it.mobileHeaderBgImage
        }

        // Logo preference order: mobileHeaderLogo, then mobileListLogo, then logo, each skipped
        // when null or empty.
        val logoItemUri = storeModel.let { logoImageModel ->
            if(logoImageModel?.mobileHeaderLogo.isNullOrEmpty()){
                if(logoImageModel?.mobileListLogo.isNullOrEmpty()) logoImageModel?.logo
                else logoImageModel?.mobileListLogo
            }else{
                logoImageModel?.mobileHeaderLogo
            }

        }
        // The logo is fit-centered and then circle-cropped; the background image below is only
        // fit-centered.
        Glide.with(requireContext()).load(Helper.getUrlWithHeaders(logoItemUri))
            .transform(MultiTransformation(FitCenter())).circleCrop().into(imageViewStoreLogo)
        Glide.with(requireContext()).load(Helper.getUrlWithHeaders(itemUri))
            .transform(MultiTransformation(FitCenter())).into(imageViewsStoreBackground)

        textViewStoreAvailability.text = availability
        val storeAddress = storeTabDataState.addressModel?.addressLine ?: ""
        textViewDeliveryAddress.text = storeAddress
        // Cleared before rebuilding so repeated setupView calls leave a single listener.
        tabLayout.clearOnTabSelectedListeners()
        // A null mode list leaves the tab container untouched; one mode hides it; with two or
        // more, tabs are built in the fixed order Delivery, Pickup, Shipping, whatever the store's
        // order. For example, Shipping and Delivery in the store list show Delivery first, then
        // Shipping.
        if(availableModes != null){
            if (availableModes.size > 1) {
                tabLayoutContainer.visibility = View.VISIBLE
                tabLayout.removeAllTabs()
                val tabs = ArrayList<String>()
                if (availableModes.contains(StoreMode.Delivery.value)) {
                    tabs.add(StoreMode.Delivery.value)
                }
                if (availableModes.contains(StoreMode.Pickup.value)) {
                    tabs.add(StoreMode.Pickup.value)
                }
                if (availableModes.contains(StoreMode.Shipping.value)) {
                    tabs.add(StoreMode.Shipping.value)
                }
                // Matched by raw mode value; when nothing matches, TabLayout keeps the first added
                // tab selected, since adding to an empty layout selects it.
                var selectedTab: TabLayout.Tab? = null
                tabs.forEach { mode ->
                    val tab = tabLayout.newTab()
                    tab.text = getAvailableModeText(mode)
                    // The tag holds the raw mode value, while the text holds the localized label.
                    tab.tag = mode
                    if(mode == selectedMode) selectedTab = tab
                    tabLayout.addTab(tab)
                }
                selectedTab?.select()
            } else {
                tabLayoutContainer.visibility = View.GONE
            }
        }

        // Added after the initial select() so restoring the selected tab triggers no listener
        // call.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // A new adapter is built per store state; the currency strings are read now, so later
        // changes in setData reach only the next adapter. Callbacks capture storeId, storeModel
        // and selectedMode from this state.
        storeHomeAdapter = StoreHomeAdapter(currentCurrency, currentCurrencyVal,storeName, storeModel,
            object : StoreHomeAdapter.EventListener {

                override fun getCategoryProducts(
                    storeId: String,
                    categoryId: String,
                    departmentId: String,
                    availableMode: String
                ) {
                }

                override fun getWidgetProducts(widgetId: Int, departmentId: String) {
                    // Widget products are requested with the store id and mode of the state that
                    // built this adapter.
                    viewModel.getWidgetProducts(widgetId, storeId, departmentId, selectedMode)
                }

                override fun getDepartmentData(departmentId: String) {
                    // Department products are requested with the store id and mode of the state
                    // that built this adapter.
                    viewModel.getDepartmentProducts(storeId, departmentId, selectedMode)
                }

                override fun onCategoryItemClicked(item: ItemCategory) {

                }

                override fun onItemSaleClicked(item: ItemSale) {

                }

                override fun onBannerSlideItemClicked(itemSlide: Slide) {
                    // "link" opens a non-empty URL with ACTION_VIEW only if some activity resolves
                    // it. "filter" without categoryId opens the department screen when
                    // departmentId exists; with categoryId it opens featured products with the
                    // slide itself as argument. Any other type is ignored.
                    when(itemSlide.action?.type){
                        "link" ->{
                            val url = itemSlide.action?.link
                            url?.let {
                                if (it.isNotEmpty()) {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(it)
                                    if (intent.resolveActivity(requireActivity().packageManager) != null) {
                                        requireActivity().startActivity(intent)
                                    }
                                }
                            }
                        }
                        "filter" ->{
                            if(itemSlide.action?.categoryId == null ){
                                val deparmentId = itemSlide.action?.departmentId
                                if (deparmentId != null) {
                                    val navArgument = Bundle()
                                    navArgument.putParcelable("storeModel", storeModel)
                                    // The department id is passed as a String whatever its model
                                    // type.
                                    navArgument.putString("departmentId", deparmentId.toString())
                                    itemSlide.action?.search?.let {
                                        navArgument.putString("title", it)
                                    }
                                    navArgument.putString("currency", currentCurrency)
                                    navArgument.putString("currencyVal", currentCurrencyVal)
                                    findNavController().navigate(R.id.action_nav_store_home_id_to_store_department_id, navArgument)
                                }
                            }else {
                                    val navArgument = Bundle()
                                    navArgument.putSerializable("itemSlide", itemSlide)
                                    navArgument.putParcelable("storeModel", storeModel)
                                    itemSlide.title?.let {
                                        navArgument.putString("title", it)
                                    }
                                    findNavController().navigate(R.id.action_nav_store_home_id_to_featured_categori_products_fragment_id, navArgument)
                                }
                        }
                    }
                }

                // Goes to the department screen only when tagId is set and departmentId is above
                // 0; otherwise the whole widget opens the featured products screen. For example,
                // tagId 5 with departmentId null becomes 0 and takes the featured path.
                override fun onWidgetItemClicked(item: ItemWidget) {

                    val navArgument = Bundle()
                    val departmentId = item.widget?.departmentId ?: 0L

                    if (item.widget?.tagId != null && departmentId > 0L) {
                        val deparmentId = item.widget?.departmentId
                        if (deparmentId != null) {
                            navArgument.putParcelable("storeModel", storeModel)
                            navArgument.putString("departmentId", deparmentId.toString())
                            navArgument.putString("currency", currentCurrency)
                            navArgument.putString("currencyVal", currentCurrencyVal)
                            item.widget?.title?.let {
                                navArgument.putString("title", it)
                            }

                            findNavController().navigate(R.id.action_nav_store_home_id_to_store_department_id, navArgument)
                        }
                    } else {
                        val navArgument1 = Bundle()
                        navArgument1.putSerializable("itemWidget", item)
                        navArgument1.putParcelable("storeModel", storeModel)
                        item.widget?.title?.let {
                            navArgument1.putString("title", it)
                        }
                        findNavController().navigate(
                            R.id.action_nav_store_home_id_to_featured_categori_products_fragment_id,
                            navArgument1
                        )
                    }


                }

                // The currency parameters shadow the fragment fields, so the values supplied by
                // the adapter are the ones sent.
                override fun onDepartmentItemClicked(
                    department: DepartmentModel,
                    currentCurrency: String,
                    currentCurrencyVal: String
                ) {
                    val navArgument = Bundle()
                    navArgument.putParcelable("storeModel", storeModel)
                    navArgument.putString("departmentId", department.id)
                    navArgument.putString("currency", currentCurrency)
                    navArgument.putString("currencyVal", currentCurrencyVal)
                    department.title?.let {
                        navArgument.putString("title", it)
                    }
                    findNavController().navigate(R.id.action_nav_store_home_id_to_store_department_id, navArgument)
                }
            },
            object : ProductItemAdapter.EventListener {
                override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel) {
                    // Forwards to the listener inherited from BaseNewFragment; when it is null the
                    // change is dropped.
                    baseListener?.addOrDeleteProduct(count, item)
                }

                override fun onSearchSuggesstionClicked(item: String) {}
                override fun onSearchSuggesstionDelete(item: String) {}
            })
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = storeHomeAdapter
        // Removes every observer this view lifecycle owner has on that LiveData, so after each
        // setupView exactly one remains.
        viewModel.subscribeToData().removeObservers(viewLifecycleOwner)
        viewModel.subscribeToData().observe(viewLifecycleOwner, {
            // peekContent lets each emission refresh the list; the banner field is read here
            // without being used for display.
            it.data?.peekContent()?.let { storeHomeDataState ->
                    storeHomeDataState.banner
                    val items = storeHomeDataState.itemList
                    storeHomeAdapter.submitList(items)
            }
            val message = it.message?.getContentIfNotHandled()
        })
    }


    /**
     * Binds the header from a StoreModel directly: sort button, title, availability, card-styled
     * background image, currency, address observer, saved motion progress and a data observer that
     * also builds the banner.
     */
    @SuppressLint("RestrictedApi")
    private fun setData(
        view: View,
        selectedMode: String,
        storeModel: StoreModel
    ) {
        val mode = storeModel.availableModes?.getOrNull(0)
        val changeLocationRow = view.findViewById<View>(R.id.store_home_delivery_address_edit_image)
        val deliveryAddressTextView = view.findViewById<TextView>(R.id.store_home_delivery_address_text)
        val filterButton = view.findViewById<ImageView>(R.id.store_home_filter)
        // The filter button opens the sort menu, whose choice is sent to the view model.
        filterButton.setOnClickListener {
            showPopup(filterButton)
        }
        view.findViewById<ConstraintLayout>(R.id.store_home_card).setOnClickListener {

        }
        val availability = Helper.takeAvailableTime(requireContext(), storeModel)
        view.findViewById<MaterialTextView>(R.id.availableTextView).text = availability
        view.findViewById<MaterialTextView>(R.id.store_home_title).apply {
            text = storeModel.title ?: ""
        }

        // Same background image preference as in setupView.
        val itemUri = storeModel.let {
            if (it.mobileHeaderBgImage.isNullOrEmpty()) it.card_background else it.mobileHeaderBgImage
        }

        // Same logo preference as in setupView.
        val logoItemUri = storeModel.let { logoImageModel ->
            if(logoImageModel?.mobileHeaderLogo.isNullOrEmpty()){
                if(logoImageModel?.mobileListLogo.isNullOrEmpty()) logoImageModel?.logo
            else logoImageModel?.mobileListLogo
            }else{
                logoImageModel?.mobileHeaderLogo
            }

        }

        // Draws the loaded image onto a rounded card with a shadow and uses it as the view background
        fun updateHeaderBitmap(resource: Bitmap) {
            // The drawing runs on the calling thread; only the background assignment waits for the
            // global layout callback.
            val ctx = view.context
            // Reads the theme's backgroundCard color, black when the attribute is missing; the
            // TypedArray must be recycled after use.
            val style = requireContext().theme.obtainStyledAttributes(
                IntArray(1) {
                    R.attr.backgroundCard
                }
            )
            val backgroundColor = style.getColor(0, Color.BLACK)
            style.recycle()

            // The card uses 60% of the source width, inset 10% from the left. For a 1000x400
            // source: left 100, width 600, image rect (100,10)-(700,410), body (104,4)-(696,408),
            // shadow (100,8)-(692,412); parts past the 400 px height are clipped.
            val header = createBitmap(resource.width, resource.height)
            val paintCard = Paint().apply {
                color = backgroundColor
            }
            val shadow = Paint().apply {
                color = Color.BLACK
                alpha = 200
            }
            val height = resource.height
            val width = (resource.width * 0.6).roundToInt()
            // 6 dp corner radius: at density 2.0 this is 12.5, which rounds to 13.
            val radius = (6 * ctx.resources.displayMetrics.density + 0.5).roundToInt().toFloat()
            val left = (0.1 * resource.width).roundToInt()
            val image = Rect(left, 10, left + width, 10 + height)
            val body = RectF(left + 4f, 4f, (left - 4 + width).toFloat(), (8 + height).toFloat())
            val shadows = RectF(left.toFloat(), 8f, (left - 8 + width).toFloat(), (12 + height).toFloat())
            val canvas = Canvas(header)
            canvas.drawColor(Color.TRANSPARENT)
            // Drawn in this order so the card body covers the shadow except for the strip that
            // extends lower, and the image sits on top of both.
            canvas.drawRoundRect(shadows, radius, radius, shadow)
            canvas.drawRoundRect(body, radius, radius, paintCard)
            // A null source rect scales the whole bitmap into the image rect, so a 1000x400 source
            // is squeezed to 600x400.
            canvas.drawBitmap(resource, null, image, Paint(Paint.ANTI_ALIAS_FLAG))
            // Assigned on the next layout pass; the listener removes itself so the background is
            // set once per call.
            view.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        view.background = header.toDrawable(
                            ctx.resources
                        )
                    }
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        // addDefaultRequestListener attaches to the fragment's RequestManager, so it applies to
        // every later request made through it, not only this load.
        Glide.with(this).addDefaultRequestListener(object : RequestListener<Any> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Any>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide continue with its normal error handling.
                return false
            }

            override fun onResourceReady(
                resource: Any,
                model: Any,
                target: Target<Any>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Only bitmap results are redrawn as the header card; other drawable types are
                // skipped.
                if (resource is Bitmap || resource is BitmapDrawable) {
                    val bitmap: Bitmap = if (resource is Bitmap) {
                        resource
                    } else {
                        (resource as BitmapDrawable).bitmap
                    }
                    // The card is composed off the main thread on Dispatchers.Default.
                    GlobalScope.launch(Dispatchers.Default) {
                        updateHeaderBitmap(bitmap)
                    }
                }
                // Returning false lets Glide still put the image into the target ImageView.
                return false
            }

        }).load((if (itemUri.isNullOrEmpty()) R.drawable.bg_store else Helper.getUrlWithHeaders(itemUri)))
            .placeholder(R.color.white).error(R.drawable.bg_store).fallback(R.drawable.bg_store)
            .into(view.findViewById<ImageView>(R.id.store_home_background))

        // Store currency replaces the defaults, falling back to "$" and "USD" when absent.
        currentCurrency = storeModel.currencySymbol ?: "$"
        currentCurrencyVal = storeModel.currency ?: "USD"
        val storeName = storeModel.title ?: ""
        val mainColor = storeModel.appearanceTheme?.mainColor ?: ""
        val mainColorInt = ColorUtility.getColorOrNull(mainColor)
        val linkColor = storeModel.appearanceTheme?.linkColor ?: ""
        val linkColorInt = ColorUtility.getColorOrNull(linkColor)


        val storeInfoButton = view.findViewById<View>(R.id.store_home_info)

        // A null address leaves the previous text shown.
        viewModel.subscribeToAddress().observe(viewLifecycleOwner, { model: AddressModel? ->
            if (model != null) {
                deliveryAddressTextView.text = model.addressLine
            }
        })

        // Restores the MotionLayout progress saved in onPause; nothing changes when no state was
        // saved.
        viewModel.getTransactionState()?.let {
            storeHomeRootLayout.progress = it.toFloat()
        }

                        // Every emission submits a fresh ArrayList copy of the items rather than
                        // the view model's own list, and a null list submits nothing.
                        viewModel.subscribeToData().observe(viewLifecycleOwner, {
                            it.data?.peekContent()?.let { storeHomeDataState ->
                                val items = storeHomeDataState.itemList
                                if (items != null) {
                                    val newList = ArrayList<Any>()
                                    newList.addAll(items)
                                    storeHomeAdapter.submitList(newList)
                                }
                            }
                            // getContentIfNotHandled returns the content only once, so the banner
                            // and its timers are built once per event while the list refreshes on
                            // every emission.
                            it.data?.getContentIfNotHandled()?.let { storeHomeDataState ->
                                val banner = storeHomeDataState.banner
                                banner?.let {
                                    setupBanner(banner)
                                }
                            }
                            val message = it.message
                        })


    }
    /**
     * Items 1 to 5 map to (direction, column): 1 asc/id, 2 asc/price, 3 desc/price, 4 asc/title, 5
     * desc/title. Each one swaps the button icon, sends the new order, and returns true to mark
     * the click handled.
     */
    private fun showPopup(view: ImageView) {
        val popup = PopupMenu(view.context, view)

        // Agregar opciones al menú
        popup.menu.add(Menu.NONE, 1, Menu.NONE, R.string.default_value)
        popup.menu.add(Menu.NONE, 2, Menu.NONE, R.string.price_low_to_high)
        popup.menu.add(Menu.NONE, 3, Menu.NONE, R.string.price_high_to_low)
        popup.menu.add(Menu.NONE, 4, Menu.NONE, R.string.product_name_a_z)
        popup.menu.add(Menu.NONE, 5, Menu.NONE, R.string.product_name_z_a)


        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> {
                    direction = "asc"
                    column = "id"
                    view.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_amount_up_solid))
                    updateDepartments()

                    true
                }
                2 -> {
                    direction = "asc"
                    column = "price"
                    view.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_amount_up_solid))
                    updateDepartments()
                    true
                }
                3 -> {
                    direction = "desc"
                    column = "price"
                    view.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_amount_down_alt_solid))
                    updateDepartments()
                    true
                }

                4 -> {
                    direction = "asc"
                    column = "title"
                    view.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_alpha_down_solid))
                    updateDepartments()
                    true
                }
                5 -> {
                    direction = "desc"
                    column = "title"
                    view.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_alpha_down_alt_solid))
                    updateDepartments()
                    true
                }
                else -> true
            }
        }

        // Mostrar el menú emergente
        popup.show()
    }


    /**
     * Sends the current direction and column fields; callers must set both first.
     */
    private fun updateDepartments() {
            viewModel.changeProductSorting(
                _direction = direction,
                _column = column
            )
    }


    /**
     * Builds the banner carousel, its height and its auto-advance timer from the item's
     * BannerModel.
     */
    private fun setupBanner(item: ItemBanner) {

        // Changes each slide's text color in place to app_base_color and returns the same model
        // instance.
        fun setBannerTextColor(bannerModel: BannerModel): BannerModel {
            val color = ContextCompat.getColor(requireContext(), R.color.app_base_color)
            bannerModel.slides.forEach {
                it.textColor = color
            }
            return bannerModel
        }

        val bannerAdapter = BannerAdapter(object : BannerAdapter.OnBannerClickListener {
            override fun updateAdapter() {
                handler?.post {

                }
            }

            override fun onItemClick(position: Int, slide: Slide) {
                // Delegates to the fragment-level handler, which reads the store model from
                // HomeActivity.
                onBannerSlideItemClicked(slide)
            }
        })
        banner.visibility = View.VISIBLE
        val bannerModel = item.bannerModel
        // Clears every pending callback on the shared handler, including the previous
        // auto-advance, before nextBannerItem is replaced.
        handler?.removeCallbacksAndMessages(null)
        if (nextBannerItem != null) {
            handler?.removeCallbacks(nextBannerItem!!)
        }
        // Moves the banner to the next slide
        nextBannerItem = Runnable {
            // Steps one page forward with smooth scrolling, but only when the adapter has items.
            if (bannerAdapter.itemCount > 0) {
                banner.setCurrentItem(banner.currentItem + 1, true)
            }
        }
        // Registered again on every setupBanner call; ViewPager2 keeps each registered callback.
        banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                isPageChanged = true
            }
        })

        val bannerTextColored = setBannerTextColor(bannerModel)
        // Tablets use height.large and phones height.small; a null or 0.0 value falls back to 250
        // or 180. For example, small 200.0 at density 2.0 gives 400.5, rounded to 401 px.
        val isTablet = resources.getBoolean(R.bool.isTablet)
        val height = if (isTablet) {
            if (bannerTextColored.height != null &&
                bannerTextColored.height!!.large != null &&
                bannerTextColored.height!!.large != 0.0
            ) toDp(bannerTextColored.height!!.large!!, requireActivity()) else toDp(
                250,
                requireActivity()
            )
        } else {
            if (bannerTextColored.height != null &&
                bannerTextColored.height!!.small != null &&
                bannerTextColored.height!!.small != 0.0
            ) toDp(bannerTextColored.height!!.small!!, requireActivity()) else toDp(
                180,
                requireActivity()
            )
        }
        // The params are changed here but applied only when reassigned in setupBannerViewPager,
        // which requests a new layout.
        var layoutParams = banner.layoutParams
        layoutParams.height = height
        fun setupBannerViewPager(bannerModel: BannerModel){
            // Restarts the slide timer whenever a page gets selected
            val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // slideDisplayTimeout is in seconds: a value of 5 gives a 5000 ms delay before
                    // the next advance.
                    startBannerChangeLoop(handler, (bannerModel.slideDisplayTimeout * 1000).toLong())
                }
            }
            banner.layoutParams = layoutParams
            // Each slide gets its position in the list before the data reaches the adapter.
            bannerModel.slides.forEachIndexed { index, slide ->
                slide.index = index
            }
            bannerAdapter.swapData(bannerModel.slides.toList())
            banner.adapter = bannerAdapter
            // Jumps to MIDDLE_VIRTUAL_ITEMS_COUNT without animation; the page callback is
            // registered after this, so the jump does not start the timer.
            banner.setCurrentItem(bannerAdapter.MIDDLE_VIRTUAL_ITEMS_COUNT, false)
            // Auto-advance runs only for a positive timeout; the first advance uses a fixed 3000
            // ms, and each later one uses the timeout from onPageSelected.
            if(bannerModel.slideDisplayTimeout > 0) {
                banner.registerOnPageChangeCallback(pageChangeCallback)
                startBannerChangeLoop(
                    handler = handler,
                    slideDisplayTimeout = 3000
                )
            }
        }


        setupBannerViewPager(bannerTextColored)

    }


    /**
     * Assigned in onViewCreated; any access before that throws.
     */
    private lateinit var cartView: CartView

    /**
     * Same routing as the adapter's slide callback, but the store model comes from the host
     * activity and is put with putSerializable; the host must be a HomeActivity or the cast
     * throws.
     */
    private fun onBannerSlideItemClicked(itemSlide: Slide) {
        when(itemSlide.action?.type){
            "link" ->{
                val url = itemSlide.action?.link
                url?.let {
                    if (it.isNotEmpty()) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(it)
                        if (intent.resolveActivity(requireActivity().packageManager) != null) {
                            requireActivity().startActivity(intent)
                        }
                    }
                }
            }
            "filter" ->{
                if(itemSlide.action?.categoryId == null ){
                    val deparmentId = itemSlide.action?.departmentId
                    if (deparmentId != null) {
                        val navArgument = Bundle()
                        navArgument.putSerializable("storeModel", (requireActivity() as HomeActivity).storeModel)
                        navArgument.putString("departmentId", deparmentId.toString())
                        itemSlide.action?.search?.let {
                            navArgument.putString("title", it)
                        }
                        navArgument.putString("currency", currentCurrency)
                        navArgument.putString("currencyVal", currentCurrencyVal)
                        findNavController().navigate(R.id.action_nav_store_home_id_to_store_department_id, navArgument)
                    }
                }else {
                    val navArgument = Bundle()
                    navArgument.putSerializable("itemSlide", itemSlide)
                    navArgument.putSerializable("storeModel", (requireActivity() as HomeActivity).storeModel)
                    itemSlide.title?.let {
                        navArgument.putString("title", it)
                    }
                    findNavController().navigate(R.id.action_nav_store_home_id_to_featured_categori_products_fragment_id, navArgument)
                }
            }
        }
    }

    /**
     * Does nothing when the handler or runnable is null; removing first keeps at most one pending
     * advance for the current runnable.
     */
    internal fun startBannerChangeLoop(handler: Handler?, slideDisplayTimeout: Long) {
        if (handler != null && nextBannerItem != null) {
            handler.removeCallbacks(nextBannerItem!!)
            handler.postDelayed(
                nextBannerItem!!,
                slideDisplayTimeout
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Saved so setData can restore the same MotionLayout position when the view is rebuilt.
        viewModel.saveTransactionState(storeHomeRootLayout.progress)
    }


    /**
     * Tints each non-null compound drawable (start, top, end, bottom) with SRC_IN, which keeps
     * each drawable's shape but replaces its color.
     */
    @SuppressLint("RestrictedApi", "ResourceType")
    private fun setTextViewDrawableColor(textView: TextView, @ColorRes color: Int) {
        for (drawable in textView.compoundDrawables) {
            if (drawable != null) {
                drawable.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(textView.context, color),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts listening to cart events, then refreshes the products right away, so the screen
        // is current after returning from other screens.
        viewModel.listenCartEvents()
        viewModel.updateCartProducts()
    }

    /**
     * Multiplies by the screen density and adds 0.5 before rounding: 180 at density 1.5 gives
     * 270.5, which becomes 271.
     */
    private fun toDp(dp: Int, activity: Activity): Int {
        val metrics = activity.resources.displayMetrics
        return (dp * metrics.density + 0.5).roundToInt()
    }

    /**
     * Double overload used for server-supplied banner heights, with the same rounding as the Int
     * version.
     */
    private fun toDp(dp: Double, activity: Activity): Int {
        val metrics = activity.resources.displayMetrics
        return (dp * metrics.density + 0.5).roundToInt()
    }

    /**
     * Registered as a field initializer, so the registration happens before the fragment is
     * created, as the Activity Result API requires.
     */
    val removeProduct: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { }

    /**
     * Handles only results delivered to onActivityResult, not those from the launchers registered
     * with registerForActivityResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or any non-OK result, shows the cancel toast.
        if(requestCode == REQUEST_REMOVE_UNSUPPORTED_PRODUCTS &&
            resultCode == Activity.RESULT_OK
        ){
            Toast.makeText(requireContext(),"REQUEST_REMOVE_UNSUPPORTED_PRODUCTS result Ok", Toast.LENGTH_SHORT).show()
        }else{
            Toast.makeText(requireContext(),"REQUEST_REMOVE_UNSUPPORTED_PRODUCTS result Cancel", Toast.LENGTH_SHORT).show()
        }
    }
}

/*
 * Shows one store product with its modification groups, lets the user pick options and a quantity,
 * keeps the displayed price in step with those choices, and posts the result to the cart service.
 * The product arrives through the intent. If it carries catalog data it is shown at once;
 * otherwise one recognize-products request fetches its modifications first. setupDeli turns each
 * modification group into a row with its own adapter and collects the adapters in
 * modificationAdapterList, which initModificationStates, calculateTotalPrice and
 * addOrDeleteItemFromCard all read. Each option click re-runs initModificationStates, which shows
 * or hides dependent groups and then recalculates the price, and quantity changes reported by
 * ProductCountingHelper also trigger a recalculation. The add button sends the count and every
 * selected option id, then refreshes the stored cart and closes the screen.
 */
package com.galtadex.melteto.presentation.product_modification_details

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.islamkhsh.CardSliderViewPager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.FacebookPixel
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.NumberUtils
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.custom_view.EachLbSwitchView
import com.galtadex.melteto.shared.enums.PriceUnitType
import com.galtadex.melteto.shared.helper.ProductCountingHelper
import com.galtadex.melteto.stores.model.ChoiseTypeEnum
import com.galtadex.melteto.stores.model.DiscountModel
import com.galtadex.melteto.stores.model.InCatalogModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.stores.view.adapter.BaseModificationAdapter
import com.galtadex.melteto.stores.view.adapter.ImageSliderAdapter
import com.galtadex.melteto.stores.view.adapter.ModificationImagesAdapter
import com.galtadex.melteto.stores.view.adapter.ModificationListAdapter
import java.math.BigDecimal

class ProductModificationsDetailsActivity : BaseActivity() {

    /**
     * Quantity and unit control handed to ProductCountingHelper; assigned at the start of
     * setupView, so it must not be read before that runs.
     */
    lateinit var productEtalonLayoutView: EachLbSwitchView
    private var storeModel: StoreModel? = null
    private var productDetailsModel: RecognizeProductModel? = null
    private var storeProductId: String? = null
    /**
     * Current quantity. 0.0 means not yet initialised, and setupView replaces it with the
     * product's starting amount. It is the divisor for the per-unit price and the quantity posted
     * to the cart.
     */
    private var itemCountsInCart = 0.0
    private var productCountingHelper: ProductCountingHelper? = null
    private var inCatalog: InCatalogModel? = null
    /**
     * Symbol used in price texts, while currentCurrencyVal is the code passed to analytics and the
     * cart call; both are overwritten from the store in onCreate.
     */
    var currentCurrency: String = "$"
    var currentCurrencyVal: String = "USD"
    private var isFirstTime = true
    private val gson = Gson()
    /**
     * Base unit price parsed from the product, 0.0 when unparsable; calculateTotalPrice starts the
     * undiscounted total from it.
     */
    private var priceValue: Double? = 0.0
    private var discount: DiscountModel? = null
    /**
     * Ingredients panel starts collapsed and description panel expanded; each flag flips when its
     * arrow icon is tapped.
     */
    private var isIngredientsOpen = false
    private var isDescriptionOpen = true
    /**
     * Localised unit suffix, "/" followed by the unit, shown next to the price and used when
     * formatting the count.
     */
    private var priceUnit: String = ""
    /**
     * Product as received in the intent; its ids feed the recognize request and storeProductId.
     */
    private var productModelForApiCall: RecognizeProductModel? = null
    override fun getContentView(): Int {
        return R.layout.activity_product_modifications_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The store is read before super.onCreate, so the currency fields and the saved theme
        // colour are already set when base-class creation runs.
        storeModel = intent?.getParcelableExtra("storeModel")
        currentCurrency = storeModel?.currencySymbol ?: "$"
        currentCurrencyVal = storeModel?.currency ?: "USD"

        //set store's main color
        storeModel?.storeSettings?.appearanceTheme?.mainColor?.let { color ->
            Prefs.putString("pref_app_base_store_color", color)
        }
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.backImageView).setOnClickListener {
            onBackPressed()
        }
        val pageLabelToolbarTextView = findViewById<TextView>(R.id.pageLabelToolbarTextView)
        pageLabelToolbarTextView.text = storeModel?.title

        val addToCardButton = findViewById<Button>(R.id.addToCardButton)
        addToCardButton?.let {
            it.background =
                DynamicResources.getGradientDrawable(R.drawable.bg_button_modification, this)
            it.setOnClickListener {
                // Posts the current quantity, which setupView has already raised from 0 to the
                // product's initial amount.
                changedProductCount(itemCountsInCart)
            }

        }
    }

    override fun setupView() {
        productEtalonLayoutView = findViewById(R.id.productEtalonLayout)
        // Two entry paths: "productModel" carries catalog data and is rendered at once, while
        // "product" does not, so loadStoreProducts fetches the modifications asynchronously and
        // the rest of this method runs with the data already present.
        if (intent.hasExtra("productModel")) {
            productModelForApiCall = intent.getParcelableExtra("productModel")
            storeProductId = productModelForApiCall?.inCatalog?.id
            productDetailsModel = productModelForApiCall
            inCatalog = productModelForApiCall?.inCatalog
            setupProductDetails()
        } else {
            productModelForApiCall = intent?.getParcelableExtra("product")
            productDetailsModel = productModelForApiCall
            loadStoreProducts()
        }


        // 0 is the default for a missing preference and means no header colour was saved, so the
        // toolbar keeps its layout colour.
        val color = Prefs.getInt("pref_app_base_header_color", 0)
        if (color != 0) {
            findViewById<View>(R.id.toolbar).setBackgroundColor(color)
        }

        // The catalog unit takes precedence over the product's own unit.
        if (productDetailsModel?.inCatalog != null) {
            priceUnit = "/" + productDetailsModel?.inCatalog?.priceUnits.toLocalizedUnit(this)
        } else {
            priceUnit = "/" + productDetailsModel?.priceUnits.toLocalizedUnit(this)
        }


        // Runs only while no quantity is set. Products whose priceUnits contain "lb" (any case)
        // start at settings.weightInitial and others at quantityInitial, and a missing or
        // unparsable value gives 1.0. Example: priceUnits "LB" with weightInitial "0.5" sets the
        // count to 0.5.
        if (itemCountsInCart == 0.0) {
            //check if weight or quantity
            val isLb = productDetailsModel?.priceUnits?.contains("lb", true) ?: false
            val productSettings =
                productDetailsModel?.inCatalog?.settings ?: productDetailsModel?.settings
            var initialValue = 1.0
            //here we want to check if price unit is lb or each

            if (isLb) {
                initialValue = productSettings?.weightInitial?.toDoubleOrNull() ?: 1.0
            } else {
                initialValue = productSettings?.quantityInitial?.toDoubleOrNull() ?: 1.0
            }
            isFirstTime = false
            itemCountsInCart = initialValue
            // Mirrors the count into the model and its catalog entry; this model is later passed
            // to ProductCountingHelper.
            productDetailsModel?.quantityInCart = BigDecimal(initialValue)
            productDetailsModel?.inCatalog?.quantityInCart = BigDecimal(initialValue)
        }

        // Formatted together with priceUnit, so priceUnit has to be computed first.
        val itemCountTextView = findViewById<TextView>(R.id.itemCountTextView)
        itemCountTextView.text =
            Helper.formatQuantityNumber(itemCountsInCart, priceUnit)
    }


    /**
     * Requests the one catalog entry matching this product in this store, with its settings. The
     * token is added only for logged-in users, and the request goes out either way. On success the
     * first recognized entry supplies the modifications and catalog model, and the screen is
     * built. An empty or missing list leaves the screen unbuilt.
     */
    private fun loadStoreProducts() {

        val params = mutableMapOf(
            "params[storeId]" to storeModel?.id,
            "params[storeProductId]" to productModelForApiCall?.id,
            "params[onlyFromCatalog]" to 1,
            "params[confines][page]" to 1,
            "params[confines][perPage]" to 1,
            "params[withSettings]" to 1,
        )

        // Add the token when the user is logged in.
        if (!MelteToPrefs.accessToken.isNullOrEmpty()) {
            MelteToPrefs.accessToken?.let { token ->
                params["params[token]"] = token
            }
        }

        val call = MelteToApiServices.Factory.createRecognizeProductsApiObservable(params)
        RetrofitConfig.subscribe(call, {
            // data["recognizedAs"] is untyped, so it is serialised back to JSON and parsed again
            // as a typed list.
            val recognizedProducts: List<RecognizeProductModel>? = gson.fromJson(
                gson.toJson(it.data["recognizedAs"]),
                object : TypeToken<List<RecognizeProductModel>>() {}.type
            )

            if (recognizedProducts != null && recognizedProducts.isNotEmpty()) {
                productDetailsModel?.modification = recognizedProducts[0].modification
                // This sets the activity's inCatalog field, which setupDeli reads;
                // productDetailsModel keeps its own inCatalog.
                inCatalog = recognizedProducts[0].inCatalog
                setupProductDetails()
            }

            // Runs after the screen setup whether or not a product was recognized; the catalog id
            // wins when present.
            storeProductId = if (productModelForApiCall?.inCatalog != null)
                productModelForApiCall?.inCatalog?.id else productModelForApiCall?.id
        }, this)
    }


    /**
     * Fills every static part of the screen from productDetailsModel, builds the modification
     * groups through setupDeli and finally creates ProductCountingHelper. Catalog fields take
     * precedence over the product's own fields for images, price, title and discount. Nothing
     * happens when the model is null.
     */
    private fun setupProductDetails() {

        if (productDetailsModel != null) {
            // Only non-blank URLs are kept. With catalog data that is up to four images (the main
            // one and three additional ones); otherwise it is the product image alone.
            val images = arrayListOf<String>()
            if (productDetailsModel?.inCatalog != null) {
                if (productDetailsModel?.inCatalog?.image?.trim()?.isNotEmpty() == true) {
                    images.add(productDetailsModel?.inCatalog?.image!!)
                }
                if (productDetailsModel?.inCatalog?.additionalImage1?.trim()?.isNotEmpty() == true) {
                    images.add(productDetailsModel?.inCatalog?.additionalImage1!!)
                }
                if (productDetailsModel?.inCatalog?.additionalImage2?.trim()?.isNotEmpty() == true) {
                    images.add(productDetailsModel?.inCatalog?.additionalImage2!!)
                }
                if (productDetailsModel?.inCatalog?.additionalImage3?.trim()?.isNotEmpty() == true) {
                    images.add(productDetailsModel?.inCatalog?.additionalImage3!!)
                }
            } else {
                if (productDetailsModel?.image?.trim()?.isNotEmpty() == true) {
                    images.add(productDetailsModel?.image!!)
                }
            }
            var price: String

            // set price and price unit
            if (productDetailsModel?.inCatalog != null) {
                priceUnit = "/" + productDetailsModel?.inCatalog?.priceUnits.toLocalizedUnit(this)
                // A missing or unparsable price becomes 0.0 here, while the price text shows the
                // raw string.
                priceValue = productDetailsModel?.inCatalog?.price?.toDoubleOrNull() ?: 0.0
                price = resources.getString(
                    R.string.price_value_tx,
                    currentCurrency,
                    productDetailsModel?.inCatalog?.price
                )
                findViewById<TextView>(R.id.titleTextView).text =
                    productDetailsModel?.inCatalog?.title
                discount = productDetailsModel?.inCatalog?.discount
            } else {
                priceUnit = "/" + productDetailsModel?.priceUnits.toLocalizedUnit(this)
                priceValue = productDetailsModel?.price?.toDoubleOrNull() ?: 0.0
                price = resources.getString(
                    R.string.price_value_tx,
                    currentCurrency,
                    productDetailsModel?.price
                )
                findViewById<TextView>(R.id.titleTextView).text = productDetailsModel?.title
                discount = productDetailsModel?.discount
            }

            if (priceUnit.isEmpty())
                priceUnit = ""

            findViewById<TextView>(R.id.priceUnitTextView).text = priceUnit
            findViewById<TextView>(R.id.priceTextView).text = price


            // Example: volume "12", volumeUnits "oz" and quantityInPack 6.0 give "6.0 x 12 oz",
            // while a pack of 1 or less shows just "12 oz". Missing volume values leave blank
            // parts.
            val ozString =
                "${productDetailsModel?.volume ?: ""} ${productDetailsModel?.volumeUnits ?: ""}"

            val expressOzCount = productDetailsModel?.inCatalog?.quantityInPack ?: productDetailsModel?.quantityInPack ?: 0.0
            findViewById<TextView>(R.id.ozTextView).text =
                if (expressOzCount.let { it > 1.0 }) "${expressOzCount} x $ozString" else ozString


            findViewById<CardSliderViewPager>(R.id.imagesRecyclerView)?.apply {
                adapter = ImageSliderAdapter(this@ProductModificationsDetailsActivity, images)
            }
            // May call finish() when the catalog entry has no modifications; the rest of this
            // method still runs afterwards.
            setupDeli()

            // These handlers go through productCountingHelper, which is only created at the end of
            // this method, so a tap before then does nothing.
            findViewById<TextView>(R.id.itemCountTextView)?.apply {
                setOnClickListener {
                    productCountingHelper?.onTextItemClicked()
                }
            }

            findViewById<TextView>(R.id.minusItemTextView).setOnClickListener {
                productCountingHelper?.onDecrease()
            }
            findViewById<TextView>(R.id.plusItemTextView).setOnClickListener {
                productCountingHelper?.onIncrease()
            }

            //setup ingredients
            val ingredients =
                productDetailsModel?.ingredients?.joinToString(", ") { it } ?: ""
            // Ingredients are joined with ", ", and the panel is hidden below when the result is
            // empty.
            val desctiptionTextView = findViewById<View>(R.id.ingredients)
                .findViewById<TextView>(R.id.panelDescription).apply {
                    text = ingredients
                }

            findViewById<View>(R.id.ingredients)
                .findViewById<TextView>(R.id.panelTitle)?.apply {
                    setText(R.string.ingredients)
                }

            val imageView = findViewById<View>(R.id.ingredients)
                .findViewById<ImageView>(R.id.panelExpandCloseIcon)
            // prepareLayout is applied once for the initial state and again on every toggle.
            imageView?.let {
                //set initial state
                prepareLayout(isIngredientsOpen, desctiptionTextView, imageView)

                it.setOnClickListener {
                    isIngredientsOpen = !isIngredientsOpen
                    prepareLayout(isIngredientsOpen, desctiptionTextView, imageView)
                }
            }

            if (ingredients.isEmpty()) {
                findViewById<View>(R.id.ingredients).visibility = View.GONE
            } else {
                findViewById<View>(R.id.ingredients).visibility = View.VISIBLE
            }

            //setup description
            val m = productDetailsModel?.description ?: ""
            val descriptionTextView =
                findViewById<View>(R.id.description).findViewById<TextView>(R.id.panelDescription)
                    .apply {
                        text = m
                    }

            findViewById<View>(R.id.description)
                .findViewById<TextView>(R.id.panelTitle)?.apply {
                    setText(R.string.description)
                }
            val imageView2 = findViewById<View>(R.id.description)
                .findViewById<ImageView>(R.id.panelExpandCloseIcon)
            imageView2?.let {
                //set initial state
                prepareLayout(isDescriptionOpen, descriptionTextView, imageView2)

                it.setOnClickListener {
                    isDescriptionOpen = !isDescriptionOpen
                    prepareLayout(isDescriptionOpen, descriptionTextView, imageView2)
                }
            }

            // Hidden for a null or empty description, so isDescriptionOpen only matters while the
            // panel is shown.
            if (productDetailsModel?.description.isNullOrEmpty()) {
                findViewById<View>(R.id.description).visibility = View.GONE
            } else {
                findViewById<View>(R.id.description).visibility = View.VISIBLE
            }

            productDetailsModel?.let {
                // selectedPriceUnits is reset before the helper is built; addOrDeleteItemFromCard
                // later reads it to choose weight or each mode.
                it.selectedPriceUnits = null
                productCountingHelper = ProductCountingHelper(
                    storeModel, this, it, null, null,
                    productEtalonLayoutView,
                    listener = object : ProductCountingHelper.ProductItemListener {
                        override fun addOrDeleteProduct(
                            count: BigDecimal,
                            item: RecognizeProductModel,
                        ) {
                            // The cart is updated from the add-to-cart button
                            itemCountsInCart = count.toDouble()
                            calculateTotalPrice()
                        }
                    }, isFromDailyDetails = true,
                    onSetTextCallback = {
                        findViewById<TextView>(R.id.itemCountTextView).text = it

                    }
                )
            }
        }


    }

    /**
     * Expanded shows the text with an up arrow. Collapsed sets the text to GONE so it takes no
     * space, and shows a down arrow.
     */
    private fun prepareLayout(
        isOpen: Boolean,
        desctiptionTextView: TextView,
        imageView: ImageView,
    ) {
        if (isOpen) {
            desctiptionTextView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24)
        } else {
            desctiptionTextView.visibility = View.GONE
            imageView.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24)
        }
    }

    override fun setupNeededToolbarIcons(menu: Menu?) {

    }

    override fun updateDataIfNeeded(cartInfo: CartInfo?) {
        // Here we have no need to update the layears
    }

    /**
     * checks if modifications is not null
     * if it is null, finishes the activity
     */
    private fun setupDeli() {

        // Reads the activity's inCatalog, set either from the intent or from the recognize
        // response. Null modifications close the screen because there is nothing to choose.
        val modificationModels = inCatalog?.modifications
        if (modificationModels == null) {
            finish()
            return
        }

        val layoutInflater = LayoutInflater.from(this)
        findViewById<LinearLayout>(R.id.modificationsLayout)?.apply {
            // Old rows are removed first so a repeated call does not stack them.
            removeAllViews()
        }
        modificationModels.forEach { modificationViewModel ->
            if (modificationViewModel?.items.isNullOrEmpty()) return@forEach
            // Groups with null or empty items are skipped entirely and get neither a row nor an
            // adapter. Each row is inflated unattached and added only after its adapter is set.
            val viewLayout = layoutInflater.inflate(
                R.layout.layout_item_modification,
                findViewById<LinearLayout>(R.id.modificationsLayout),
                false
            )

            val title = viewLayout.findViewById<TextView>(R.id.titleTextView)
            val requiredTextView = viewLayout.findViewById<TextView>(R.id.requiredTextView)
            //setup recyclerview
            val recyclerView = viewLayout.findViewById<RecyclerView>(R.id.recyclerView)
            title?.text = modificationViewModel?.title

            // A group counts as required when its choice minimum is above 0; a missing choice
            // counts as 0.
            requiredTextView?.apply {
                setText(
                    if ((modificationViewModel?.choice?.min ?: 0) > 0)
                        R.string.required else R.string.optional
                )
            }

            // Image groups scroll horizontally with ModificationImagesAdapter, and the others use
            // a vertical ModificationListAdapter. Both call initModificationStates on every click,
            // so dependent groups and the price stay current.
            if (modificationViewModel?.show_images == true) {
                recyclerView?.layoutManager =
                    LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                recyclerView?.adapter = ModificationImagesAdapter(
                    this,
                    currentCurrency,
                    modificationViewModel,
                    viewLayout,
                    onClicked = {
                        initModificationStates()
                    }
                ).also {
                    it.currentCurrency = currentCurrency
                }
            } else {
                recyclerView?.layoutManager =
                    LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                recyclerView?.adapter = ModificationListAdapter(
                    this,
                    currentCurrency,
                    modificationViewModel,
                    viewLayout,
                    onClicked = {
                        initModificationStates()
                    }
                ).also {
                    it.currentCurrency = currentCurrency
                }
            }
            // The as? cast yields null for an adapter that is not a BaseModificationAdapter; the
            // loops over this list skip null entries.
            modificationAdapterList.add(recyclerView?.adapter as? BaseModificationAdapter<RecyclerView.ViewHolder>)
            findViewById<LinearLayout>(R.id.modificationsLayout).addView(viewLayout)
        }
        // One pass after all rows exist sets the initial visibility and the first price.
        initModificationStates()

    }


    /**
     * here we want to host the base modification adapters
     * so they can access them to initiate modifications
     */
    private val modificationAdapterList =
        arrayListOf<BaseModificationAdapter<RecyclerView.ViewHolder>?>()


    /**
     * Called when a modification selection changes; updates which modifications are shown
     */

    fun initModificationStates() {
        //here I want to loop around modification adapters

        modificationAdapterList.forEach { baseModificationAdapter ->
            if (baseModificationAdapter == null) return@forEach
            //we want to check whether baseModificationAdapter has a subject
            val relationships = baseModificationAdapter.modificationModel?.relationships
            // A group without relationship items depends on nothing and is always shown. When it
            // comes back from GONE its defaults are restored and the list is redrawn, because
            // hiding it cleared its selection.
            if (relationships == null || relationships.items.isNullOrEmpty()) {
                //if it was hidden, reset its default selections
                if (baseModificationAdapter.parentView.visibility == View.GONE) {
                    baseModificationAdapter.initDefaultSelections()
                    baseModificationAdapter.notifyDataSetChanged()
                }
                baseModificationAdapter.parentView.visibility = View.VISIBLE
                return@forEach
            }

            //if there is a subject, then we want to check if its items are selected

            val items = relationships.items ?: arrayListOf()
            // The group is shown when the selections of some adapter in the list, itself included,
            // satisfy its relationships.
            var isItemSelected = false

            run isIdSelected@{
                // With op "or" (any case), one adapter holding any listed id is enough; any other
                // op needs a single adapter holding all listed ids. Example: items [a, b]. With
                // "or", a selection of [b] in any group shows this group. Otherwise [a] in one
                // group and [b] in another does not show it, while [a, b] in one group does.
                loop1@ modificationAdapterList.forEach { adapter ->
                    if (relationships.op.equals("or", true)) {

                        loop@ for (item in items) {
                            isItemSelected = adapter?.selectedItemsIds?.contains(item)!!
                            if (isItemSelected) {
                                //if true, then break;
                                break@loop
                            }
                        }
                        if (isItemSelected) {
                            // Leaves the whole search as soon as one adapter matches.
                            return@isIdSelected
                        }

                    } else {
                        isItemSelected = adapter?.selectedItemsIds?.containsAll(items)!!
                        if (isItemSelected) {
                            return@isIdSelected
                        }
                    }
                }
            }

            //here we want to check the value of isIdSelected

            if (isItemSelected) {
                //make it visible or show
                if (baseModificationAdapter.parentView.visibility == View.GONE) {
                    // Revealing a hidden group re-applies its default selections.
                    baseModificationAdapter.initDefaultSelections()
                    baseModificationAdapter.notifyDataSetChanged()
                }
                baseModificationAdapter.parentView.visibility = View.VISIBLE

            } else {
                //unselect all items
                baseModificationAdapter.selectedItemsIds?.clear()
                // Hidden groups lose their selections, so they count neither in the price nor in
                // the posted modification ids.
                baseModificationAdapter.parentView.visibility = View.GONE
            }
        }
        // The price is recalculated after every visibility pass.
        calculateTotalPrice()
    }

    /**
     * Computes two prices. totalSum is the base unit price plus all selected option prices before
     * discount, and it is shown struck through. Helper.calculatePrice's totalWithDiscount for the
     * current count is shown divided by the count in currentPrice and unchanged on the add button.
     * The method also disables the button while a visible required group has no selection.
     */
    private fun calculateTotalPrice() {

        var totalSum: Double = priceValue ?: 0.0
        var sum = 0.0
        var isItemsRequiredSelected = true
        modificationAdapterList.forEach {
            if (it == null) return@forEach
            val isModificationVisible = it.parentView.visibility == View.VISIBLE
            // Only visible groups count as required, so a required group hidden by its
            // relationships never blocks adding.
            if (isModificationVisible && (it.choiseType == ChoiseTypeEnum.SINGLE_REQUIRED
                        || it.choiseType == ChoiseTypeEnum.MULTIPLE_REQUIRED) && it.selectedItemsIds.isNullOrEmpty()
            ) {
                isItemsRequiredSelected = false
            }
            // Ids not found among the group's items add 0.0. Example: base 4.00 with selected
            // options 1.50 and 0.50 gives sum 2.00 and totalSum 6.00.
            it.selectedItemsIds?.forEach { id: String? ->
                val price = it.modificationModel?.items?.find { it.id == id }?.price ?: 0.0
                sum += price
                totalSum += price

            }
        }


        //calculate price with the discount
        val price = (productDetailsModel?.inCatalog?.price
            ?: productDetailsModel?.price ?: "0.0").toDoubleOrNull() ?: 0.0
        val discountModel = productDetailsModel?.inCatalog?.discount
            ?: productDetailsModel?.discount

        // sum carries only the option prices; the discount comes from the catalog entry first,
        // then from the product.
        val priceModel = Helper.calculatePrice(price, itemCountsInCart, discountModel, sum)
        //here we want to calculate totalPrice and updte currentPrice and price
        val totalPrice = priceModel.totalWithDiscount / itemCountsInCart
        // With a count of 0 the division above gives no finite value, so currentPrice keeps its
        // previous text.
        if (itemCountsInCart != 0.0) {
            findViewById<TextView>(R.id.currentPrice).text =
                resources.getString(
                    R.string.price_value_tx,
                    currentCurrency,
                    NumberUtils.getFormattedSum(totalPrice.toString().toBigDecimalOrNull())
                )
        }

        findViewById<TextView>(R.id.priceTextView).apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            text = resources.getString(
                R.string.price_value_tx,
                currentCurrency,
                NumberUtils.getFormattedSum(BigDecimal.valueOf(totalSum))
            )
        }

        //here we want to check if currentPrice.text == priceTextView.text, hide priceTextView or vice versa


        if (findViewById<TextView>(R.id.currentPrice).text.toString() ==
            findViewById<TextView>(R.id.priceTextView).text.toString()
        ) {
            // Equal texts mean the discount changed nothing, so the struck-through price is hidden
            // rather than shown twice.
            findViewById<TextView>(R.id.priceTextView).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.priceTextView).visibility = View.VISIBLE
        }
        val catalogCount = findViewById<TextView>(R.id.itemCountTextView)?.text?.toString()?.toDoubleOrNull()

        val totalProductPrice = catalogCount?.times(priceModel.totalWithDiscount)

        findViewById<Button>(R.id.addToCardButton)?.apply {
            text = resources.getString(
                R.string.add_to_card_with_price,

                resources.getString(
                    R.string.price_value_tx,
                    currentCurrency,
                    NumberUtils.getFormattedSum(BigDecimal.valueOf(priceModel.totalWithDiscount))
                )
            )
            // Stays disabled until every visible required group has a selection.
            isEnabled = isItemsRequiredSelected
        }

    }

    /**
     * A count of 0 is sent as 1, so the button adds at least one unit.
     */
    fun changedProductCount(count: Double) {
        addOrDeleteItemFromCard(storeModel?.title,
            if (count == 0.0) 1.0 else count, productDetailsModel, currency = currentCurrencyVal)
    }


    /**
     * Adds the product with every selected option id to the cart, or removes it when count is 0 or
     * below. Users without a token are sent to AuthenticationActivity and nothing is posted. After
     * a successful change the cart is fetched again, saved in MelteToPrefs.cartInfo, the basket
     * badge is refreshed and the screen closes. The loading dialog is shown before sending and
     * dismissed when the first reply of each request arrives.
     */
    override fun addOrDeleteItemFromCard(
        storeName: String?,
        count: Double,
        model: RecognizeProductModel?,
        modificationId: String?,
        currency: String?,
    ) {


        // Ids from all groups are flattened into one list; hidden groups contribute none because
        // initModificationStates cleared them.
        val selectedItemForPost = mutableListOf<String>()
        modificationAdapterList.forEach {
            it?.selectedItemsIds?.filterNotNull()?.forEach { id: String ->
                selectedItemForPost.add(id)
            }
        }
        if (MelteToPrefs.accessToken.isNullOrEmpty()) {
            val intent = Intent(this, AuthenticationActivity::class.java)
            startActivity(intent)
            return
        } else {
            val catalogId =
                if (model?.inCatalog != null) model.inCatalog?.id else null
            // The catalog id is preferred, matching how storeProductId is chosen.
            val id = if (catalogId != null) catalogId else model?.id

            // The analytics event is sent only when the catalog entry has a parsable price.
            model?.inCatalog?.price?.toDoubleOrNull()?.let {
                FacebookPixel.addedToCart(storeModel?.title, model, currentCurrencyVal)
            }

            showLoadingDialog()

            if (count > 0) {
                // unit_mode is "weight" only when selectedPriceUnits maps to PriceUnitType.LB;
                // anything else, including null, sends "each".
                val s =
                    if (PriceUnitType.findByValue(productDetailsModel?.selectedPriceUnits) == PriceUnitType.LB) "weight" else "each"
                // The first attempt sends force 0. The product-from-another-store reply below is
                // answered by a retry with force 1 once the user confirms.
                val params = hashMapOf<String, Any?>(
                    "params[token]" to MelteToPrefs.accessToken,
                    "params[storeProductId]" to id,
                    "params[quantity]" to count,
                    "params[unit_mode]" to s,
                    "params[force]" to 0,
                )
                // All ids go under one array key, and the key is left out when nothing is
                // selected.
                if (selectedItemForPost.isNotEmpty()) {
                    params["params[modifications][]"] = selectedItemForPost
                }
                val addToCartApiObservable =
                    MelteToApiServices.Factory.createAddProductToCartApiObservable(params)
                RetrofitConfig.subscribe(addToCartApiObservable, {
                    dismissLoadingDialog()
                    // Result 0 with product-from-another-store (any case) opens a confirm dialog,
                    // and any non-zero result refreshes the cart and closes the screen. Result 0
                    // with another error only hides the loading dialog and leaves the screen open.
                    if (it.result == 0 && it.error.equals("product-from-another-store", true)) {

                        val dialog = DialogUtils.createDialog(
                            R.layout.dialog_with_two_button, this
                        )!!

                        val titleTextView = dialog.findViewById<TextView>(R.id.titleTextView)
                        val messageTextView = dialog.findViewById<TextView>(R.id.messageTextView)
                        titleTextView.setBackgroundDrawable(
                            DynamicResources.createGradientDrawable(
                                resources.getColor(
                                    R.color.app_base_color
                                )
                            )
                        )
                        titleTextView.text = getString(R.string.start_new_cart)
                        messageTextView.text =
                            getString(R.string.cart_already_contains)

                        val cancelButton = dialog.findViewById<Button>(R.id.cancelButton)
                        cancelButton.setOnClickListener {
                            dialog.dismiss()
                        }
                        val newCartButton = dialog.findViewById<Button>(R.id.newCartButton)
                        newCartButton.setOnClickListener {
                            showLoadingDialog()

                            // The retry repeats id, quantity and options with force 1, but sends
                            // no unit_mode.
                            val paramSecond = hashMapOf<String, Any?>(
                                "params[token]" to MelteToPrefs.accessToken,
                                "params[storeProductId]" to id,
                                "params[quantity]" to count,
                                "params[force]" to 1
                            )
                            if (selectedItemForPost.isNotEmpty()) {
                                paramSecond["params[modifications][]"] = selectedItemForPost
                            }
                            val addToCartApiObservable =
                                MelteToApiServices.Factory.createAddProductToCartApiObservable(
                                    paramSecond)
                            RetrofitConfig.subscribe(addToCartApiObservable, {
                                dismissLoadingDialog()
                                // Only result 1 leads to the cart refresh and closing. Other
                                // results leave the screen open, with the loading dialog already
                                // dismissed.
                                if (it.result == 1) {
                                    val getCartApiObservable =
                                        MelteToApiServices.Factory.createGetCartApiObservable(
                                            mutableMapOf(
                                                "params[token]" to MelteToPrefs.accessToken
                                            )
                                        )
                                    RetrofitConfig.subscribe(getCartApiObservable, {
                                        val cartItem: CartInfo = gson.fromJson(
                                            gson.toJson(it.data),
                                            object : TypeToken<CartInfo>() {}.type
                                        )
                                        updateDataIfNeeded(cartItem)
                                        MelteToPrefs.cartInfo = cartItem
                                        setupShopingBasketBadge()
                                        finish()
                                    }, this)
                                }
                            }, this)
                            // The dialog is dismissed right after the retry is sent, without
                            // waiting for its reply.
                            dialog.dismiss()

                        }
                        cancelButton.setBackgroundDrawable(
                            DynamicResources.getGradientDrawable(
                                R.drawable.bg_button,
                                this
                            )
                        )
                        newCartButton.setBackgroundDrawable(
                            DynamicResources.getGradientDrawable(
                                R.drawable.bg_button,
                                this
                            )
                        )

                    } else if (it.result != 0) {
                        val getCartApiObservable =
                            MelteToApiServices.Factory.createGetCartApiObservable(
                                mutableMapOf(
                                    "params[token]" to MelteToPrefs.accessToken
                                )
                            )
                        RetrofitConfig.subscribe(getCartApiObservable, {
                            dismissLoadingDialog()
                            val cartItem: CartInfo = gson.fromJson(
                                gson.toJson(it.data),
                                object : TypeToken<CartInfo>() {}.type
                            )
                            MelteToPrefs.cartInfo = cartItem
                            setupShopingBasketBadge()
                            finish()


                        }, this)
                    }
                }, this)
            } else {
                //we want to delete
                val paramsFirst = mapOf<String, Any?>(
                    "params[token]" to MelteToPrefs.accessToken,
                    "params[storeProductId]" to id
                )
                // Removes the product entirely; no quantity or options are sent.
                val removeProductFromCartApiObservable =
                    MelteToApiServices.Factory.createRemoveProductFromCartApiObservable(
                        paramsFirst)
                RetrofitConfig.subscribe(removeProductFromCartApiObservable, {
                    dismissLoadingDialog()
                    //here we want to refresh the cart
                    val getCartApiObservable =
                        MelteToApiServices.Factory.createGetCartApiObservable(
                            mutableMapOf(
                                "params[token]" to MelteToPrefs.accessToken
                            )
                        )
                    // The cart is fetched and saved again without inspecting the removal reply
                    // itself.
                    RetrofitConfig.subscribe(getCartApiObservable, {
                        val cartItem: CartInfo = gson.fromJson(
                            gson.toJson(it.data),
                            object : TypeToken<CartInfo>() {}.type
                        )
                        MelteToPrefs.cartInfo = cartItem
                        setupShopingBasketBadge()
                        finish()
                    }, this)
                }, this)
            }
        }
    }

}

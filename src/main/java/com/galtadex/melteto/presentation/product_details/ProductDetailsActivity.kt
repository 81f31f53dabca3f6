/*
 * Shows one store product taken from the launching intent, with its images, prices, ingredients,
 * pack size and discount, and lets the user add it to the cart. onCreate wires the views, two
 * horizontal product carousels and the cart listeners. It then fills the screen through
 * setupProductDetails and setupSameDiscount and starts loadStoreProducts, whose response fills
 * both again. The similar-products carousel is paged by Paginate, which calls loadSimilarProducts
 * and reads the loadingInProgress and hasLoadedAllItems flags that the response handler updates
 * along with pageNumber. Cart changes from the button, the counting helper or either carousel end
 * in addOrDeleteProduct on the view model or on this activity, and cart events come back through a
 * LiveData observer and a CartRepository flow.
 */
package com.galtadex.melteto.presentation.product_details

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.google.gson.reflect.TypeToken
import com.kogitune.activity_transition.ActivityTransitionLauncher
import com.paginate.Paginate
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.FacebookPixel
import com.galtadex.melteto.base.utils.GlideApp
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.custom_view.EachLbSwitchView
import com.galtadex.melteto.presentation.custom_view.ProductDiscountView
import com.galtadex.melteto.presentation.store_home.adapter.ProductItemAdapter
import com.galtadex.melteto.shared.enums.PriceUnitType
import com.galtadex.melteto.shared.helper.ProductCountingHelper
import com.galtadex.melteto.stores.model.DiscountModel
import com.galtadex.melteto.stores.model.DiscountType
import com.galtadex.melteto.stores.model.ProductSettings
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.stores.model.gson as proxyGson
import com.galtadex.melteto.stores.view.activity.ProductPictureActivity
import com.galtadex.melteto.stores.view.activity.ProductsActivity
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import java.io.Serializable
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Expects the extras "product" and "storeModel" as put by start. The product is required, and
 * onCreate dereferences storeModel with !!, so the store must be present too.
 */
class ProductDetailsActivity : AppCompatActivity() {

    private val storeModel: StoreModel? by lazy { intent.getParcelableExtra<StoreModel>("storeModel")}
    /**
     * Lazy, so the extra is read on first use; a missing "product" extra throws at that point.
     */
    private val productItem: RecognizeProductModel by lazy { intent.getParcelableExtra<RecognizeProductModel>("product")!!}

    /**
     * Set once a later page of similar products comes back empty; Paginate then stops calling
     * onLoadMore.
     */
    private var hasLoadedAllItems = false
    /**
     * True from onLoadMore until a response that shows the section; Paginate asks for no further
     * page while it is set.
     */
    private var loadingInProgress = false

    private var similarItemsAdapter: ProductItemAdapter? = null
    private var sameDiscountItemsAdapter: ProductItemAdapter? = null
    /**
     * Next page of similar products to request; it advances after each response that shows the
     * section and goes back to 1 in onStop.
     */
    private var pageNumber = 1

    lateinit var viewModel: ProductsDetailsViewModel
    /**
     * Last page of similar products received; each page replaces the previous value rather than
     * adding to it.
     */
    var loadedDepartmentsList: List<RecognizeProductModel>? = null
    /**
     * Products sharing this product's mixed one-free discount, each holding its own copy of that
     * discount.
     */
    var sameDiscountProductList: List<RecognizeProductModel>? = null
    private lateinit var cartBadge: TextView
    private lateinit var productDetailsApproximateTextView: MaterialTextView


    // product settings
    var settings: ProductSettings? = null
    private lateinit var productEtalonLayoutView: EachLbSwitchView
    private lateinit var productDiscountLayout: ProductDiscountView
    private var paginate: Paginate? = null
    /**
     * Limits the viewed-content event to one per activity instance, since setupProductDetails can
     * run more than once.
     */
    private var facebookSent = false

    /**
     * Currency symbol used in the price strings, and the currency code sent to FacebookPixel;
     * onCreate replaces both with the store's values when they are present.
     */
    var currentCurrency = "$"
    var currentCurrencyVal = "USD"
    private val gson = MelteToApplication.gson

    /**
     * The cart's temporary products keyed by id, rebuilt by productNotAddded.
     */
    val cardProductsMap = HashMap<String, RecognizeProductModel>()

    lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_product_details)
        viewModel = ViewModelProvider(this).get(ProductsDetailsViewModel::class.java)
        context = this

        currentCurrency = storeModel?.currencySymbol ?: "$"
        currentCurrencyVal = storeModel?.currency ?: "USD"

        productEtalonLayoutView = findViewById<EachLbSwitchView>(R.id.item_product_etalon_switch_layout)!!
        productDiscountLayout = findViewById<ProductDiscountView>(R.id.item_product_discount_layout)!!

        findViewById<View>(R.id.product_details_back_image).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.product_details_card_image).setOnClickListener { CartActivityNew.start(this@ProductDetailsActivity) }
        cartBadge = findViewById<TextView>(R.id.product_details_card_badge_text)
        productDetailsApproximateTextView = findViewById<MaterialTextView>(R.id.product_details_approximate_text_view)

        settings = productItem.settings

        val layout = findViewById<LinearLayout>(R.id.addCardBaseLayout)
        // The add-to-cart area and the arrow tint both take the app base colour.
        layout.background = DynamicResources.createGradientDrawable(DynamicResources.appBaseColor)

        var text: TextView = findViewById<TextView>(R.id.firstDeliveryTextView)
        text.setText(getString(R.string.pickup_or_delivery))

        var image = findViewById<ImageView>(R.id.rightArrowImageView)
        image.imageTintList = ColorStateList.valueOf(DynamicResources.appBaseColor)


        // Both carousels send count changes straight to the view model with addFromAnotherStore
        // false, skipping the access-token check done by this activity's addOrDeleteProduct; the
        // search-suggestion callbacks do nothing here.
        similarItemsAdapter = ProductItemAdapter(storeModel!!, object : ProductItemAdapter.EventListener {
            override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel) {
                this@ProductDetailsActivity.viewModel.addOrDeleteProduct(count, item, false)
            }

            override fun onSearchSuggesstionClicked(item: String) {

            }

            override fun onSearchSuggesstionDelete(item: String) {

            }
        })

        sameDiscountItemsAdapter = ProductItemAdapter(storeModel!!, object : ProductItemAdapter.EventListener {
            override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel) {
                this@ProductDetailsActivity.viewModel.addOrDeleteProduct(count, item, false)
            }
            override fun onSearchSuggesstionClicked(item: String) { }
            override fun onSearchSuggesstionDelete(item: String) { }
        })

        // Cart events are observed for this activity's lifecycle. A failed removal shows a
        // snackbar, while a failed add opens a dialog only when the product belongs to another
        // store.
        val productNotAddedLiveData = viewModel.subscribeToCartEvent()
        viewModel.listenCartChanges()
        productNotAddedLiveData.observe(this, Observer { event ->
            if (event is CartEvent.ProductNotRemoved) {
                Snackbar.make(findViewById<View>(R.id.store_hone_container), "Pruduct Not Removed", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show()
            } else if (event is CartEvent.ProductNotAdded) {
                if (event.productFromAnotherStore) {
                    val product = event.product
                    val dialog =
                        DialogUtils.createDialog(R.layout.dialog_with_two_button, this@ProductDetailsActivity)!!

                    // Not cancelable, so the user must pick one of the two buttons.
                    dialog.setCancelable(false)

                    val titleTextView = dialog.findViewById<TextView>(R.id.titleTextView)
                    val messageTextView = dialog.findViewById<TextView>(R.id.messageTextView)
                    titleTextView.setBackgroundDrawable(DynamicResources.createGradientDrawable(resources.getColor(R.color.app_base_color)))

                    titleTextView.setText(getString(R.string.start_new_cart))
                    messageTextView.setText(getString(R.string.cart_already_contains))

                    val cancelButton = dialog.findViewById<Button>(R.id.cancelButton)
                    cancelButton.setOnClickListener {
                        // Cancel reports the refusal to the view model and leaves the cart as it
                        // is.
                        viewModel.productNotAdded()
                        dialog.dismiss()
                    }

                    val confirmButton = dialog.findViewById<Button>(R.id.newCartButton)
                    confirmButton.setOnClickListener {
                        // Confirm sets the product's cart quantity to its initial amount and sends
                        // it with addFromAnotherStore true.
                        val etalon = initialAmount(product)
                        product.quantityInCart = BigDecimal(etalon)
                        viewModel.addOrDeleteProduct(BigDecimal(etalon), product, true)
                        dialog.dismiss()
                    }

                    cancelButton.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, this@ProductDetailsActivity))
                    confirmButton.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, this@ProductDetailsActivity))
                    dialog.show()
                }
            }
        })

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        setupRecyclerView(recyclerView, similarItemsAdapter)

        val sameDiscountRecyclerView = findViewById<RecyclerView>(R.id.sameDiscountRecyclerView)
        setupRecyclerView(sameDiscountRecyclerView, sameDiscountItemsAdapter)

        // Filled at once from the intent's product; the response to loadStoreProducts fills both
        // again.
        setupProductDetails()
        setupSameDiscount()
        loadStoreProducts()

        // The button label changes to in-cart before the current cart quantity, or the initial
        // amount when there is none, is sent to the cart.
        findViewById<Button>(R.id.addToCartButton)?.let {
            it.setOnClickListener {
                findViewById<Button>(R.id.addToCartButton).setText(R.string.in_cart)
                val inCart = productItem.quantityInCart?.toDouble() ?: 0.0
                changedProductCount(if (inCart > 0.0) inCart else initialAmount(productItem))
            }
        }

        // lifecycleScope cancels this collection when the activity is destroyed; each cart change
        // is handed to CartEventCollector.
        lifecycleScope.launch {
            CartRepository.listenChanges().collect(CartEventCollector(this@ProductDetailsActivity))
        }

        // The counting helper drives the discount and each/lb views for this product. Its count
        // changes go through this activity's addOrDeleteProduct, so a missing token opens
        // authentication before anything is sent.
        ProductCountingHelper(storeModel, context, productItem, null,
            productDiscountLayout, productEtalonLayoutView, object : ProductCountingHelper.ProductItemListener {
                override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel) {
                    this@ProductDetailsActivity.addOrDeleteProduct(count.toDouble(), item)
                }
            })
    }
    /**
     * Uses weightInitial when priceUnits contains "lb" in any case, otherwise quantityInitial, and
     * parses it; a missing or unparseable value gives 1.0. For example, "lb" with weightInitial
     * "0.5" gives 0.5, while "each" with quantityInitial "abc" gives 1.0.
     */
    private fun initialAmount(product: RecognizeProductModel): Double =
        (if (product.priceUnits?.contains("lb", ignoreCase = true) == true) {
            product.settings?.weightInitial
        } else product.settings?.quantityInitial)?.toDoubleOrNull() ?: 1.0

    /**
     * Makes the list a non-reversed horizontal carousel. View type 1 gets a pool size of 0, so its
     * views are never kept for reuse.
     */
    private fun setupRecyclerView(
        recyclerView: RecyclerView,
        itemsAdapter: ProductItemAdapter?
    ) {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(
            this@ProductDetailsActivity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recyclerView.adapter = itemsAdapter
        recyclerView.recycledViewPool.setMaxRecycledViews(1, 0)
    }

    /**
     * Unbinds any earlier Paginate before creating a new one, so only one set of callbacks drives
     * the similar list. The request asks for page 1 with one item per page from this store's
     * catalog, with settings, and adds the token only when one is stored.
     */
    private fun loadStoreProducts() {
        if (paginate != null) {
            paginate!!.unbind()
        }
        paginate = this.createPaginationMechanism()
        val queryParams: MutableMap<String, Any?> = mutableMapOf()
        queryParams["params[storeId]"] = storeModel?.id
        queryParams["params[storeProductId]"] = productItem.id
        queryParams["params[onlyFromCatalog]"] = 1
        queryParams["params[confines][page]"] = 1
        queryParams["params[confines][perPage]"] = 1
        queryParams["params[withSettings]"] = 1
        val accessToken: String? = MelteToPrefs.getAccessToken()
        if (!accessToken.isNullOrEmpty()) queryParams["params[token]"] = accessToken

        // The data's recognizedAs value is turned back into JSON and parsed as a product list. A
        // non-empty list redraws the details, and setupSameDiscount runs in either case.
        RetrofitConfig.subscribe(
            MelteToApiServices.Factory.createRecognizeProductsApiObservable(queryParams),
            { baseResponse ->
                val s = gson.toJson(baseResponse.data["recognizedAs"])
                val productsList = gson.fromJson<List<RecognizeProductModel>?>(
                    s,
                    object : TypeToken<List<RecognizeProductModel?>>() {}.type
                )
                if (!productsList.isNullOrEmpty()) {
                    setupProductDetails()
                }
                setupSameDiscount()
            },
            this@ProductDetailsActivity
        )

    }

    /**
     * The count comes from the cart info stored in MelteToPrefs, not from the argument; a null
     * argument or a count of 0 hides the badge. For example, a non-null cartInfo with a stored
     * totalCount of 4 shows "4".
     */
    fun setupShopingBasketBadge(cartInfo: CartInfo?) {
        val count = if (cartInfo != null) MelteToPrefs.getCartInfo()?.totalCount ?: 0 else 0
        if (count > 0) {
            cartBadge.visibility = View.VISIBLE
            cartBadge.text = count.toString()
        } else cartBadge.visibility = View.GONE
    }

    /**
     * Paginate watches the similar list with a loading trigger threshold of 2 items and shows a
     * loading row. It calls onLoadMore only while isLoading and hasLoadedAllItems are both false.
     */
    private fun createPaginationMechanism(): Paginate {
        val callbacks: Paginate.Callbacks = object : Paginate.Callbacks {
            override fun onLoadMore() {
                loadingInProgress = true
                loadSimilarProducts()
            }

            override fun isLoading(): Boolean {
                return loadingInProgress
            }

            override fun hasLoadedAllItems(): Boolean {
                return hasLoadedAllItems
            }
        }
        return Paginate.with(findViewById<RecyclerView>(R.id.recyclerView), callbacks)
            .setLoadingTriggerThreshold(2)
            .addLoadingListItem(true)
            .build()
    }

    /**
     * Clears and rebuilds cardProductsMap from the cart's temporary products, keeping only items
     * that have an id, are not free and have no modification. A later item with the same id
     * replaces an earlier one, and a null temporaryProducts leaves the map empty.
     */
    fun productNotAddded(cartInfo: CartInfo) {
        cardProductsMap.clear()
        cartInfo.temporaryProducts?.let { temporaryProducts ->
            for (item in temporaryProducts) {
                if (item?.id != null && !item.isFree && item.modification == null) {
                    cardProductsMap[item.id!!] = item
                }
            }
        }
    }


     /**
      * Hands the last loaded page of similar products to the similar carousel when both the list
      * and the adapter exist.
      */
     fun sincLoadedDepartmentList() {
         if (loadedDepartmentsList != null) {
             for (model in loadedDepartmentsList!!) {
             }
        }
        if (loadedDepartmentsList != null && similarItemsAdapter != null) {
            similarItemsAdapter!!.submitList(loadedDepartmentsList!!)
        }
    }

    /**
     * Gives each same-discount product its own copy of the product's discount, preferring the
     * catalog's discount. The copy is made by a JSON round trip, so no two items share a
     * DiscountModel instance. The method then shows the list and hides the section when it is
     * empty.
     */
    fun sincSameDiscountProductList() {
        val discount = productItem.inCatalog?.discount ?: productItem.discount
        
         if (sameDiscountProductList != null) {
             for (model in sameDiscountProductList!!) {
                 model.discount = proxyGson.fromJson<DiscountModel?>(proxyGson.toJson(discount), object : TypeToken<DiscountModel?>() {}.type)
             }
             sameDiscountItemsAdapter?.submitList(sameDiscountProductList!!)
             findViewById<LinearLayout>(R.id.sameDiscountItemsLayout).visibility = if (sameDiscountProductList.isNullOrEmpty()) View.GONE else View.VISIBLE
         }
    }

    /**
     * Requests one page of 100 similar products for the catalog id, or for the product's own id
     * when there is no catalog id; with neither id it returns at once without a request.
     */
    private fun loadSimilarProducts() {
        val productId: String = productItem.inCatalog?.id ?: productItem.id ?: return
        
        val getProductsMap = mapOf(
            "params[storeProductId]" to productId,
            "params[confines][page]" to pageNumber,
            "params[confines][perPage]" to 100,
            "params[sort]\u200c[0]\u200c[direction]" to "desc",
            "params[sort][0][column]" to "id",
            "params[withSettings]" to 1,
        )
        RetrofitConfig.subscribeUntyped(
            MelteToApiServices.Factory.createGetSimilarProductsApiObservable(getProductsMap),
            { response ->
                loadedDepartmentsList = gson.fromJson(
                    gson.toJson((response as Map<String, Any?>)["data"]),
                    object : TypeToken<List<RecognizeProductModel>>() {}.type
                )
                // An empty first page means there is nothing similar, so the section is hidden and
                // the handler stops there.
                if (loadedDepartmentsList.isNullOrEmpty() && pageNumber == 1) {
                    findViewById<LinearLayout>(R.id.similarItemsLayout).visibility = View.GONE
                    return@subscribeUntyped
                }
                findViewById<LinearLayout>(R.id.similarItemsLayout).visibility = View.VISIBLE
                // Any page that gets this far advances pageNumber and ends loading, and an empty
                // later page marks everything as loaded. For example, pages 1 and 2 with items and
                // then an empty page 3 leave pageNumber at 4 and hasLoadedAllItems true.
                pageNumber++
                loadingInProgress = false
                if (loadedDepartmentsList.isNullOrEmpty()) hasLoadedAllItems = true

                // Each page replaces the adapter's list rather than adding to it; an empty last page
                // leaves the shown one.
                loadedDepartmentsList?.takeIf { it.isNotEmpty() }?.let { similarItemsAdapter?.submitList(it) }
            },
            this
        )
    }

    /**
     * Resets paging so that the next similar-products request after the activity returns asks for
     * page 1 again.
     */
    override fun onStop() {
        super.onStop()
        pageNumber = 1
    }

    /**
     * Hides the section first, so it stays hidden unless the discount exists with exist 1 and is
     * MIXED_ONE_FREE. The catalog's discount is preferred over the product's own.
     */
    private fun setupSameDiscount() {
        findViewById<LinearLayout>(R.id.sameDiscountItemsLayout).visibility = View.GONE
        val discount: DiscountModel? = productItem.inCatalog?.discount ?: productItem.discount
        if (discount != null && discount.exist == 1
            && discount.type == DiscountType.MIXED_ONE_FREE.value
        ) {
            // minAmount is what the user buys, and minAmount minus productAmount is what they pay,
            // with defaults of 3 and 1. For example, minAmount "3" and productAmount "1" give buy
            // 3, pay 2; an unparseable minAmount with productAmount "2" gives buy 3, pay 1.
            val nunOne: BigDecimal = discount.settings?.productAmount?.toBigDecimalOrNull() ?: BigDecimal.ONE
            val numTwo: BigDecimal = discount.settings?.minAmount?.toBigDecimalOrNull() ?: BigDecimal.valueOf(3)
            val payNun: BigDecimal = numTwo.minus(nunOne)
            findViewById<TextView>(R.id.sameDiscountItemsTitle)
                .text = getString(R.string.buy_num_pay_num, numTwo, payNun)
            val productList = discount.settings?.storeProducts
            // Tapping the section replaces the contents of the shared
            // ProductsActivity.Products.products list with the discount's store products. It then
            // opens ProductsActivity with the store and the same title, computed again.
            if (productList != null) {
                findViewById<LinearLayout>(R.id.sameDiscountItemsLayout)
                    .setOnClickListener {
                        val intent = Intent(this@ProductDetailsActivity, ProductsActivity::class.java)
                        intent.putExtra("storeModel", storeModel)
                        val nunOne: BigDecimal = discount.settings?.productAmount?.toBigDecimalOrNull() ?: BigDecimal.ONE
                        val numTwo: BigDecimal = discount.settings?.minAmount?.toBigDecimalOrNull() ?: BigDecimal.valueOf(3)
                        val payNun: BigDecimal = numTwo.minus(nunOne)
                        intent.putExtra(
                            "title",
                            getString(R.string.buy_num_pay_num, numTwo, payNun)
                        )
                        (ProductsActivity.Products.products as MutableList<RecognizeProductModel>).clear()
                        (ProductsActivity.Products.products as MutableList<RecognizeProductModel>).addAll(productList)
                        startActivity(intent)
                    }
            }
            // As in sincSameDiscountProductList, each product gets its own JSON-copied discount
            // before the list is shown. A null or empty list leaves the section hidden.
            sameDiscountProductList = discount.settings?.storeProducts
             if (sameDiscountProductList != null) {
                 for (model in sameDiscountProductList!!) {
                     model.discount = proxyGson.fromJson<DiscountModel?>(proxyGson.toJson(discount), object : TypeToken<DiscountModel?>() {}.type)
                 }
             }
            sameDiscountProductList?.let { sameDiscountItemsAdapter?.submitList(it) }
            findViewById<LinearLayout>(R.id.sameDiscountItemsLayout).visibility = if (sameDiscountProductList.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Uses the catalog entry for images, title, prices, units and the sale flag, and falls back to
     * productItem when there is no catalog entry.
     */
    private fun setupProductDetails(cartInfo: CartInfo? = null) {
        
        // A catalog entry can add up to three extra non-empty images; the count badge shows only
        // for two or more images.
        val images = ArrayList<String>()

        if (productItem.inCatalog != null) {
            val storeProduct = productItem.inCatalog!!
            storeProduct.image?.let { images.add(it) }
            if (!storeProduct.additionalImage1.isNullOrEmpty()) images.add(storeProduct.additionalImage1!!)
            if (!storeProduct.additionalImage2.isNullOrEmpty()) images.add(storeProduct.additionalImage2!!)
            if (!storeProduct.additionalImage3.isNullOrEmpty()) images.add(storeProduct.additionalImage3!!)
        } else {
            productItem.image?.let { images.add(it) }
        }

        if (images.size > 1) {
            findViewById<TextView>(R.id.badgeCount).visibility = View.VISIBLE
            findViewById<TextView>(R.id.badgeCount).text = images.size.toString()
        }
        val title: String?
        val unit : String
        val currentPrice: String
        val oldPrice: String
        val isSalePriceDefined: Boolean
        val imageUrl: String?
        if (productItem.inCatalog != null) {
            val storeProduct = productItem.inCatalog!!
            unit = "/"+storeProduct.priceUnits.toLocalizedUnit(this@ProductDetailsActivity)
            // Both prices use the price_value_tx format with the currency symbol; the old price is
            // shown only when a sale price is defined.
            currentPrice = resources.getString(R.string.price_value_tx,currentCurrency, storeProduct.realSalePrice)
            oldPrice = resources.getString(R.string.price_value_tx,currentCurrency, storeProduct.price)
            title = storeProduct.title
            imageUrl = storeProduct.image

            isSalePriceDefined = storeProduct.isSalePriceDefined
            findViewById<TextView>(R.id.titleTextView).text = title ?: ""
            findViewById<TextView>(R.id.descriptionTextView).text = storeProduct.description ?: ""
        } else {
            unit = "/"+productItem.priceUnits.toLocalizedUnit(this@ProductDetailsActivity)
            currentPrice = resources.getString(
                R.string.price_value_tx, currentCurrency, productItem.realSalePrice)
            oldPrice = resources.getString(R.string.price_value_tx,currentCurrency, productItem.price)
            title = productItem.title
            imageUrl = productItem.image

            isSalePriceDefined = productItem.isSalePriceDefined
            findViewById<TextView>(R.id.titleTextView).text = title ?: ""
            findViewById<TextView>(R.id.descriptionTextView).text = productItem.description ?: ""
        }
        findViewById<TextView>(R.id.priceUnitTextView).text = if (unit.isEmpty()) "" else unit
        findViewById<TextView>(R.id.priceTextView).text = currentPrice

        if (isSalePriceDefined) {
            findViewById<TextView>(R.id.priceOldTextView).visibility = View.VISIBLE
            // Adds strike-through to the existing paint flags rather than replacing them.
            findViewById<TextView>(R.id.priceOldTextView).paintFlags = findViewById<TextView>(R.id.priceOldTextView).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView>(R.id.priceOldTextView).text = oldPrice
        } else {
            findViewById<TextView>(R.id.priceOldTextView).visibility = View.GONE
        }
        // The image URL goes through Helper.getUrlWithHeaders before Glide loads it as a
        // centre-cropped bitmap.
        GlideApp.with(this)
            .asBitmap()
            .centerCrop()
            .load(Helper.getUrlWithHeaders(imageUrl))
            .into(findViewById<ImageView>(R.id.imageView))

        // Ingredients are joined with ", ", so ["salt", "sugar"] gives "salt, sugar"; a null or
        // empty list leaves the ingredients title hidden.
        val sb = StringBuilder()

        if (productItem.ingredients != null) {
            for (i in productItem.ingredients!!.indices) {
                sb.append(if (i == 0) "" else ", ").append(productItem.ingredients!![i])
            }
        }

        // The description text and its title's visibility follow productItem's own description,
        // set after the branch above.
        findViewById<TextView>(R.id.descriptionTextView).text = productItem.description ?: ""
        findViewById<TextView>(R.id.descriptionsTitle).visibility = if (productItem.description.isNullOrEmpty()) View.GONE else View.VISIBLE

        findViewById<TextView>(R.id.ingredientsTextView).text = sb.toString()
        findViewById<TextView>(R.id.ingredientssTitle).visibility = if (sb.isEmpty()) View.GONE else View.VISIBLE

        // Volume and units are joined by a space; either one may be missing.
        val valume = productItem.volume.orEmpty() + " "+ productItem.volumeUnits.orEmpty()

        // A pack-count prefix is added only when there is more than one item per pack.
        // quantityInPack 6.0 with volume "12" and units "oz" gives "6.0 x 12 oz", while 1.0 gives
        // "12 oz".
        val quantityInPack: Double = productItem.inCatalog?.quantityInPack ?: productItem.quantityInPack

        val oz = if (quantityInPack > 1) quantityInPack.toString() + " x "+ valume
        else valume

        findViewById<TextView>(R.id.ozTextView).text = oz

        findViewById<Button>(R.id.addToCartButton).setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button_with_stroke, this))

        // The full-picture screen opens with a shared-view transition from the tapped image, and
        // only when there is an image URL.
        findViewById<ImageView>(R.id.imageView)?.setOnClickListener {
            if (!imageUrl.isNullOrEmpty()) {
                val intent = Intent(this, ProductPictureActivity::class.java)
                intent.putExtra("product", productItem)
                ActivityTransitionLauncher.with(this).from(it).launch(intent)
            }
        }

        // With exist 1, Helper fills discountTextView. A tap passes the tag stored on that view
        // under R.integer.itemDiscountModel, with the prices and unit, to the discount dialog;
        // otherwise the label is hidden.
        val discount = productItem.discountModel
        if (discount != null && discount.exist == 1) {
            Helper.getDiscountTextAndImage(productItem.priceOrInCatalogPrice?.toDouble(), discount, findViewById(R.id.discountTextView), this)
            findViewById<TextView>(R.id.discountTextView).setOnClickListener {
                val discountTextViewDiscountModel = findViewById<TextView>(R.id.discountTextView).getTag(R.integer.itemDiscountModel)
                Helper.showDiscountDialog(this, discount, discountTextViewDiscountModel, productItem.title, productItem.image, oldPrice, unit, currentPrice)
            }
        } else {
            findViewById<TextView>(R.id.discountTextView).visibility = View.GONE
        }

        // Sent once per activity, with facebookSent set before the call.
        if (!facebookSent) {
            val cartItem = productItem
            facebookSent = true
            FacebookPixel.viewedContent(storeModel, cartItem, currentCurrencyVal)
        }
    }

    /**
     * Routes a count for the shown product through the token check in addOrDeleteProduct.
     */
    fun changedProductCount(count: Double) {
        addOrDeleteProduct(count, productItem)
    }

    /**
     * Without a stored access token it opens AuthenticationActivity and sends nothing. Otherwise
     * it logs an add-to-cart event, using empty strings for a missing store, and sends the change
     * with addFromAnotherStore false.
     */
    fun addOrDeleteProduct(count: Double, item: RecognizeProductModel) {
        val accessToken: String? = MelteToPrefs.getAccessToken()

        if (accessToken.isNullOrEmpty()) {
            val intent = Intent(this, AuthenticationActivity::class.java)
            startActivity(intent)
            return
        }
        val storeTitle = storeModel?.title ?: ""
        val currencyCode = storeModel?.currency ?: ""
        FacebookPixel.addedToCart(storeTitle, item, currencyCode)

        addOrDeleteProduct(count, item, false)
    }

    /**
     * Maps the selected price unit to "weight" for LB and to "each" for anything else, including
     * an unknown value, and maps the flag to 1 or 0. A null id is sent as an empty string.
     */
    fun addOrDeleteProduct(count: Double, item: RecognizeProductModel, addFromAnotherStore: Boolean) {
        val productId = item.id
        val priceUnitType : PriceUnitType? = PriceUnitType.findByValue(item.selectedPriceUnits)
        val priceUnits = if (priceUnitType == PriceUnitType.LB) "weight" else "each"

        // the cart request runs off the main thread
        CoroutineScope(Dispatchers.IO).launch {
            // The scope is created per call and is not bound to the activity's lifecycle, so
            // leaving the screen does not cancel the request.
            addOrDeleteProductRequest(count, productId ?: "", priceUnits, if (addFromAnotherStore) 1 else 0, item)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, product: RecognizeProductModel, model: StoreModel?) {
            val intent: Intent = Intent(context, ProductDetailsActivity::class.java)
            intent.putExtra("product", product.copy())
            intent.putExtra("storeModel", model?.copy())
            context.startActivity(intent)
        }
    }
}

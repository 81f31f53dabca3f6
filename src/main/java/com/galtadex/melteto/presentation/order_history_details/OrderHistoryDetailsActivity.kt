/*
 * Shows the full details of one shop order, either a live order or a past order, passed in the
 * intent under "data". For a live order, a Firebase listener on the "RideRequests" entries with a
 * matching orderId is attached in onResume and removed in onStop. Each update from it sets the
 * progress tracker and fetches the order again. A past order gets its tracker step from its status
 * string. getOrderInfo replaces orderHistoryModel with the API result and calls setupData, which
 * redraws every section. A chain of store, store-settings and partner-settings requests settles
 * the delivery fee title and currency symbol, then redraws again.
 */
package com.galtadex.melteto.presentation.order_history_details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.LastSelectedOrderAddress
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.data_source.address.AddressRepository
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.order_history.current_orders.CurrentOrderRepository
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreHomeTabsActivity
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.shoping_basket.model.CurrentOrderModel
import com.galtadex.melteto.shoping_basket.model.OrderHistoryModel
import com.galtadex.melteto.shoping_basket.model.OrderProductModel
import com.galtadex.melteto.shoping_basket.model.OrderProductStatusEnum
import com.galtadex.melteto.shoping_basket.model.OrderStatusEnum
import com.galtadex.melteto.shoping_basket.views.adapter.OrdersHistoryRecyclerAdapter
import com.galtadex.melteto.stores.model.AppearanceThemeModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import com.galtadex.melteto.ui.adapters.OrderTransactionsAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activity whose screen is redrawn by setupData each time order data or texts arrive. Because
 * redraws are repeated, the methods clear or deduplicate what they add.
 */
class OrderHistoryDetailsActivity : BaseActivity() {

    /**
     * Set from the intent only when isCurrentOrder is true. It drives the live listener, the
     * pickup labels and the add-products button.
     */
    private var currentOrderModel: CurrentOrderModel? = null
    /**
     * For past orders this comes from the intent. It is then replaced by each getOrderInfo
     * response, so a live order has null here until its first response arrives.
     */
    private var orderHistoryModel: OrderHistoryModel? = null
    private var isCurrentOrder = false
    /**
     * Kept so that onStop can remove the listener from the "RideRequests" node.
     */
    private var mDatabase: DatabaseReference? = null
    /**
     * The toolbar menu handed over in setupNeededToolbarIcons. While it is null, the
     * menu?.findItem calls do nothing, which is why the pickup branch repeats them in several
     * methods.
     */
    private var menu: Menu? = null

    /**
     * Built on the first setupData that has products. Later calls reuse it through updatData, so
     * the RecyclerView keeps one adapter.
     */
    private var productsAdapter: OrdersHistoryRecyclerAdapter? = null

    /**
     * getSettingsForTexts sets this to the string resource. checkDeliveryTextsAndSetInUi may then
     * replace it with a non-empty theme title.
     */
    private var deliveryFeeTitle: String? = null

    /**
     * Used when the order has no currencySymbol of its own. getSettingsForTexts replaces it with
     * the store's "currencySymbol", or "$" when that field is missing.
     */
    private var currentCurrency = "$"

    private val gson = Gson()

    /**
     * Holds a copy of the last product list handed to the adapter, with the two header rows
     * included.
     */
    private var oldProductsList = arrayListOf<OrderProductModel>()

    /**
     * Only the last child of the snapshot is used. If nothing matches, nothing is updated and the
     * loading dialog stays up until another path calls setupData.
     */
    private val databaseDataListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {

            var currentOrderModelTemp: CurrentOrderModel? = null
            for (ds in dataSnapshot.children) {
                currentOrderModelTemp = ds.getValue(CurrentOrderModel::class.java)
            }

            currentOrderModelTemp?.let {
                var status = OrderStatusEnum.new_
                Log.d("ORDER_STATUS", "model status ${it.status}")
                // The range checks rely on the status values rising in step order and test the
                // highest threshold first. A value between assembled and delivered therefore shows
                // the delivering step. canceled is matched by equality before any range, so its
                // value never falls into a range.
                status = when {
                    it.status == OrderStatusEnum.canceled.value -> OrderStatusEnum.canceled
                    (it.status >= OrderStatusEnum.delivered.value) -> OrderStatusEnum.delivered
                    (it.status >= OrderStatusEnum.assembled.value) -> OrderStatusEnum.delivering
                    (it.status >= OrderStatusEnum.assembling.value) -> OrderStatusEnum.assembling
                    else -> OrderStatusEnum.new_
                }

                setupStates(status)
                // These assignments do nothing while orderHistoryModel is still null. Otherwise
                // they last only until getOrderInfo's response replaces the whole model.
                orderHistoryModel?.total = it.orderTotal.toString()
                orderHistoryModel?.subtotal = it.orderSubTotal.toString()
                getOrderInfo()
            }


        }

        // Listener errors are ignored, so the screen keeps whatever state it last showed.
        override fun onCancelled(databaseError: DatabaseError) {

        }
    }

    override fun activityTitle() = resources.getString(R.string.orders)

    override fun getContentView() = R.layout.activity_order_history_details

    /**
     * The models are read and the texts request is started before super.onCreate is called. The
     * request's results arrive later on the main thread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        isCurrentOrder = intent.getBooleanExtra("isCurrentOrder", false)

        if (isCurrentOrder) {
            // as? gives null if the extra is missing or has another type. getOrderInfo then sends
            // a null orderId.
            currentOrderModel = intent.getSerializableExtra("data") as? CurrentOrderModel
        } else {
            orderHistoryModel = intent.getSerializableExtra("data") as? OrderHistoryModel
        }
        getSettingsForTexts()
        super.onCreate(savedInstanceState)
    }

    override fun setupView() {


        // Pickup is detected by a case-insensitive match on "pickup" or "curbside pickup". The
        // live order is checked first, then the past order.
        if (currentOrderModel?.shippingMethod != null &&
            (currentOrderModel?.shippingMethod.equals("pickup", true) ||
                currentOrderModel?.shippingMethod.equals("curbside pickup", true))
        ) {
            this.findViewById<TextView>(R.id.orderDeliveringTextView)
                .setText(R.string.ready_for_pickup)
            this.findViewById<TextView>(R.id.orderDeliveredTextView).setText(R.string.picked_up)

            // For a live pickup order, the route action is shown in place of the shopping basket.
            menu?.findItem(R.id.action_route)?.isVisible = true
            menu?.findItem(R.id.action_shopping_basket)?.isVisible = false
        } else if (orderHistoryModel?.shippingMethod != null &&
            (orderHistoryModel?.shippingMethod.equals("pickup", true) ||
                orderHistoryModel?.shippingMethod.equals("curbside pickup", true))
        ) {
            this.findViewById<TextView>(R.id.orderDeliveringTextView)
                .setText(R.string.ready_for_pickup)
            this.findViewById<TextView>(R.id.orderDeliveredTextView).setText(R.string.picked_up)
        }

        // A live order renders nothing yet. The dialog is dismissed by the first setupData call.
        if (isCurrentOrder) {
            showLoadingDialog()
        } else {
            setupData(orderHistoryModel)

            var status = OrderStatusEnum.new_

            // Matching ignores case, so "Delivered" maps to delivered. Any other text, null
            // included, shows the order-received step.
            status = when {
                orderHistoryModel?.status.equals("canceled", true) -> OrderStatusEnum.canceled
                orderHistoryModel?.status.equals("delivered", true) -> OrderStatusEnum.delivered
                orderHistoryModel?.status.equals("picked_up", true) -> OrderStatusEnum.picked_up
                else -> OrderStatusEnum.new_
            }
            setupStates(status)
        }

        // Runs for both kinds of order, so a past order is drawn once from the intent and again
        // from the API.
        getOrderInfo()
        checkStoreAvailability()
    }

    /**
     * Uses the live order's orderId when there is one; otherwise the past order's id is parsed. A
     * non-numeric id becomes null. Each call also restarts the texts chain, so every live update
     * causes another three requests and another redraw.
     */
    private fun getOrderInfo() {
        val orderId = currentOrderModel?.orderId ?: orderHistoryModel?.id?.toLongOrNull()
        RetrofitConfig.subscribe(MelteToApiServices.createGetOrderInfo(
            mapOf(
                "params[token]" to MelteToPrefs.getAccessToken(),
                "params[orderId]" to orderId
            )
        ), {
            // The response data is turned back into JSON and parsed as OrderHistoryModel, so any
            // fields the model lacks are dropped.
            orderHistoryModel = gson.fromJson(
                gson?.toJson(it?.data),
                object : TypeToken<OrderHistoryModel>() {}.type
            )
            setupData(orderHistoryModel)
        }, this)
        getSettingsForTexts()
    }

    private fun getSettingsForTexts() {
        // Reset to the resource first, so each run starts from the default title before the themes
        // can override it.
        deliveryFeeTitle = getString(R.string.delivery_fee_title)
        MelteToApiServices.getStore(
            mapOf("params[storeId]" to (currentOrderModel?.storeId ?: orderHistoryModel?.storeId))
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it == null) {
                    getStoreSettingsForTexts(ConfigResourcesManager.PARTNER_ID)
                }
                currentCurrency = it.data?.get("currencySymbol") as? String ?: "$"
                // The partner id is taken from data.partner.id. ConfigResourcesManager.PARTNER_ID
                // is used when that path is missing or is not a String.
                getStoreSettingsForTexts(
                    ((it.data?.get("partner") as? Map<String, Any?>)?.get("id") as? String
                        ?: ConfigResourcesManager.PARTNER_ID)
                )
            }, {
                // On a failed store request, the chain still goes on with the default partner id.
                getStoreSettingsForTexts(ConfigResourcesManager.PARTNER_ID)
            })
    }

    /**
     * Builds the settings query. With IS_BASE_APP it sends only the store id. Otherwise it adds
     * the partner id when that id is not empty. The store id here comes from currentOrderModel
     * alone.
     */
    private fun getStoreSettingsForTexts(parnerId: String) {
        MelteToApiServices.getStoreSettings(
            if (ConfigResourcesManager.IS_BASE_APP) {
                mapOf(
                    "params[storeId]" to currentOrderModel?.storeId
                )
            } else {
                if (parnerId.isNotEmpty()) {
                    mapOf(
                        "params[partnerId]" to parnerId,
                        "params[storeId]" to currentOrderModel?.storeId
                    )
                } else {
                    mapOf(
                        "params[storeId]" to currentOrderModel?.storeId
                    )
                }
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // With no response, the chain goes on without a store theme, so only the partner
                // theme can supply titles.
                if (it == null) {
                    getPartnersSettingsForTexts(parnerId)
                    return@subscribe
                }
                // The "appearanceTheme" map is turned back into JSON and parsed into
                // AppearanceThemeModel. A missing key gives a null theme.
                val theme = it.data?.get("appearanceTheme")?.let { localTheme ->
                    gson?.fromJson<AppearanceThemeModel>(
                        gson?.toJson(localTheme),
                        object : TypeToken<AppearanceThemeModel>() {}.type
                    )
                }
                getPartnersSettingsForTexts(parnerId, theme)
            }, {
                getPartnersSettingsForTexts(parnerId)
            })
    }

    /**
     * Last step of the chain. It merges the store theme with the partner theme, then redraws. On a
     * null response or an error it uses the store theme alone.
     */
    private fun getPartnersSettingsForTexts(
        partnerId: String,
        storeThemeTexts: AppearanceThemeModel? = null
    ) {
        MelteToApiServices.getPartnerSettings(
            mapOf(
                "params[partnerId]" to partnerId
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it == null) {
                    checkDeliveryTextsAndSetInUi(storeThemeTexts)
                    return@subscribe
                }
                val theme = it.data?.get("appearanceTheme")?.let { localTheme ->
                    gson?.fromJson<AppearanceThemeModel>(
                        gson?.toJson(localTheme),
                        object : TypeToken<AppearanceThemeModel>() {}.type
                    )
                }
                // The store theme wins field by field, and the partner theme only fills store
                // fields that are null or empty. For example, store deliveryFeeTitle "" with
                // partner "Service fee" gives "Service fee". The merge writes into the
                // storeThemeTexts object itself.
                var localTheme: AppearanceThemeModel? = null
                if (storeThemeTexts == null) {
                    localTheme = theme
                } else {
                    localTheme = storeThemeTexts
                    if (theme != null) {
                        localTheme.deliveryCollectingChargeTitle =
                            getCorrectValueForTheme(
                                storeThemeTexts.deliveryCollectingChargeTitle,
                                theme.deliveryCollectingChargeTitle
                            )
                        localTheme.deliveryCollectingDistanceTitle =
                            getCorrectValueForTheme(
                                storeThemeTexts.deliveryCollectingDistanceTitle,
                                theme.deliveryCollectingDistanceTitle
                            )
                        localTheme.deliveryCollectingTitle =
                            getCorrectValueForTheme(
                                storeThemeTexts.deliveryCollectingTitle,
                                theme.deliveryCollectingTitle
                            )
                        localTheme.deliveryFeeTitle =
                            getCorrectValueForTheme(
                                storeThemeTexts.deliveryFeeTitle,
                                theme.deliveryFeeTitle
                            )
                        localTheme.pickupCollectingTitle =
                            getCorrectValueForTheme(
                                storeThemeTexts.pickupCollectingTitle,
                                theme.pickupCollectingTitle
                            )
                        localTheme.pickupCollectingChargeTitle =
                            getCorrectValueForTheme(
                                storeThemeTexts.pickupCollectingChargeTitle,
                                theme.pickupCollectingChargeTitle
                            )

                    }
                }
                checkDeliveryTextsAndSetInUi(localTheme)
            }, {
                checkDeliveryTextsAndSetInUi(storeThemeTexts)
            })
    }

    /**
     * Returns defaultValue unless it is null or empty. ("A", "B") gives "A", ("", "B") gives "B",
     * and (null, null) gives null.
     */
    private fun getCorrectValueForTheme(
        defaultValue: String?,
        replaceValue: String?
    ): String? {
        return if (defaultValue.isNullOrEmpty()) {
            replaceValue
        } else {
            defaultValue
        }
    }

    private fun checkDeliveryTextsAndSetInUi(themeTexts: AppearanceThemeModel?) {
        // A non-empty theme title replaces the current title. A null theme keeps the resource
        // text.
        deliveryFeeTitle = getCorrectValueForTheme(themeTexts?.deliveryFeeTitle, deliveryFeeTitle)
        setupData(orderHistoryModel)
    }

    /**
     * Redraws the whole screen from the given model. It is called from setupView, getOrderInfo and
     * the texts chain, possibly several times for one order. Each step therefore either replaces
     * views or clears containers before filling them.
     */
    private fun setupData(orderHistoryModel: OrderHistoryModel?) {
        val currentOrderModel = this.currentOrderModel
        // A new transactions adapter is attached on every call.
        val transactionsAdapter = OrderTransactionsAdapter()
        findViewById<RecyclerView>(R.id.order_detaisl_transaction_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = transactionsAdapter
            hasFixedSize()
        }
        // Each transaction and related transaction gets the order's currency and symbol so the
        // adapter can format amounts.
        orderHistoryModel?.apply {
            transactions?.forEach { transaction ->
                transaction.currency = currency
                transaction.currencySymbol = currencySymbol
                transaction.relatedTransactions?.forEach { relatedTransaction ->
                    relatedTransaction.currency = currency
                    relatedTransaction.currencySymbol = currencySymbol
                }
            }
        }
        // Related transactions are shown as refunds after the regular ones
        val refundTransactions  = orderHistoryModel?.transactions?.map { it.relatedTransactions ?: listOf() }?.flatMap { it }
        // Related transactions are flagged as refunds and appended once. The identity check stops
        // a second setupData on the same model from adding them again. For example, [A with
        // related R] becomes [A, R] on the first call and stays [A, R] on the next.
        if (refundTransactions?.isNotEmpty() == true) {
            refundTransactions.forEach { it.isRefund = true }
            orderHistoryModel?.transactions?.let { list ->
                list.addAll(refundTransactions.filter { refund -> list.none { it === refund } })
            }
        }

        orderHistoryModel?.transactions?.let {
            transactionsAdapter.submitList(it)
        }

        Log.d(
            "ORDER_STATUS",
            "setupData  currentOrderModel shippingMethod ${currentOrderModel?.shippingMethod}"
        )
        // Repeated here because the order model may only arrive from the API after setupView has
        // run.
        if (currentOrderModel?.shippingMethod != null &&
            (currentOrderModel?.shippingMethod.equals("pickup", true) ||
                currentOrderModel?.shippingMethod.equals("curbside pickup", true))
        ) {
            this.findViewById<TextView>(R.id.orderDeliveringTextView)
                .setText(R.string.ready_for_pickup)
            this.findViewById<TextView>(R.id.orderDeliveredTextView).setText(R.string.picked_up)

            menu?.findItem(R.id.action_route)?.isVisible = true
            menu?.findItem(R.id.action_shopping_basket)?.isVisible = false
        } else if (orderHistoryModel?.shippingMethod != null &&
            (orderHistoryModel?.shippingMethod.equals("pickup", true) ||
                orderHistoryModel?.shippingMethod.equals("curbside pickup", true))
        ) {
            this.findViewById<TextView>(R.id.orderDeliveringTextView)
                .setText(R.string.ready_for_pickup)
            this.findViewById<TextView>(R.id.orderDeliveredTextView).setText(R.string.picked_up)
        }

        // Ends the loading dialog shown in setupView for live orders.
        dismissLoadingDialog()

        val membershipId = orderHistoryModel?.customerMembershipId
        // The order's own symbol wins over the store currency.
        val currency = orderHistoryModel?.currencySymbol ?: currentCurrency
        findViewById<TextView>(R.id.orderNumbertextView)?.apply {
            text = "${getString(R.string.order)} #${orderHistoryModel?.id}"
        }
        orderHistoryModel?.apply {
            findViewById<TextView>(R.id.addressTextView)?.apply {
                // Produces four lines: first and last name, the membership id or an empty line,
                // both address lines joined by a comma, then the phone. Missing parts become empty
                // strings, so the separators stay in place.
                text = StringBuilder().apply {
                    append("${orderHistoryModel.customerFirstName ?: ""} ")
                    append("${orderHistoryModel.customerLastName ?: ""}\n")
                    if (!membershipId.isNullOrEmpty()) {
                        append("${getString(R.string.membership_id_value)}: $membershipId\n")
                    } else {
                        append("\n")
                    }
                    append("${orderHistoryModel.deliveryAddressFirstLine ?: ""}, ")
                    append("${orderHistoryModel.deliveryAddressSecondLine ?: ""}\n")
                    append(orderHistoryModel.customerPhone ?: "")
                }.toString()
            }
        }

        // The period must contain a dash. For example, "10:00 - 12:00" splits into "10:00" and
        // "12:00"; each is trimmed and reformatted and shown after the month-named date. Without a
        // dash the view keeps its previous text.
        val deliveryTime = orderHistoryModel?.deliveryTimePeriod?.split("-")
        if (deliveryTime?.isNotEmpty() == true && deliveryTime.size > 1) {
            findViewById<TextView>(R.id.deliveryTimeTextView)?.apply {
                text = "${Helper.parseDateToNameOfMonth(orderHistoryModel!!.deliveryDate)}, " +
                        "${Helper.changeTimeFormat(deliveryTime[0].trim())}" +
                        " - ${Helper.changeTimeFormat(deliveryTime[1].trim())}"
            }
        }

        // Free or empty bag prices hide the row instead of showing "$0".
        if (isFree(orderHistoryModel?.bagPrice)) {
            findViewById<LinearLayout>(R.id.bagPriceLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.bagPriceLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.bagPriceValue).text =
                "$currency${orderHistoryModel?.bagPrice}"
        }

        // The tariff view and the service charge view both show deliveryFee.
        findViewById<TextView>(R.id.deliveryTariffTextView)?.apply {
            text = "$currency${orderHistoryModel?.deliveryFee}"
        }

        findViewById<TextView>(R.id.subTotalValueTextView)?.apply {
            text = "$currency${orderHistoryModel?.subtotal}"
        }

        findViewById<LinearLayout>(R.id.deliveryFeeTitleLayout).visibility =
            (if (isFree(orderHistoryModel?.deliveryFee)) View.GONE else View.VISIBLE)
        findViewById<TextView>(R.id.deliveryFeeTitleTextView).text = deliveryFeeTitle
        findViewById<TextView>(R.id.serviceChargeValueTextView)?.apply {
            text = "$currency${orderHistoryModel?.deliveryFee}"
        }

        val inflater = LayoutInflater.from(this)
        // Cleared first so that repeated redraws do not stack duplicate fee rows.
        findViewById<LinearLayout>(R.id.collectingFeesLayout)?.removeAllViews()
        // Each fee is inflated from collecting_fee_item without attaching it, then added. A fee
        // with a null amount shows only the currency symbol.
        orderHistoryModel?.collectingFees?.let {
            if (it.isNotEmpty() && orderHistoryModel != null) {
                it.forEach { fee ->
                    val feeItemView = inflater.inflate(
                        R.layout.collecting_fee_item,
                        findViewById<LinearLayout>(R.id.collectingFeesLayout),
                        false
                    ).apply {
                        findViewById<TextView>(R.id.item_title)?.text = fee.title ?: ""
                        findViewById<TextView>(R.id.item_amount)?.text = "$currency${fee.amount ?: ""}"
                    }
                    findViewById<LinearLayout>(R.id.collectingFeesLayout)?.addView(feeItemView)
                }
            }
        }

        // Taxes use the same row layout and clearing rule as the fees above.
        findViewById<LinearLayout>(R.id.taxesLayout)?.removeAllViews()
        orderHistoryModel?.appliedTaxes?.let {
            if (it.isNotEmpty() && orderHistoryModel != null) {
                it.forEach { fee ->
                    val taxItemView = inflater.inflate(
                        R.layout.collecting_fee_item,
                        findViewById<LinearLayout>(R.id.taxesLayout),
                        false
                    ).apply {
                        findViewById<TextView>(R.id.item_title)?.text = fee.title ?: ""
                        findViewById<TextView>(R.id.item_amount)?.text = "$currency${fee.amount ?: ""}"
                    }
                    findViewById<LinearLayout>(R.id.taxesLayout)?.addView(taxItemView)
                }
            }
        }

        // Tips and the coupon deduction are hidden when isFree treats them as zero.
        findViewById<LinearLayout>(R.id.tipsValueLayout).visibility =
            (if (isFree(orderHistoryModel?.tips)) View.GONE else View.VISIBLE)
        findViewById<TextView>(R.id.tipsValueTextView)?.apply {
            text = "$currency${orderHistoryModel?.tips}"
        }

        findViewById<LinearLayout>(R.id.couponValueLayout).visibility =
            (if (isFree(orderHistoryModel?.couponDeduction)) View.GONE else View.VISIBLE)
        findViewById<TextView>(R.id.couponValueTextView)?.apply {
            text = "$currency${orderHistoryModel?.couponDeduction}"
        }

        findViewById<TextView>(R.id.totalValueTextView)?.apply {
            text = "$currency${orderHistoryModel?.total}"
        }

        orderHistoryModel?.products?.let {
            val finalProductsList = arrayListOf<OrderProductModel>()
            val collectingModel = arrayListOf<OrderProductModel>()
            val collectedModel = arrayListOf<OrderProductModel>()
            // Section headers placed before the collecting and collected products
            val collectingProduct = OrderProductModel(
                storeProductId = getString(R.string.collecting)
            )
            val collectedProduct = OrderProductModel(
                storeProductId = getString(R.string.collected)
            )
            // NEW and PARTIALLY_SKIPPED products go under the collecting header, and every other
            // status under collected. For example, [new, done, partly skipped] becomes
            // [Collecting, new, partly skipped, Collected, done].
            it.forEach { product ->
                if (product.status == OrderProductStatusEnum.NEW.value) {
                    collectingModel.add(product)
                } else if (product.status == OrderProductStatusEnum.PARTIALLY_SKIPPED.value) {
                    collectingModel.add(product)
                } else {
                    collectedModel.add(product)
                }
            }
            // Both headers are always added, even when their section has no products.
            finalProductsList.add(collectingProduct)
            if (collectingModel.isNotEmpty()) finalProductsList.addAll(collectingModel)
            finalProductsList.add(collectedProduct)
            if (collectedModel.isNotEmpty()) finalProductsList.addAll(collectedModel)

            if (productsAdapter == null) {
                findViewById<RecyclerView>(R.id.orderRecyclerView).apply {
                    layoutManager = LinearLayoutManager(this@OrderHistoryDetailsActivity)
                    // Nested scrolling is turned off so that the list scrolls with the page it
                    // sits in.
                    ViewCompat.setNestedScrollingEnabled(
                        this,
                        false
                    )
                    productsAdapter = OrdersHistoryRecyclerAdapter(
                        this@OrderHistoryDetailsActivity,
                        finalProductsList
                    )
                    // Set before the adapter is attached, so the first bind already uses the right
                    // symbol.
                    productsAdapter?.currentCurrency = currency
                    adapter = productsAdapter
                }
            } else {
                productsAdapter?.currentCurrency = currency
                productsAdapter?.updatData(finalProductsList)
            }

            oldProductsList.clear()
            oldProductsList.addAll(finalProductsList)

            // The add-products button is shown only for a live order whose status is below
            // assembling, and that branch hides reorder. checkStoreAvailability also sets reorder
            // visibility, so whichever of the two runs last decides it.
            if (currentOrderModel != null && currentOrderModel.status < OrderStatusEnum.assembling.value) {
                findViewById<Button>(R.id.addProductOrderButton).visibility = View.VISIBLE
                findViewById<Button>(R.id.reorderOrderButton).visibility = View.GONE
            } else {
                findViewById<Button>(R.id.addProductOrderButton).visibility = View.GONE
            }

            // Background comes from DynamicResources, so the button follows the themed gradient.
            findViewById<Button>(R.id.addProductOrderButton)
                ?.setBackgroundDrawable(
                    DynamicResources.getGradientDrawable(
                        R.drawable.bg_button,
                        this
                    )
                )

            // Runs off the main thread. It links the cart to this order, then loads the store,
            // saves the order's address, then opens the store on the UI thread. Any result other
            // than 1 stops the flow without feedback, and the catch swallows every exception,
            // including a failed StoreModel cast.
            findViewById<Button>(R.id.addProductOrderButton).setOnClickListener {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        // The local copy gives a stable non-null reference for the smart cast for
                        // the rest of the coroutine.
                        val currentOrderModel = currentOrderModel
                        if (currentOrderModel == null || currentOrderModel.orderId == null) {
                            return@launch
                        }
                        val repository = CurrentOrderRepository()
                        // The cart must be linked to the order first; the store is loaded only
                        // when that call returns result 1.
                        val response = repository.setCartRelatedOrderID(currentOrderModel.orderId.toString())
                        if (response.result != 1) {
                            return@launch
                        }
                        val storeResp = MelteToApiServices.getStoreSuspendGeneric(
                            mapOf("params[storeId]" to currentOrderModel.storeId)
                        )
                        if (storeResp.result == 1) {
                            val relatedOrderAddress = LastSelectedOrderAddress(currentOrderModel.address, currentOrderModel.address2,
                                "${currentOrderModel.lat}", "${currentOrderModel.lon}")
                            // Missing coordinates are stored as 0.0 and a missing address as "".
                            AddressRepository.setLocalAddress(currentOrderModel.lat ?: 0.0,
                                currentOrderModel.lon ?: 0.0, currentOrderModel.address ?: "")
                            MelteToPrefs.setRelatedOrderAddress(relatedOrderAddress)
                            val gson = Gson()
                            // Store data is turned back into JSON and parsed as StoreModel before
                            // it is passed to StoreHomeTabsActivity.
                            val storeModel = gson?.fromJson(gson?.toJson(storeResp.data), object : TypeToken<StoreModel>() {}.type) as StoreModel
                            // The shipping mode is saved before the store screen starts, together
                            // with the same mode passed as an argument.
                            runOnUiThread {
                                MelteToPrefs.setLastSelectedMode(currentOrderModel.shippingMethod ?: "")
                                StoreHomeTabsActivity.start(this@OrderHistoryDetailsActivity, storeModel, currentOrderModel.shippingMethod ?: "")
                            }
                        }
                    } catch (ex: Exception) { }
                }
            }

            // Asks the server to rebuild the cart from this order. On result 1 it saves the
            // returned cart, updates the badge, and after 2000 ms opens the cart.
            findViewById<Button>(R.id.reorderOrderButton).setOnClickListener {
                showLoadingDialog()
                RetrofitConfig.subscribe(
                    MelteToApiServices.reorderOrder(
                        mapOf(
                            "params[token]" to MelteToPrefs.getAccessToken(),
                            "params[orderId]" to (orderHistoryModel?.id)
                        )
                    ),
                    {
                        dismissLoadingDialog()
                        if (it.result == 1) {
                            // Titles of the products that could not be added are collected.
                            // Entries that are not maps, or whose title is not a String, are
                            // skipped by return@forEach.
                            val failedProducts = (it.data?.get("not_added_products") as? List<Any>?)
                            val newArray = arrayListOf<String>()
                            if (failedProducts?.isNotEmpty() == true) {
                                failedProducts.forEach { failedProduct ->
                                    (failedProduct as? Map<String, Any?>)?.get("title")
                                        ?.let { localFailedProduct ->
                                            newArray.add(localFailedProduct as? String ?: return@forEach)
                                        }
                                }
                            }
                            // The returned "cart" map is parsed into CartInfo and stored, so
                            // setupShopingBasketBadge reads the new count.
                            val cart = it.data?.get("cart") as? Map<Any?, Any?>
                            MelteToPrefs.setCartInfo(
                                gson?.fromJson(
                                    gson?.toJson(cart),
                                    object : TypeToken<CartInfo>() {}.type
                                )
                            )
                            setupShopingBasketBadge()
                            // The message is the unable_to_reorder text followed by the failed
                            // titles joined with ",", for example "...Milk,Eggs". It is null when
                            // every product was added.
                            Handler().postDelayed({
                                CartActivityNew.start(
                                    this,
                                    if (newArray.isNotEmpty()) {
                                        "${getString(R.string.unable_to_reorder)}${newArray.joinToString(
                                            ","
                                        )}"
                                    } else {
                                        null
                                    }
                                )
                            }, 2000)

                        }
                    }, this
                )
            }
        }
    }

    /**
     * Treats null, empty, "free" in any case, "0" and "0.00" as free. Other zero spellings such as
     * "0.0" or "0.000" count as not free and are shown.
     */
    private fun isFree(price: String?): Boolean {
        return price.isNullOrEmpty() || price?.lowercase(Locale.ENGLISH) == "free" || price == "0" || price == "0.00"
    }

    /**
     * Wrapped in runOnUiThread so that it can be called from any thread. It clears all four step
     * icons and then activates exactly one, without marking earlier steps. canceled instead hides
     * the tracker and shows the canceled text. Any status not listed below leaves every icon
     * inactive.
     */
    private fun setupStates(orderStatusEnum: OrderStatusEnum) {
        runOnUiThread {
            if (currentOrderModel?.shippingMethod != null &&
                (currentOrderModel?.shippingMethod.equals("pickup", true) ||
                    currentOrderModel?.shippingMethod.equals("curbside pickup", true))
            ) {
                this.findViewById<TextView>(R.id.orderDeliveringTextView)
                    .setText(R.string.ready_for_pickup)
                this.findViewById<TextView>(R.id.orderDeliveredTextView).setText(R.string.picked_up)

                menu?.findItem(R.id.action_route)?.isVisible = true
                menu?.findItem(R.id.action_shopping_basket)?.isVisible = false
            } else if (orderHistoryModel?.shippingMethod != null &&
                (orderHistoryModel?.shippingMethod.equals("pickup", true) ||
                    orderHistoryModel?.shippingMethod.equals("curbside pickup", true))
            ) {
                this.findViewById<TextView>(R.id.orderDeliveringTextView)
                    .setText(R.string.ready_for_pickup)
                this.findViewById<TextView>(R.id.orderDeliveredTextView).setText(R.string.picked_up)
            }

            // Canceled orders show only the canceled label, with no step tracker.
            if (orderStatusEnum == OrderStatusEnum.canceled) {
                findViewById<LinearLayout>(R.id.deliveryStateLayout)?.visibility = View.GONE
                findViewById<TextView>(R.id.orderCanceledTextView)?.visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.deliveryStateLayout)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.orderCanceledTextView)?.visibility = View.GONE

                // All icons must be reset first, because a later status would otherwise leave the
                // previous step highlighted too.
                uncheckAllStates()
                if (orderStatusEnum == OrderStatusEnum.new_) {
                    findViewById<TextView>(R.id.orderReceivedTextView)?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_order_received_active,
                        0,
                        0
                    )
                } else if (orderStatusEnum == OrderStatusEnum.assembling) {
                    findViewById<TextView>(R.id.orderCollectingTextView)?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_order_collecting_active,
                        0,
                        0
                    )
                } else if (orderStatusEnum == OrderStatusEnum.delivering || orderStatusEnum == OrderStatusEnum.assembled) {
                    findViewById<TextView>(R.id.orderDeliveringTextView)?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_order_delivering_active,
                        0,
                        0
                    )
                } else if (orderStatusEnum == OrderStatusEnum.delivered || orderStatusEnum == OrderStatusEnum.picked_up) {
                    findViewById<TextView>(R.id.orderDeliveredTextView)?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_order_delivered_active,
                        0,
                        0
                    )
                }
            }
        }
    }

    /**
     * Sets the inactive drawable on each of the four step labels; setupStates then turns one of
     * them back on.
     */
    private fun uncheckAllStates() {
        findViewById<TextView>(R.id.orderReceivedTextView)?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            R.drawable.ic_order_received_inactive,
            0,
            0
        )
        findViewById<TextView>(R.id.orderCollectingTextView)?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            R.drawable.ic_order_collecting_inactive,
            0,
            0
        )
        findViewById<TextView>(R.id.orderDeliveringTextView)?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            R.drawable.ic_order_delivering_inactive,
            0,
            0
        )
        findViewById<TextView>(R.id.orderDeliveredTextView)?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            R.drawable.ic_order_delivered_inactive,
            0,
            0
        )
    }

    /**
     * Called with the toolbar menu. Later pickup checks use it to swap the route and basket
     * actions.
     */
    override fun setupNeededToolbarIcons(menu: Menu?) {
        this.menu = menu
    }

    /**
     * Cart updates do not change this screen.
     */
    override fun updateDataIfNeeded(cartInfo: CartInfo?) {

    }

    override fun onResume() {
        super.onResume()
        // The listener is attached on every resume and removed in onStop. The orderId is compared
        // as a Double, so the stored orderId must be numeric.
        if (isCurrentOrder) {
            mDatabase = FirebaseDatabase.getInstance().getReference("RideRequests")
            val query: Query =
                mDatabase?.orderByChild("orderId")?.equalTo(currentOrderModel?.orderId!!.toDouble())!!
            query.addValueEventListener(databaseDataListener)
        }
        // Store status is checked again on each resume, so the reorder button follows changes to
        // the store's status.
        checkStoreAvailability()
    }

    /**
     * Shows the reorder button only for an "active" store, and not for a live order below
     * assembling. A store whose status is not "active", or missing, shows the inactive notice and
     * hides reorder. Without a store id no request is made, and request errors leave the views
     * unchanged.
     */
    private fun checkStoreAvailability() {
        val storeId = currentOrderModel?.storeId ?: orderHistoryModel?.storeId
        if (storeId != null) {
            MelteToApiServices.getStore(
                mapOf("params[storeId]" to storeId)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if ((it.data?.get("status") as? String ?: "") == "active") {
                        if (currentOrderModel != null && (currentOrderModel?.status ?: -1) < OrderStatusEnum.assembling.value) {
                            findViewById<TextView>(R.id.isStoreActiveText).visibility = View.GONE
                            findViewById<Button>(R.id.reorderOrderButton).visibility = View.GONE
                        } else {
                            findViewById<TextView>(R.id.isStoreActiveText).visibility = View.GONE
                            findViewById<Button>(R.id.reorderOrderButton).visibility = View.VISIBLE
                        }
                    } else {
                        findViewById<TextView>(R.id.isStoreActiveText).visibility = View.VISIBLE
                        findViewById<Button>(R.id.reorderOrderButton).visibility = View.GONE
                    }
                }, {

                })
        }
    }

    override fun onStop() {
        super.onStop()
        // Matches the listener added in onResume.
        if (isCurrentOrder) {
            mDatabase?.removeEventListener(databaseDataListener)
        }
    }

    override fun onBackPressed() {
        // Opened from a notification, back goes to the store list with CLEAR_TOP and closes this
        // screen instead of returning to the previous activity.
        if (intent.hasExtra("isFromNotification")) {
            val intent = Intent(this, StoresListNewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Opens a map view whose destination is the live order's store coordinates, through an
     * ACTION_VIEW intent.
     */
    override fun onRouteClicked() {
        val uri = "http://maps.google.com/maps?" +
                "daddr=${currentOrderModel?.storeLat},${currentOrderModel?.storeLon}"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        startActivity(intent)
    }

}

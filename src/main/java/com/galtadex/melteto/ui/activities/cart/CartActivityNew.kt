/*
 * Shows the shopping cart: CartViewModel loads the cart, its products fill a two-column grid, and
 * a paged "frequently ordered" section is appended once the view model emits on
 * addSuggestedLiveData. Each cart emission is saved with MelteToPrefs.setCartInfo. The checkout
 * buttons then read that saved copy, not the LiveData, to check the minimum order total and the
 * age requirement for controlled content. Suggestions load as a chain: the cart observer calls
 * getStore, and the store observer calls getFrequentlyOrdered. Quantity edits in either list go
 * back to the view model, which republishes the cart and refreshes the screen through the same
 * observer.
 */
package com.galtadex.melteto.ui.activities.cart

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.FacebookPixel
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.databinding.ActivityCartNewBinding
import com.galtadex.melteto.firebace.AnalyticsUtility
import com.galtadex.melteto.presentation.order_delivery.NewOrderDeliveryActivity
import com.galtadex.melteto.presentation.order_pickup.PickupDeliveryActivity
import com.galtadex.melteto.presentation.order_shipping.OrderShippingActivity
import com.galtadex.melteto.shared.data.networking.RequestState
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.shared.helper.ProductCountingHelper
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout
import com.galtadex.melteto.shoping_basket.views.activity.AlcoholAndTobaccoActivity
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivityNew
import com.galtadex.melteto.ui.adapters.TitleAdapter
import com.galtadex.melteto.ui.adapters.cartAdapters.CartFrequentlyOrderedAdapter
import com.galtadex.melteto.ui.adapters.cartAdapters.CartItemAdapterNew
import com.galtadex.melteto.ui.adapters.loadingItemViewHolder.PostsLoadStateAdapter
import com.galtadex.melteto.ui.base.BaseActivityNew
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.math.BigDecimal

class CartActivityNew : BaseActivityNew() {

    companion object {
        @JvmStatic
        fun start(context: Context, message: String? = null) {
            context.startActivity(Intent(context, CartActivityNew::class.java).apply {
                putExtra("not_reordered", message)
            })
        }
    }

    private val binding by lazy { ActivityCartNewBinding.inflate(layoutInflater) }
    private val viewModel: CartViewModel by viewModels()
    private val analyticsUtility: AnalyticsUtility by lazy { MelteToApplication.analyticsUtility }
    /**
     * Starts with only the cart-items adapter; the title and suggestions adapters are appended
     * later in the addSuggestedLiveData observer, and the span lookup relies on that order.
     */
    private val adapter by lazy {
        ConcatAdapter(cartAdapter)
    }

    private val cartAdapter by lazy { CartItemAdapterNew(eventListener) }
    /**
     * Receives the view model and productItemListener, so quantity changes made on suggested
     * products take the same changeItemCount path as cart rows.
     */
    private val frequentlyOrdered: CartFrequentlyOrderedAdapter by lazy {
        CartFrequentlyOrderedAdapter(viewModel, productItemListener)
    }

    /**
     * Resolved once on first access, preferring the saved cart's store id and otherwise a partner
     * setting that may be an empty string; later setCartInfo calls do not change it.
     */
    private val storeId by lazy {
        MelteToPrefs.getCartInfo()?.storeId
            ?: Prefs.getString("pref_partner_settings_store_id", "")
    }

    private val eventListener = object : CartItemAdapterNew.EventListener {
        override fun onItemRemove(item: RecognizeProductModel, adapterPosition: Int) {
            viewModel.removeItem(item)
        }

        override fun onItemCountChanged(item: RecognizeProductModel, adapterPosition: Int) {
            // A null, zero or negative quantity counts as removal, so decrementing a product from
            // 1 to 0 calls removeItem rather than changeItemCount.
            if ((item.quantityInCart ?: BigDecimal.ZERO) <= BigDecimal.ZERO) {
                viewModel.removeItem(item)
            } else {
                viewModel.changeItemCount(item, StoreMode.findByValue(viewModel.cartLiveData.value?.mode))
            }
        }

    }

    private val productItemListener = object : ProductCountingHelper.ProductItemListener {
        override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel) {
            viewModel.changeItemCount(item, StoreMode.findByValue(viewModel.cartLiveData.value?.mode))
            // After the count change, the cart is fetched again 500 ms later with isMainRequest =
            // false, which refreshes totals and the saved cart info.
            CoroutineScope(Dispatchers.Main).launch {
                delay(500L)
                viewModel.getCart(isMainRequest = false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Views and listeners are set up before the observers are attached, and the first getCart
        // request is made only after both.
        setupView()
        setupObserve()
        viewModel.getCart()
        // A reorder names the products it could not add (start's message).
        intent.getStringExtra("not_reordered")?.let { DialogUtils.createDialogWithOkButton("", it, this) }
    }

    private fun setupView() = binding.run {
        // Read once from the saved cart, defaulting to true when none is saved; the empty-state
        // button only closes the screen when the store is active.
        val isStoreActive = MelteToPrefs.getCartInfo()?.isStoreActive ?: true
        toolBar.pageLabelToolbarTextView.text = getString(R.string.cart)

        toolBar.backImageView.setOnClickListener {
            onBackPressed()
        }

        stateLayout.setEmpty(
            StateLayout.EmptyModel(
                R.drawable.ic_empty_cart, R.string.your_cart_is_empty,
                null,
                R.string.start_shopping,
                { if (isStoreActive) finish() }
            )
        )

        cartRecyclerView.layoutManager = GridLayoutManager(
            this@CartActivityNew, 2
        ).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Cart items and the suggestions title take the whole row
                override fun getSpanSize(position: Int): Int {
                    // Cart rows plus the one title row span both columns: with 3 cart items,
                    // positions 0–3 take 2 spans and position 4 onward (suggestions and their load
                    // footer) take 1 each, giving two per row.
                    val viewTypeIsFull = position < cartAdapter.itemCount + 1
                    if (!viewTypeIsFull) frequentlyOrdered.getItemViewType(position)
                    return if (viewTypeIsFull) 2 else 1
                }


            }
        }
        cartRecyclerView.adapter = adapter
        cartRecyclerView.setHasFixedSize(true)
        cartAddProductButton.background =
            DynamicResources.getGradientDrawable(
                R.drawable.bg_button,
                this@CartActivityNew
            )
        // This button is visible only when the cart has a relatedOrder. It skips the minimum-total
        // check and goes straight to payment in the cart's current mode.
        cartAddProductButton.setOnClickListener {
            MelteToPrefs.getCartInfo()?.apply {
                analyticsUtility.initiateCheckout(this)
                FacebookPixel.initiatedCheckout(this.totalCount)
                // Controlled content without a stored birth date routes through
                // AlcoholAndTobaccoActivity first; otherwise payment opens directly.
                if (this.hasControlledContent == true && customerDateOfBirth == null) {
                    AlcoholAndTobaccoActivity.start(
                        this@CartActivityNew,
                        viewModel.cartLiveData.value?.mode ?: "",
                        true
                    )
                } else {
                    OrderPaymentActivityNew.start(
                        this@CartActivityNew,
                        viewModel.cartLiveData.value?.mode.orEmpty(),
                        true
                    )
                }
            }
        }
        cartShippingButton.background =
            DynamicResources.getGradientDrawable(
                R.drawable.bg_button,
                this@CartActivityNew
            )
        cartShippingButton.setOnClickListener {
            val cartInfo = MelteToPrefs.getCartInfo()
            // A missing or unparsable minimumOrderTotalPrice falls back to 20.0; e.g. "15.50" with
            // orderTotalPrice 12.0 shows the too_small_sum dialog and stops before any analytics
            // or navigation.
            val minimumValue =
                cartInfo?.minimumOrderTotalPrice?.toDoubleOrNull()
                    ?: 20.0

            val sign = viewModel.cartLiveData.value?.currencySymbol
            if ((cartInfo?.orderTotalPrice ?: 0.0) < minimumValue) {
                DialogUtils.createDialogWithOkButton(
                    "",
                    getString(R.string.too_small_sum, sign, minimumValue.toString()),
                    this@CartActivityNew
                )
                return@setOnClickListener
            }
            // With no saved cart info nothing happens after the minimum check, which passes
            // because the total defaults to 0.0 against a 20.0 minimum only when the minimum is
            // also missing.
            cartInfo?.let { info ->
                analyticsUtility.initiateCheckout(info)
                FacebookPixel.initiatedCheckout(info.totalCount)
                if (info.hasControlledContent == true && info.customerDateOfBirth == null) {
                    AlcoholAndTobaccoActivity.start(this@CartActivityNew, StoreMode.Shipping.value)
                } else {
                    OrderShippingActivity.start(this@CartActivityNew)
                }
            }
        }
        cartDeliveryButton.background =
            DynamicResources.getGradientDrawable(
                R.drawable.bg_button,
                this@CartActivityNew
            )
        // Same minimum-total and age rules as shipping; only the age-check mode and the
        // destination screen differ.
        cartDeliveryButton.setOnClickListener {
            val cartInfo = MelteToPrefs.getCartInfo()
            val minimumValue =
                cartInfo?.minimumOrderTotalPrice?.toDoubleOrNull()
                    ?: 20.0
            if ((cartInfo?.orderTotalPrice ?: 0.0) < minimumValue) {
                val sign = viewModel.cartLiveData.value?.currencySymbol
                DialogUtils.createDialogWithOkButton(
                    "",
                    getString(R.string.too_small_sum, sign, minimumValue.toString()),
                    this@CartActivityNew
                )
                return@setOnClickListener
            }
            cartInfo?.let { info ->
                analyticsUtility.initiateCheckout(info)
                FacebookPixel.initiatedCheckout(info.totalCount)
                if (info.hasControlledContent == true && info.customerDateOfBirth == null) {
                    AlcoholAndTobaccoActivity.start(this@CartActivityNew, StoreMode.Delivery.value)
                } else {
                    NewOrderDeliveryActivity.start(this@CartActivityNew)
                }
            }
        }
        cartPickupButton.background =
            DynamicResources.getShapeDrawable(
                R.drawable.bg_white_button,
                this@CartActivityNew
            )
        // Same rules again for pickup; the pickup screen is opened with a plain intent rather than
        // a start helper.
        cartPickupButton.setOnClickListener {
            val cartInfo = MelteToPrefs.getCartInfo()
            val minimumValue =
                cartInfo?.minimumOrderTotalPrice?.toDoubleOrNull()
                    ?: 20.0

            val sign = viewModel.cartLiveData.value?.currencySymbol
            if ((cartInfo?.orderTotalPrice ?: 0.0) < minimumValue) {
                DialogUtils.createDialogWithOkButton(
                    "",
                    getString(R.string.too_small_sum, sign, minimumValue.toString()),
                    this@CartActivityNew
                )
                return@setOnClickListener
            }
            cartInfo?.let { info ->
                analyticsUtility.initiateCheckout(info)
                FacebookPixel.initiatedCheckout(info.totalCount)
                if (info.hasControlledContent == true && info.customerDateOfBirth == null) {
                    AlcoholAndTobaccoActivity.start(this@CartActivityNew, StoreMode.Pickup.value)
                } else {
                    startActivity(Intent(this@CartActivityNew, PickupDeliveryActivity::class.java))
                }
            }
        }
        // Initial visibility comes from the saved cart; the cart observer overwrites it when fresh
        // data arrives.
        isStoreActiveText.isVisible = isStoreActive.not()
    }

    private fun setupObserve() = viewModel.run {
        observeRequestState(this)
        observeMainRequestState(this, binding.stateLayout)
        frequentlyOrderedLiveData.observe(this@CartActivityNew) {
            // Paging data is submitted against the activity lifecycle, so loading stops with the
            // screen.
            frequentlyOrdered.submitData(lifecycle, it)
        }
        addSuggestedLiveData.observe(this@CartActivityNew) {
            val adapters = adapter.adapters
            // The size check adds the title and suggestions only once; afterwards the concat holds
            // three adapters, so later emissions are ignored.
            if (adapters.size < 2) {
                adapter.addAdapter(TitleAdapter(it.title))
                adapter.addAdapter(frequentlyOrdered.withLoadStateFooter(PostsLoadStateAdapter(frequentlyOrdered)))
                detectDecorViewVisibility(it.title)

            }
        }
        storeLiveData.observe(this@CartActivityNew) {
            // Suggestions use the last mode the user selected, stored in prefs, not the mode of
            // the current cart.
            val orderMode = MelteToPrefs.getLastSelectedMode()
            frequentlyOrdered.setStoreModel(it)
            viewModel.getFrequentlyOrdered(StoreMode.findByValue(orderMode), it?.id)
        }
        cartLiveData.observe(this@CartActivityNew) {
            // Because of the itemCount check, the store is requested again on every cart emission
            // until the suggestions list has items.
            if (storeId.isNullOrEmpty().not() && frequentlyOrdered.itemCount == 0) {
                viewModel.getStore(storeId, false)
            }
            it?.apply {
                // Each product gets the cart's currency so its row can format prices without the
                // cart object.
                temporaryProducts?.forEach { product ->
                    product.currency = this.currency
                    product.currencySymbol = this.currencySymbol
                }
                MelteToPrefs.setCartInfo(this)
                binding.isStoreActiveText.isVisible = this.isStoreActive == false
                // Buttons are only ever made visible here, never hidden. Shipping mode offers
                // shipping and pickup, while Pickup and Delivery modes offer delivery and pickup,
                // each only when its availability flag equals 1.
                when (StoreMode.findByValue(this.mode)) {
                    StoreMode.Shipping -> {
                        if (this.isShippingAvailable == 1)
                            binding.cartShippingButton.isVisible = true
                        if (this.isPickupAvailable == 1)
                            binding.cartPickupButton.isVisible = true
                    }
                    StoreMode.Pickup -> {
                        if (this.isDeliveryAvailable == 1)
                            binding.cartDeliveryButton.isVisible = true
                        if (this.isPickupAvailable == 1)
                            binding.cartPickupButton.isVisible = true
                    }
                    StoreMode.Delivery -> {
                        if (this.isDeliveryAvailable == 1)
                            binding.cartDeliveryButton.isVisible = true
                        if (this.isPickupAvailable == 1)
                            binding.cartPickupButton.isVisible = true
                    }
                    else -> Unit
                }

                // A cart tied to an existing order shows only the add-products action instead of
                // the three fulfilment buttons.
                if (this.relatedOrder != null) {
                    binding.cartLayoutAddProduct.isVisible = true
                    binding.cartLayoutButtons.isVisible = false
                } else {
                    binding.cartLayoutAddProduct.isVisible = false
                    binding.cartLayoutButtons.isVisible = true
                }

                binding.groupTitleTextView.text = this.storeTitle ?: ""
                // The subtotal is parsed to BigDecimal and printed to two decimals; e.g. "12.5"
                // with symbol "€" becomes "12.50 €".
                binding.groupPriceTextView.text =
                    String.format(
                        "%.2f %s",
                        this.subtotal?.toBigDecimalOrNull(),
                        this.currencySymbol
                    )
                // The state is settled before the list is submitted, and analytics logs a cart
                // view on every emission, refreshes included.
                detectState(this.temporaryProducts)
                analyticsUtility.viewCart(this)
                cartAdapter.submitList(this.temporaryProducts)
            }
        }
    }

    /**
     * Keeps a pinned copy of the suggestions title (suggestedTitleLayout) showing while the
     * in-list title row is still below the visible area; tapping the pinned copy smooth-scrolls to
     * that row.
     */
    private fun detectDecorViewVisibility(decorViewTitle: String) = binding.run {
        title.text = decorViewTitle
        var suggestedPosition = -1

        val layoutManager = cartRecyclerView.layoutManager as GridLayoutManager

        val scroller = object : LinearSmoothScroller(this@CartActivityNew) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }

        // The title row sits right after the products, so its adapter position equals the product
        // count; with no cart value this is -1.
        val positionAfterProducts = viewModel.cartLiveData.value?.temporaryProducts?.size ?: -1


        // If the title row is not laid out yet, the pinned header starts visible; either way the
        // target position is the same.
        if (layoutManager.findViewByPosition(positionAfterProducts) == null) {
            suggestedPosition = positionAfterProducts
            suggestedTitleLayout.isVisible = true
        } else {
            suggestedPosition = positionAfterProducts
            suggestedTitleLayout.isVisible = false
        }

        cartRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The target is recomputed on each scroll. If the last visible row contains a view
                // with R.id.title, that row becomes the target and the header is hidden.
                suggestedPosition =
                    viewModel.cartLiveData.value?.temporaryProducts?.size ?: -1
                val foundPosition = layoutManager.findLastVisibleItemPosition()
                if (layoutManager.findViewByPosition(foundPosition)
                        ?.findViewById<TextView>(R.id.title) != null
                ) {
                    suggestedPosition = foundPosition
                    suggestedTitleLayout.isVisible = false
                }
                // With 5 products the title is at 5. A last visible position of 3 shows the
                // header; at 5 it shows only while scrolling up or idle (dy <= 0); beyond 5 it
                // hides. A target of -1 always shows it.
                if (foundPosition < suggestedPosition || suggestedPosition == -1) {
                    suggestedTitleLayout.isVisible = true
                } else {
                    if (foundPosition == suggestedPosition) {
                        suggestedTitleLayout.isVisible = dy <= 0
                    } else {
                        suggestedTitleLayout.isVisible = false
                    }

                }
            }
        })

        suggestedTitleLayout.setOnClickListener {
            try {
                // SNAP_TO_START places the title row at the top of the list; an
                // IllegalArgumentException raised while starting the scroll is caught and ignored.
                scroller.targetPosition = suggestedPosition
                layoutManager.startSmoothScroll(scroller)
            } catch (e: IllegalArgumentException) {
            }

        }
    }


    private fun detectState(list: List<RecognizeProductModel>?) {
        // The empty state appears only when there are no products and no store id. With a store
        // id, an empty cart still shows success, leaving room for the suggestions section.
        if (list.isNullOrEmpty() && storeId.isNullOrEmpty()) {
            binding.stateLayout.setStateHandler(MutableLiveData(RequestState.EMPTY))
        } else {
            binding.stateLayout.setStateHandler(MutableLiveData(RequestState.SUCCESS))
        }
    }
}

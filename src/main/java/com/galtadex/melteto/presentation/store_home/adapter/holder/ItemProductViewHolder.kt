/*
 * Renders one product card in a store list and turns taps on it into cart quantity changes. bind
 * reads prices, quantities and settings from the product's inCatalog object when present, falling
 * back to the product itself, and then wires the add, plus, minus and card-click handlers. Each
 * quantity change is written back into that same model, shown at once, and passed to
 * changedProductCount. changedProductCount debounces the changes through one shared Timer before
 * calling the adapter's EventListener. Products with modifications skip counting entirely and open
 * ProductModificationsDetailsActivity instead.
 */
package com.galtadex.melteto.presentation.store_home.adapter.holder

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Parcelable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.kogitune.activity_transition.ActivityTransitionLauncher
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.createLayoutParamForScreenWidth
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.presentation.DoubleExtension
import com.galtadex.melteto.presentation.product_details.ProductDetailsActivity
import com.galtadex.melteto.presentation.product_modification_details.ProductModificationsDetailsActivity
import com.galtadex.melteto.presentation.store_home.adapter.ProductItemAdapter
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel

import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask

/**
 * Each holder inflates R.layout.adapter. storeModel supplies the currency and the activity extras,
 * and listener receives the debounced cart changes.
 */
class ItemProductViewHolder(parent: ViewGroup, val storeModel: StoreModel,val listener: ProductItemAdapter.EventListener) : BaseViewHolder<RecognizeProductModel>(
    LayoutInflater.from(parent.context).inflate(R.layout.adapter, parent, false)
) {
    private val imageView = itemView.findViewById<ImageView>(R.id.imageView)
    private val nameTextView = itemView.findViewById<TextView>(R.id.nameTextView)
    private val priceTextView = itemView.findViewById<TextView>(R.id.priceTextView)
    private val priceOldTextView = itemView.findViewById<TextView>(R.id.priceOldTextView)
    private val priceUnitTextView = itemView.findViewById<TextView>(R.id.priceUnitTextView)
    private val cardView = itemView.findViewById<CardView>(R.id.cardView)
    private val addToCartButton = itemView.findViewById<Button>(R.id.addToCartButton)
    private val addToCartCounterLayout =
        itemView.findViewById<LinearLayout>(R.id.addToCartCounterLayout)
    private val minusImageView = itemView.findViewById<ImageView>(R.id.minusImageView)
    private val itemCountTextView = itemView.findViewById<TextView>(R.id.itemCountTextView)
    private val plusImageView = itemView.findViewById<ImageView>(R.id.plusImageView)
    private val discountImageView = itemView.findViewById<ImageView>(R.id.discountImageView)
    private val hasModificationImageView = itemView.findViewById<ImageView>(R.id.hasModificationImageView)
    /**
     * This view shows the quantity plus an estimated weight, and only for weight-priced products
     * that are already in the cart.
     */
    private val approxWeightText = itemView.findViewById<TextView>(R.id.item_product_approx_weight)

    /**
     * Falls back to "$" and "USD" when the store gives no currency symbol or code.
     */
    var currentCurrency: String = storeModel.currencySymbol ?: "$"
    var currentCurrencyVal: String = storeModel.currency ?: "USD"

    var storeName: String? = null

    /**
     * Holds the pending debounced send. It is kept across binds so that a new change can cancel
     * the one still waiting.
     */
    private var timer: Timer? = null

    /**
     * Every listener is reassigned on each bind, which replaces the handlers from the item this
     * recycled holder showed before. The lambdas capture this item and its inCatalog object.
     */
    override fun bind(item: RecognizeProductModel) {
        // Products priced per pound are handled as weight rather than piece count
        val isWeight = item.priceUnits?.contains("lb", ignoreCase = true) ?: false
        setApproxWeight(item, isWeight)
        val inCatalog = item.inCatalog
        val imageUrl = inCatalog?.image ?: item.image
        // The image is requested at 600 by 300 pixels, preferring the catalog image.
        Glide.with(itemView.context).load(Helper.getUrlWithHeaders(imageUrl)).override(600, 300)
            .into(imageView)

        // LinkMovementMethod makes any links in the HTML name clickable.
        nameTextView.movementMethod = LinkMovementMethod.getInstance()
        var volumeText = item.volume ?: ""
        volumeText = "$volumeText ${item.volumeUnits ?: ""}"
        // The pack count is prefixed only above one: for example, volume "500", units "ml" and a
        // pack of 6 give "6 x 500 ml".
        val quantityInPack = inCatalog?.quantityInPack ?: item.quantityInPack
        if (quantityInPack > 1) {
            volumeText = "$quantityInPack x $volumeText"
        }
        // The grey volume suffix in parentheses appears only when both volume and volumeUnits are
        // non-empty. Otherwise the name is the title alone.
        val nameText = "${item.title}${if (item.volume.isNullOrEmpty() || item.volumeUnits.isNullOrEmpty()) "" else "<font color='#9f9f9f'>($volumeText)</font>"}"

        nameTextView.text = Html.fromHtml(nameText)

        val priceUnitText: String
        val realSalePrice: String
        val oldPrice: String
        val isSalePrice: Boolean
        // The unit, both prices and the sale flag all come from a single source, so they never mix
        // catalog values with the product's own values.
        if (inCatalog != null){
            priceUnitText = "/${inCatalog.priceUnits.toLocalizedUnit(itemView.context)}"
            realSalePrice = itemView.context.resources.getString(
                R.string.price_value_tx,
                currentCurrency,
                inCatalog.realSalePrice
            )
            oldPrice = itemView.context.resources.getString(
                R.string.price_value_tx,
                currentCurrency,
                inCatalog.price
            )
            isSalePrice = inCatalog.isSalePriceDefined
        } else{
            priceUnitText = "/${item.priceUnits.toLocalizedUnit(itemView.context)}"
            realSalePrice = itemView.context.resources.getString(
                R.string.price_value_tx,
                currentCurrency,
                item.realSalePrice
            )
            oldPrice = itemView.context.resources.getString(
                R.string.price_value_tx,
                currentCurrency,
                item.price
            )
            isSalePrice =  item.isSalePriceDefined
        }

        priceUnitTextView.text = priceUnitText
        priceTextView.text = realSalePrice

        // The old price appears struck through only on sale items. Elsewhere it is hidden instead
        // of having its flag cleared.
        if (isSalePrice) {
            priceOldTextView.visibility = View.VISIBLE
            priceOldTextView.paintFlags = priceOldTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            priceOldTextView.text = oldPrice
        } else {
            priceOldTextView.visibility = View.GONE
        }

        cardView.layoutParams = createLayoutParamForScreenWidth(itemView.context)

        addToCartButton.background =
            DynamicResources.getShapeDrawable(R.drawable.bg_add_to_card_button, itemView.context)
        addToCartCounterLayout.background =
            DynamicResources.getGradientDrawable(R.drawable.bg_add_to_button, itemView.context)

        hasModificationImageView.visibility = if((inCatalog?.hasModifications ?: item.hasModifications) == true) View.VISIBLE else View.GONE

        var totalQuantity = inCatalog?.quantityFullInCart ?: item.quantityFullInCart

        // A product with modifications shows the counter whenever quantityFullInCart is positive.
        // Every other product decides between counter and add button from quantityInCart being
        // zero.
        if ((inCatalog?.hasModifications ?: item.hasModifications) == true && totalQuantity > 0
        ) {
            addToCartButton.visibility = View.GONE
            addToCartCounterLayout.visibility = View.VISIBLE

        } else {
            val quantityInCart = inCatalog?.quantityInCart?.toDouble() ?: item.quantityInCart?.toDouble() ?: 0.0

            if (quantityInCart == 0.0) {
                addToCartButton.visibility = View.VISIBLE
                addToCartCounterLayout.visibility = View.GONE
            }else{
                addToCartButton.visibility = View.GONE
                addToCartCounterLayout.visibility = View.VISIBLE
            }
            // For products without modifications, the displayed count is replaced by
            // quantityInCart, with 0.0 when it is null.
            totalQuantity = inCatalog?.quantityInCart?.toDouble() ?: item.quantityInCart?.toDouble() ?: 0.0
        }

        itemCountTextView.text = Helper.formatQuantityNumber(totalQuantity, item.priceUnits)

        plusImageView.setOnClickListener {
            // For products with modifications, plus opens the modification screen instead of
            // counting.
            if ((inCatalog?.hasModifications ?: item.hasModifications) == true) {
                startProductModificationScreen(item)
            } else {
                val settings = inCatalog?.settings ?: item.settings
                val max: Double = if(isWeight) settings?.weightMax?.toDoubleOrNull() ?: Double.MAX_VALUE else settings?.quantityMax?.toDoubleOrNull() ?: Double.MAX_VALUE
                // Without settings, weight goes up in steps of 0.25 and pieces in steps of 1.0.
                // For example, 1.0 lb in the cart becomes 1.25.
                val step: Double = if(isWeight) settings?.weightStep?.toDoubleOrNull() ?: 0.25 else settings?.quantityStep?.toDoubleOrNull() ?: 1.0
                var count: Double = inCatalog?.quantityInCart?.toDouble() ?: item.quantityInCart?.toDouble() ?: 0.0
                        count += step
                // Rounding happens before the max check, so the comparison and the stored value
                // use the same number.
                count = DoubleExtension.run { count.roundOffDecimal() }
                // A missing or unparsable max means there is no upper limit on the count.
                if (count > max) {
                    DialogUtils.createDialogWithOkButton(
                        itemView.context.getString(R.string.max_value),
                        itemView.context.getString(R.string.max_value_is, max.toString()),
                        itemView.context
                    )
                    // Overshooting shows a dialog and clamps to the limit. For example, with max 2
                    // and step 1, a count of 3 is stored as 2.
                    count = max
                }

                // The result is stored on the same object the next click reads first, so repeated
                // taps build on each other.
                if (inCatalog == null) {
                    item.quantityInCart = BigDecimal(count)
                } else {
                    inCatalog.quantityInCart = BigDecimal(count)
                }
                // The label updates immediately, while the listener call is delayed by
                // changedProductCount.
                itemCountTextView.text = Helper.formatQuantityNumber(count, item.priceUnits)
                changedProductCount(count, item)
                setApproxWeight(item, isWeight)
            }
        }

        val discountModel = item.discountModel
        // The discount badge appears only when discountModel.exist is exactly 1.
        if (discountModel != null && discountModel.exist == 1) {
            discountImageView.visibility = View.VISIBLE
            Helper.getDiscountTextAndImage(
                item.priceOrInCatalogPrice?.toDouble(),
                discountModel,
                discountImageView,
                itemView.context,
                currentCurrency
            )

            discountImageView.setOnClickListener { _ ->
                val newImageUrl =
                    discountModel.settings?.storeProduct?.inCatalog?.image ?: discountModel.settings?.storeProduct?.image
                // The dialog receives whatever tag is stored on the badge under
                // R.integer.itemDiscountModel, along with the prices formatted above.
                Helper.showDiscountDialog(
                    itemView.context,
                    discountModel,
                    discountImageView.getTag(R.integer.itemDiscountModel),
                    item.title,
                    newImageUrl,
                    realSalePrice,
                    priceUnitText,
                    oldPrice,
                )
            }
        } else {
            discountImageView.visibility = View.GONE
        }

        minusImageView.setOnClickListener { _ ->
            if ((inCatalog?.hasModifications ?: item.hasModifications) == true) {
                startProductModificationScreen(item)
            } else {
                val settings = inCatalog?.settings ?: item.settings
                val min: Double = if(isWeight) settings?.weightMin?.toDoubleOrNull() ?: 0.0 else settings?.quantityMin?.toDoubleOrNull() ?: 0.0
                val step: Double = if(isWeight) settings?.weightStep?.toDoubleOrNull() ?: 0.25 else settings?.quantityStep?.toDoubleOrNull() ?: 1.0
                var countNew = 0.0

                // The at-minimum test uses the count from before the step is subtracted.
                val isEqualsMin =
                    (inCatalog?.quantityInCart?.toDouble() ?: item.quantityInCart?.toDouble() ?: 0.0) <= min
                val count =
                    DoubleExtension.run { ((inCatalog?.quantityInCart?.toDouble() ?: item.quantityInCart?.toDouble() ?: 0.0) - step).roundOffDecimal() }

                // Going below the minimum removes the product if it was already at the minimum,
                // otherwise it clamps to the minimum
                if (count < min && isEqualsMin) {
                    // For example, with min 1, step 1 and 1 in the cart, the result 0 removes the
                    // item. With 1.5 in the cart, the result 0.5 clamps to 1.
                    countNew = 0.0
                } else if (count < min && !isEqualsMin) {
                    countNew = min
                }else{
                    countNew = count
                }

                if (inCatalog == null) {
                    item.quantityInCart = BigDecimal(countNew)
                } else {
                    inCatalog.quantityInCart = BigDecimal(countNew)
                }
                // The add button comes back only when the count reaches zero. Any positive count
                // keeps the counter visible.
                if (countNew <= 0){
                    addToCartButton.visibility = View.VISIBLE
                    addToCartCounterLayout.visibility = View.GONE
                }
                itemCountTextView.text = Helper.formatQuantityNumber(countNew, item.priceUnits)
                changedProductCount(countNew, item)
            }
        }

        addToCartButton.setOnClickListener { _ ->
            if ((inCatalog?.hasModifications ?: item.hasModifications) == true) {
                startProductModificationScreen(item)
            } else {
                val settings = inCatalog?.settings ?: item.settings
                    // Without settings, the first tap adds 1.0 for both weight and piece products.
                    val initial: Double =
                        if(isWeight) settings?.weightInitial?.toDoubleOrNull() ?: 1.0 else settings?.quantityInitial?.toDoubleOrNull() ?: 1.0

                if (inCatalog == null) {
                    item.quantityInCart = BigDecimal(initial)
                } else {
                    inCatalog.quantityInCart = BigDecimal(initial)
                }

                addToCartButton.visibility = View.GONE
                addToCartCounterLayout.visibility = View.VISIBLE
                // This reads the same field the initial value was stored on, preferring inCatalog.
                itemCountTextView.text = Helper.formatQuantityNumber(inCatalog?.quantityInCart ?: item.quantityInCart ?: BigDecimal.ZERO, item.priceUnits)
                // Adding goes through the same debounced path as plus and minus.
                changedProductCount(inCatalog?.quantityInCart?.toDouble() ?: item.quantityInCart?.toDouble() ?: 0.0, item)
            }
        }

        itemView.setOnClickListener {
            if ((inCatalog?.hasModifications ?: item.hasModifications) == true) {
                // The modification screen opens with a shared-element transition from the product
                // image. This needs itemView's context to be an Activity, or the cast throws.
                val intent =
                    Intent(itemView.context, ProductModificationsDetailsActivity::class.java)
                intent.putExtra("product", item)
                intent.putExtra(
                    "storeModel",
                    storeModel as? Parcelable
                )
                ActivityTransitionLauncher.with(itemView.context as Activity)
                    .from(itemView.findViewById(R.id.imageView))
                    .launch(intent)
            } else {
                // Product details require a non-empty access token. Without one, the
                // authentication screen opens instead.
                if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                    AuthenticationActivity.start(itemView.context)
                } else {
                    ProductDetailsActivity.start(itemView.context, item, storeModel)
                }
            }
        }
    }

    /**
     * The inCatalog quantity is preferred here, but the settings always come from the product
     * itself.
     */
    private fun setApproxWeight(item: RecognizeProductModel, isWeight: Boolean) {
        val settings = item.settings
        val quantityInCart = item.inCatalog?.quantityInCart ?: item.quantityInCart
        val approxWeight = settings?.approxWeight?.toDoubleOrNull()
        // All three conditions must hold: the product is weight-priced, approxWeight is positive,
        // and the quantity in cart is above zero. Otherwise the text is hidden.
        if (isWeight && approxWeight != null && approxWeight > 0 && (quantityInCart ?: BigDecimal.ZERO) > BigDecimal.ZERO) {
            approxWeightText.visibility = View.VISIBLE
            val approxWeightString = calculateApproxWeight(approxWeight, quantityInCart?.toDouble() ?: 0.0)
            val quantityString = BigDecimal.valueOf(quantityInCart?.toDouble() ?: 0.0).stripTrailingZeros().toPlainString()
            // For example, 2 in the cart with approxWeight 0.75 shows "2(~1.5)", because
            // stripTrailingZeros turns 2.0 into "2".
            approxWeightText.text = "$quantityString(~$approxWeightString)"
        } else{
            approxWeightText.visibility = View.GONE
        }
    }

    private fun calculateApproxWeight(approxWeight: Double, quantityInCart: Double): String {
        // The pattern "0.0#" keeps one or two decimals, so 3 × 1.0 shows "3.0" and 1.25 × 0.333
        // rounds to two places.
        val df = DecimalFormat("0.0#")
        return df.format(quantityInCart.times(approxWeight).toBigDecimal().toDouble())
    }

    /**
     * This is called after every count change, and also refreshes the approx-weight text before
     * sending.
     */
    fun changedProductCount(count: Double, item: RecognizeProductModel) {
        val isWeight = item.priceUnits?.contains("lb", ignoreCase = true) ?: false
        setApproxWeight(item, isWeight)

        val inCatalog = item.inCatalog

        // A product with modifications never sends a count from here. It opens the modification
        // screen instead.
        if ((inCatalog?.hasModifications ?: item.hasModifications) == true) {
            startProductModificationScreen(item)
        }else {
            // Debounce rapid count changes so only the last one is sent to the listener
            timer?.cancel()
            // Each call cancels the waiting timer and starts a new one. Three taps within 500 ms
            // therefore send only the last count.
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                // The task runs on the Timer's own background thread, not the UI thread.
                override fun run() {
                    try {
                        listener.addOrDeleteProduct(BigDecimal(count), item)
                    } catch (ex: Exception) {
                        val msg = ex.localizedMessage
                        Log.e("Error", msg, ex)
                    }
                }
            }, 500)
        }
    }

    /**
     * Unlike the card click, this launch uses no shared-element transition and calls startActivity
     * on itemView's context as it is.
     */
    private fun startProductModificationScreen(item: RecognizeProductModel){
        val intent = Intent(itemView.context, ProductModificationsDetailsActivity::class.java)
        intent.putExtra("product", item)
        intent.putExtra(
            "storeModel",
            storeModel as? Parcelable
        )
        itemView.context.run {
            startActivity(intent)
        }
    }
}

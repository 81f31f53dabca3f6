/*
 * Binds one product model to a vertical product card. The card shows the image, the title with the
 * pack volume, the price with a struck-out old price, a discount badge, an approximate weight, and
 * either an add-to-cart button or a plus/minus counter. The add, plus and minus handlers work out
 * the new cart quantity from the product's settings. They use the weight settings when the price
 * unit contains "lb", and the quantity settings otherwise. Each handler writes the quantity back
 * into the model (into inCatalog when present), updates the counter and calls changedProductCount.
 * That method holds back sending for one second through a Timer kept by the holder. Products with
 * modifications skip all of this and open the modifications screen instead.
 */
package com.galtadex.melteto.presentation.store_home.adapter.holder

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Parcelable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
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
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.toLocalizedUnit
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
 * storeModel supplies the currency and is passed on to the detail screens; listener receives the
 * cart quantity once the delay in changedProductCount has passed.
 */
class ItemProductVerticalViewHolder(parent: View, val storeModel: StoreModel, val listener: ProductItemAdapter.EventListener) : BaseViewHolder<RecognizeProductModel>(parent) {

    private val imageView: ImageView = itemView.findViewById(R.id.imageView)
    private val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
    private val priceTextView: TextView = itemView.findViewById(R.id.priceTextView)
    private val priceOldTextView: TextView = itemView.findViewById(R.id.priceOldTextView)
    private val priceUnitTextView: TextView = itemView.findViewById(R.id.priceUnitTextView)
    private val cardView: CardView = itemView.findViewById(R.id.cardView)
    private val addToCartButton: Button = itemView.findViewById(R.id.addToCartButton)
    private val addToCartCounterLayout: LinearLayout = itemView.findViewById(R.id.addToCartCounterLayout)
    private val minusImageView: ImageView = itemView.findViewById(R.id.minusImageView)
    private val itemCountTextView: TextView = itemView.findViewById(R.id.itemCountTextView)
    private val plusImageView: ImageView = itemView.findViewById(R.id.plusImageView)
    private val discountImageView: ImageView = itemView.findViewById(R.id.discountImageView)
    private val hasModificationImageView: ImageView = itemView.findViewById(R.id.hasModificationImageView)
    private val approxWeightText: TextView = itemView.findViewById(R.id.item_product_approx_weight)

    /**
     * Starts as "$" and "USD", and init replaces each with the store's value when the store has
     * one.
     */
    var currentCurrency = "$"
    var currentCurrencyVal = "USD"
    var storeName: String? = null
    /**
     * One pending send per holder; changedProductCount cancels it and replaces it on each change.
     */
    private var timer: Timer? = null

    init {
        currentCurrency = storeModel.currencySymbol ?: "$"
        currentCurrencyVal = storeModel.currency ?: "USD"
    }

    override fun bind(item: RecognizeProductModel) {
        val pricesUnit = item.priceUnits

        // Hides or fills the approximate-weight line from the quantity already in the cart before
        // anything else is drawn.
        setApproxWeight(item, pricesUnit?.contains("lb", ignoreCase = true) ?: false)

        Glide.with(itemView.context)
            .load(Helper.getUrlWithHeaders(item.inCatalog?.image ?: item.image))
            .override(600, 300)
            .into(imageView)
        // Lets links inside the HTML title respond to taps.
        nameTextView.movementMethod = LinkMovementMethod.getInstance()

        // Example: volume "500", units "g" and quantityInPack 6 give "6 x 500 g"; a pack of 1
        // gives just "500 g".
        var quantityText = "${item.volume ?: ""} ${item.volumeUnits ?: ""}"
        val quantityInPack = item.inCatalog?.quantityInPack ?: item.quantityInPack
        if (quantityInPack > 1) {
            quantityText = "$quantityInPack x $quantityText"
        }

        // The grey quantity suffix is added only when both volume and volumeUnits are non-empty;
        // otherwise only the title is shown.
        nameTextView.text = Html.fromHtml(
            item.title + if (!item.volume.isNullOrEmpty() && !item.volumeUnits.isNullOrEmpty()) "<font color='#9f9f9f'>($quantityText)</font>" else ""
        )

        val priceUnits: String
        val realSalePrice: String
        val price: String
        val isDefinedSalePrice: Boolean
        // Catalog data wins over the item's own fields for units, prices and the sale flag. Both
        // branches build prices through price_value_tx from the currency symbol and the value.
        if (item.inCatalog != null) {
            priceUnits = "/" + item.inCatalog!!.priceUnits.toLocalizedUnit(itemView.context)
            realSalePrice = itemView.context.resources.getString(R.string.price_value_tx, currentCurrency, item.inCatalog!!.realSalePrice)
            price = itemView.context.resources.getString(R.string.price_value_tx, currentCurrency, item.inCatalog!!.price)
            isDefinedSalePrice = item.inCatalog!!.isSalePriceDefined
        } else {
            priceUnits = "/" + item.priceUnits.toLocalizedUnit(itemView.context)
            realSalePrice = itemView.context.resources.getString(R.string.price_value_tx, currentCurrency, item.realSalePrice)
            price = itemView.context.resources.getString(R.string.price_value_tx, currentCurrency, item.price)
            isDefinedSalePrice = item.isSalePriceDefined
        }
        priceUnitTextView.text = priceUnits
        priceTextView.text = realSalePrice
        // With a defined sale price, the sale price is the main price and the regular price is
        // shown struck through; otherwise the old price is hidden.
        if (isDefinedSalePrice) {
            priceOldTextView.visibility = View.VISIBLE
            priceOldTextView.paintFlags = priceOldTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            priceOldTextView.text = price
        } else {
            priceOldTextView.visibility = View.GONE
        }

        // Both backgrounds are fetched through DynamicResources on every bind.
        addToCartButton.background = DynamicResources.getShapeDrawable(
            R.drawable.bg_add_to_card_button,
            itemView.context
        )
        addToCartCounterLayout.background = DynamicResources.getGradientDrawable(
            R.drawable.bg_add_to_button,
            itemView.context
        )

        val hasModifications =  (item.inCatalog?.hasModifications ?: item.hasModifications)
        hasModificationImageView.visibility = if (hasModifications) View.VISIBLE else View.GONE

        var quantityFullInCart = item.inCatalog?.quantityFullInCart ?: item.quantityFullInCart
        // A product with modifications shows the counter whenever any of its variants are in the
        // cart, and the counter shows the full cart quantity. Other products decide on
        // quantityInCart alone, treating null as 0.
        if (hasModifications && quantityFullInCart > 0){
            addToCartButton.visibility = View.GONE
            addToCartCounterLayout.visibility = View.VISIBLE
        } else{
            if ((item.inCatalog?.quantityInCart?.toDouble() ?: (item.quantityInCart?.toDouble() ?: 0.0)) == 0.0) {
                addToCartButton.visibility = View.VISIBLE
                addToCartCounterLayout.visibility = View.GONE
            } else {
                addToCartButton.visibility = View.GONE
                addToCartCounterLayout.visibility = View.VISIBLE
            }

            // For products without modifications, the counter shows quantityInCart rather than
            // quantityFullInCart.
            quantityFullInCart = item.inCatalog?.quantityInCart?.toDouble() ?: (item.quantityInCart?.toDouble() ?: 0.0)
        }


        itemCountTextView.text = Helper.formatQuantityNumber(quantityFullInCart, item.priceUnits)

        // Each listener is set again on every bind, so it always acts on the item bound last.
        plusImageView.setOnClickListener {
            if((item.inCatalog?.hasModifications ?: item.hasModifications) ){
                startProductModificationScreen(item)
            } else {
                val isWeight = item.priceUnits?.contains("lb", ignoreCase = true) ?: false
                val settings = item.inCatalog?.settings ?: item.settings
                // Weighted items use the weight settings, other items use the quantity settings. A
                // missing or unparsable max means no limit, and any increment above a set max is
                // clamped to that value.
                val maxQuantity = if (isWeight) {
                    settings?.weightMax?.toDoubleOrNull() ?: Double.MAX_VALUE
                } else {
                    settings?.quantityMax?.toDoubleOrNull() ?: Double.MAX_VALUE
                }
                val step = if (isWeight) {
                    settings?.weightStep?.toDoubleOrNull() ?: 0.25
                } else {
                    settings?.quantityStep?.toDoubleOrNull() ?: 1.0
                }
                val cartQuantity = item.inCatalog?.quantityInCart?.toDouble() ?: (item.quantityInCart?.toDouble() ?: 0.0)
                // Example: 1.0 in cart with step 0.25 gives 1.25; if weightMax is 1.2, a dialog
                // names the max and the quantity becomes 1.2.
                var quantity = DoubleExtension.run { (cartQuantity + step).roundOffDecimal() }
                if (quantity > maxQuantity) {
                    DialogUtils.createDialogWithOkButton(
                        itemView.context.getString(R.string.max_value),
                        itemView.context.getString(R.string.max_value_is, maxQuantity.toString()),
                        itemView.context
                    )
                    quantity = maxQuantity
                }
                // The new quantity goes into the same object the bind read from, so later taps
                // start from it without a rebind.
                if (item.inCatalog == null) {
                    item.quantityInCart = BigDecimal(quantity.toString())
                } else {
                    item.inCatalog?.quantityInCart = BigDecimal(quantity.toString())
                }

                itemCountTextView.text = Helper.formatQuantityNumber(quantity, item.priceUnits)
                changedProductCount(BigDecimal(quantity.toString()), item)
            }
        }

        // The badge is shown only when discountModel.exist equals 1; a null model hides it.
        if (item.discountModel?.exist == 1) {
            discountImageView.visibility = View.VISIBLE
            // Uses the price returned by priceOrInCatalogPrice, with currentCurrency, to set up
            // the badge image on discountImageView.
            Helper.getDiscountTextAndImage(item.priceOrInCatalogPrice?.toDouble(), item.discountModel!!, discountImageView, itemView.context, currentCurrency)
            discountImageView.setOnClickListener {
                Helper.showDiscountDialog(
                    itemView.context,
                    item.discountModel!!,
                    discountImageView.getTag(R.integer.itemDiscountModel),
                    item.title,
                    item.discountModel!!.settings?.storeProduct?.inCatalog?.image ?: item.discountModel!!.settings?.storeProduct?.image,
                    realSalePrice,
                    priceUnits,
                    price
                )
            }
        } else {
            discountImageView.visibility = View.GONE
        }

        minusImageView.setOnClickListener {
            if((item.inCatalog?.hasModifications ?: item.hasModifications) ){
                startProductModificationScreen(item)
            } else{
                val settings = item.inCatalog?.settings ?: item.settings
                val isWeight = item.priceUnits?.contains("lb", ignoreCase = true) ?: false
                val minValue = if (isWeight) {
                    settings?.weightMin?.toDoubleOrNull() ?: 0.0
                } else {
                    settings?.quantityMin?.toDoubleOrNull() ?: 0.0
                }
                val step = if (isWeight) {
                    settings?.weightStep?.toDoubleOrNull() ?: 0.25
                } else {
                    settings?.quantityStep?.toDoubleOrNull() ?: 1.0
                }
                // Records whether the cart was already at or below the minimum before this tap.
                // This decides below whether going under the minimum removes the item or clamps
                // it.
                val lessOrEqualsMinCart = (item.inCatalog?.quantityInCart?.toDouble() ?: (item.quantityInCart?.toDouble() ?: 0.0) <= minValue)
                var quantity = DoubleExtension.run { ((item.inCatalog?.quantityInCart?.toDouble() ?: (item.quantityInCart?.toDouble() ?: 0.0)) - step).roundOffDecimal() }
                // Examples with min 0.5 and step 0.25: 0.5 in cart gives 0.25, which is below the
                // minimum; since the cart was already at the minimum, the quantity becomes 0. 0.6
                // in cart gives 0.35, and the quantity is clamped up to 0.5.
                if(quantity < minValue){
                    quantity = if(lessOrEqualsMinCart) 0.0 else minValue
                }
                if (item.inCatalog == null) {
                    item.quantityInCart = BigDecimal(quantity.toString())
                } else {
                    item.inCatalog?.quantityInCart = BigDecimal(quantity.toString())
                }

                // At zero the counter gives way to the add button again; the zero is still sent,
                // so the listener can drop the product.
                if (quantity <= 0) {
                    addToCartButton.visibility = View.VISIBLE
                    addToCartCounterLayout.visibility = View.GONE
                }

                itemCountTextView.text = Helper.formatQuantityNumber(quantity, item.priceUnits)
                changedProductCount(BigDecimal(quantity.toString()), item)
            }
        }
        addToCartButton.setOnClickListener {
            if((item.inCatalog?.hasModifications ?: item.hasModifications) ){
                startProductModificationScreen(item)
            } else{
                val isWeight = item.priceUnits?.contains("lb", ignoreCase = true) ?: false
                val settings = item.inCatalog?.settings ?: item.settings
                // The first tap sets the initial quantity from settings, which is 1.0 when the
                // setting is missing or cannot be parsed, with no check against the min or max.
                val quantity = if (isWeight) {
                    settings?.weightInitial?.toDoubleOrNull() ?: 1.0
                } else {
                    settings?.quantityInitial?.toDoubleOrNull() ?: 1.0
                }
                if (item.inCatalog == null) {
                    item.quantityInCart = BigDecimal(quantity.toString())
                } else {
                    item.inCatalog?.quantityInCart = BigDecimal(quantity.toString())
                }
                addToCartButton.visibility = View.GONE
                addToCartCounterLayout.visibility = View.VISIBLE

                // Unlike the plus and minus paths, this one formats the quantity as a BigDecimal.
                itemCountTextView.text = Helper.formatQuantityNumber(BigDecimal(quantity.toString()), item.priceUnits)

                changedProductCount(
                    BigDecimal(quantity.toString()),
                    item
                )
            }
        }

        // Tapping the card opens the modifications screen with a shared-element transition from
        // the image. Other products open details only when an access token is stored, and the
        // login screen otherwise.
        itemView.setOnClickListener {
            if (item.inCatalog?.hasModifications ?: item.hasModifications) {
                val intent = Intent(itemView.context, ProductModificationsDetailsActivity::class.java)
                intent.putExtra("product",item)
                // The as? cast puts null into the extra when StoreModel is not Parcelable.
                intent.putExtra("storeModel",storeModel as? Parcelable)

                // Needs itemView.context to be an Activity; any other context makes the cast
                // throw.
                ActivityTransitionLauncher.with(itemView.context as Activity)
                    .from(itemView.findViewById(R.id.imageView))
                    .launch(intent)
            } else{
                if(!(MelteToPrefs.accessToken.isNullOrEmpty())){
                    ProductDetailsActivity.start(itemView.context,item,storeModel)
                } else{
                    AuthenticationActivity.start(itemView.context)
                }
            }
        }

    }

    /**
     * Called by every quantity handler after the model has been updated. It refreshes the
     * approximate weight from that updated model and then schedules the send.
     */
    fun changedProductCount(count: BigDecimal, item: RecognizeProductModel) {

        val isWeight = item.priceUnits?.contains("lb", ignoreCase = true) ?: false
        setApproxWeight(item, isWeight)

        if((item.inCatalog?.hasModifications ?: item.hasModifications) ){
            startProductModificationScreen(item)
        } else{
            // Restart the delay so quick successive taps send only the last count
            timer?.cancel()
            timer = Timer()
            // TimerTask runs on the Timer's own background thread, not the main thread, so
            // addOrDeleteProduct is called off the UI thread.
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    try {
                        listener.addOrDeleteProduct(count, item)
                    } catch (e: Exception) {
                        Log.e("Error", e.localizedMessage, e)
                    }
                }
            }, 1000)
        }
    }

    /**
     * The text is shown only for "lb" units with a positive approxWeight and a positive cart
     * quantity. Note that approxWeight is read from item.settings, not the catalog settings.
     */
    private fun setApproxWeight(item: RecognizeProductModel, isWeight: Boolean) {
        val approxWeight = item.settings?.approxWeight?.toDoubleOrNull()
        val quantityInCart = item.inCatalog?.quantityInCart ?: item.quantityInCart

        if (!isWeight || approxWeight == null || approxWeight <= 0.0 || (quantityInCart ?: BigDecimal.ZERO) <= BigDecimal.ZERO) {
            approxWeightText.visibility = View.GONE
        } else {
            approxWeightText.visibility = View.VISIBLE
            val approxWeightCalculated = calculateApproxWeight(approxWeight, quantityInCart?.toDouble() ?: 0.0)
            // Example: 2 in cart with approxWeight 0.75 shows "2(~1.5)". stripTrailingZeros turns
            // 2.50 into "2.5".
            val initialText = "${BigDecimal.valueOf(quantityInCart?.toDouble() ?: 0.0).stripTrailingZeros().toPlainString()}(~${approxWeightCalculated})"
            approxWeightText.text = initialText
        }
    }

    /**
     * Multiplies the cart quantity by the approximate weight per unit. The pattern "0.0#" keeps
     * one to two decimals, so 1.0 becomes "1.0" and 1.234 becomes "1.23".
     */
    private fun calculateApproxWeight(approxWeight: Double, quantityInCart: Double): String {
        val result = BigDecimal(quantityInCart * approxWeight).toDouble()
        val df = DecimalFormat("0.0#")
        return df.format(result)
    }

    /**
     * Used by the cart controls; unlike the card tap, it starts the screen with no transition and
     * needs no Activity context.
     */
    private fun startProductModificationScreen(item: RecognizeProductModel) {
        val intent = Intent(itemView.context, ProductModificationsDetailsActivity::class.java)
        intent.putExtra("product", item)
        intent.putExtra("storeModel", storeModel as? Parcelable)
        itemView.context.startActivity(intent)
    }
}

/*
 * Binds a list of RecognizeProductModel items into product cards that show the title with pack
 * volume, the price per unit, a struck-through old price, an image, a discount badge and an
 * add-to-cart control. Most shown values come from the product's inCatalog copy when present and
 * otherwise from the product's own fields. The four cart controls (first add, plus, minus and a
 * typed-value dialog) read min, max, step or initial settings, using the weight variants when the
 * units contain "lb". Each writes the new quantity back into the model held in products, updates
 * the label and button visibility, then calls the holder's changedProductCount. updateData and
 * clearData change the backing list and redraw every row.
 */
package com.galtadex.melteto.stores.view.adapter

import android.app.Activity
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.createLayoutParamForScreenWidth
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.stores.model.RecognizeProductModel

import java.math.BigDecimal
import java.util.Timer

/**
 * The list is held by reference, so the cart handlers below change the same model objects the
 * caller holds.
 */
class TodayDealsProductAdapter(var products: MutableList<RecognizeProductModel>) : RecyclerView.Adapter<TodayDealsProductAdapter.ViewHolder>() {

    /**
     * The symbol is passed to each price string and to the discount helper, and is read at bind
     * time, so a change shows only on rows bound afterwards.
     */
    var currentCurrency = "$"
    var currentCurrencyVal = "USD"
    var storeName: String? = null


    /**
     * Every position reports type 1, so all rows share the one layout inflated in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = 1

    /**
     * Looks up each row view once per inflated layout and registers itself as the click listener
     * of the whole row.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var discountImageView: ImageView = itemView.findViewById(R.id.discountImageView)
        var hasModificationImageView: ImageView = itemView.findViewById(R.id.hasModificationImageView)

        var imageView: ImageView
        var nameTextView: TextView
        var priceTextView: TextView
        var priceOldTextView: TextView
        var priceUnitTextView: TextView
        var cardView: CardView
        var addToCartButton: Button
        var minusImageView: ImageView
        var addToCartCounterLayout: LinearLayout
        var itemCountTextView: TextView
        var plusImageView: ImageView

        var timer: Timer? = null

        init {
            itemView.setOnClickListener(this)
            imageView = itemView.findViewById(R.id.imageView)
            nameTextView = itemView.findViewById(R.id.nameTextView)
            priceTextView = itemView.findViewById(R.id.priceTextView)
            priceOldTextView = itemView.findViewById(R.id.priceOldTextView)
            priceUnitTextView = itemView.findViewById(R.id.priceUnitTextView)
            cardView = itemView.findViewById(R.id.cardView)
            addToCartButton = itemView.findViewById(R.id.addToCartButton)
            minusImageView = itemView.findViewById(R.id.minusImageView)
            addToCartCounterLayout = itemView.findViewById(R.id.addToCartCounterLayout)
            itemCountTextView = itemView.findViewById(R.id.itemCountTextView)
            plusImageView = itemView.findViewById(R.id.plusImageView)

        }

        /** view click */
        override fun onClick(v: View) {
        }

        /**
         * Each cart handler calls this last, after the model and the count label are already
         * updated, passing the new quantity as a Double.
         */
        fun changedProductCount(count: Double) {

        }
        
    }

    /**
     * A null list keeps the current data but still redraws all rows; a non-null list is stored by
     * reference, not copied.
     */
    fun updateData(productList: MutableList<RecognizeProductModel>?) {
        if (productList != null)
            products = productList

        notifyDataSetChanged()
    }

    /**
     * Clears the list in place, so a list given to the constructor or to updateData is emptied for
     * its other holders too.
     */
    fun clearData() {
        products.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category_product, parent, false))
    }

    /**
     * Listeners set here capture this call's position and ppUnit, and re-read products[position]
     * when they fire.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.addToCartCounterLayout.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_add_to_button, holder.itemView.context))
        holder.cardView.layoutParams = createLayoutParamForScreenWidth(holder.itemView.context)

        val productModel = products[position]
        // Because == binds tighter than ?:, a non-null inCatalog.hasModifications decides alone;
        // otherwise the product's own flag is used, with null counting as false.
        holder.hasModificationImageView.visibility =
            if (productModel.inCatalog?.hasModifications ?: productModel.hasModifications == true) View.VISIBLE else View.GONE

        holder.addToCartButton.setTextColor(holder.itemView.context.resources.getColor(R.color.app_base_color))
        holder.addToCartButton.setBackgroundDrawable(DynamicResources.getShapeDrawable(R.drawable.bg_add_to_card_button, holder.itemView.context) as Drawable)
        holder.addToCartCounterLayout.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_add_to_button, holder.itemView.context))

        holder.nameTextView.movementMethod = LinkMovementMethod.getInstance()

        // Example: volume "500", units "ml" and a pack quantity of 6.0 give "6.0 x 500 ml"; a
        // missing part becomes an empty string.
        var volumeStr = "${productModel.volume ?: ""} ${productModel.volumeUnits ?: ""}"

        // The catalog pack quantity wins when non-null; 0.0 when both are missing keeps the prefix
        // off.
        val quantityInPack = productModel?.inCatalog?.quantityInPack ?: productModel?.quantityInPack ?: 0.0

        if (quantityInPack > 1) {
            volumeStr = "$quantityInPack x $volumeStr"
        }

        // The grey suffix is added only when both volume and volumeUnits are non-empty, so the
        // pack prefix is dropped with it otherwise.
        holder.nameTextView.text = Html.fromHtml(
            "${productModel.title}" + if (!productModel.volume.isNullOrEmpty() &&
                !productModel.volumeUnits.isNullOrEmpty()
            ) {
                "<font color='#9f9f9f'>($volumeStr)</font>"
            } else {
                ""
            }
        )

        var ppUnit: String
        val priceTxt: String
        val priceOldTxt: String
        val isSalePriceDefined: Boolean
        
        // When inCatalog exists, all of unit, current price, old price and sale flag come from it,
        // so the four values never mix sources.
        if (productModel.inCatalog != null) {
            //            "/kg" or "/l"
            ppUnit = "/${productModel.inCatalog!!.priceUnits.toLocalizedUnit(holder.itemView.context)}"
            priceTxt = holder.itemView.context.resources.getString(R.string.price_value_tx, currentCurrency, productModel.inCatalog!!.realSalePrice)
            priceOldTxt = holder.itemView.context.resources.getString(R.string.price_value_tx, currentCurrency, productModel.inCatalog!!.price)
            isSalePriceDefined = productModel.inCatalog!!.isSalePriceDefined
        } else {
            //            "/kg" or "/l"
            ppUnit = "/${productModel.priceUnits.toLocalizedUnit(holder.itemView.context)}"
            priceTxt = holder.itemView.context.resources.getString(R.string.price_value_tx, currentCurrency, productModel.realSalePrice)
            priceOldTxt = holder.itemView.context.resources.getString(R.string.price_value_tx, currentCurrency, productModel.price)
            isSalePriceDefined = productModel.isSalePriceDefined
        }

        holder.priceUnitTextView.text = ppUnit
        holder.priceTextView.text = priceTxt

        // The strike-through flag is OR'd in and not removed in the else branch, where the view is
        // hidden instead.
        if (isSalePriceDefined) {
            holder.priceOldTextView.visibility = View.VISIBLE
            holder.priceOldTextView.paintFlags = holder.priceOldTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.priceOldTextView.text = priceOldTxt
        } else {
            holder.priceOldTextView.visibility = View.GONE
        }

        // The image path and its placeholder check both prefer inCatalog.image.
        val imgPath = productModel.inCatalog?.image ?: productModel.image

        // An empty or null path loads the local empty-image drawable directly; otherwise the URL
        // is built by Helper.getUrlWithHeaders.
        Glide.with(holder.itemView.context)
            .load(
                if (imgPath.isNullOrEmpty())
                    R.drawable.ic_empty_image
                else
                    Helper.getUrlWithHeaders(imgPath)
            )
            .placeholder(R.drawable.ic_empty_image)
            .error(R.drawable.ic_empty_image)
            .fallback(R.drawable.ic_empty_image)
            .into(holder.imageView)

        if (ppUnit.isNullOrEmpty())
            ppUnit = ""

        // A missing quantity, or a zero at any scale such as 0.00, shows the add button instead
        // of the counter.
        val value = productModel.inCatalog?.quantityInCart ?: productModel.quantityInCart

        if (value == null || value.signum() == 0) {
            holder.addToCartButton.visibility = View.VISIBLE
            holder.addToCartCounterLayout.visibility = View.GONE
        } else {
            holder.addToCartButton.visibility = View.GONE
            holder.addToCartCounterLayout.visibility = View.VISIBLE
        }

        // The counter text reads the same quantity used above, preferring inCatalog when
        // present.
        holder.itemCountTextView.text = Helper.formatQuantityNumber(value ?: BigDecimal.ZERO, ppUnit)

        /**
         * count dialog
         */
        holder.itemCountTextView.setOnClickListener { _ ->
            var quantityInt = productModel?.inCatalog?.quantityInCart ?: productModel?.quantityInCart
            // For lb-type units the dialog is prefilled with the full decimal text; for others
            // toInt truncates, so 2.50 shows as "2".
            val isQtyTypeLb = Helper.isQuantityTypeLb(productModel.priceUnits)
            val dialog = DialogUtils.createDialogWithEdittextForOrders(
                holder.itemView.context.getString(R.string.enter_value),
                if (isQtyTypeLb) quantityInt.toString() else quantityInt?.toInt().toString(),
                isQtyTypeLb,
                holder.itemView.context
            )

            // When no dialog is returned, tapping the count does nothing.
            if (dialog != null) {
                val editText: EditText = dialog.findViewById(R.id.edittext)
                val okButton: Button = dialog.findViewById(R.id.okButton)
                okButton.setOnClickListener {
                    // The keyboard is closed and the dialog dismissed before parsing, so a bad
                    // entry still closes the dialog.
                    Helper.closeKeyboard(holder.itemView.context as Activity)
                    dialog.dismiss()
                    try {
                        // Text that is not a number throws here and is swallowed by the empty
                        // catch, leaving the model and label unchanged.
                        val count = editText.text.toString().toDouble()
                        val productModelDialog = products[position]
                        // True only when priceUnits contains "lb" in any case; this picks the
                        // weight settings over the quantity settings.
                        val isLbOrKg = productModelDialog?.priceUnits?.contains("lb", true) ?: false

                        // The catalog settings win when non-null, otherwise the product's own
                        // settings; both may be null.
                        var settings =
                            if (productModelDialog?.inCatalog?.settings == null) productModelDialog?.settings else productModelDialog.inCatalog!!.settings

                        // Missing or unparsable limits default to 0.0 for the minimum and 100.0
                        // for the maximum.
                        val minCount = if (isLbOrKg) settings?.weightMin?.toDoubleOrNull() ?: 0.0 else settings?.quantityMin?.toDoubleOrNull() ?: 0.0
                        var maxCount = if (isLbOrKg) settings?.weightMax?.toDoubleOrNull() ?: 100.0 else settings?.quantityMax?.toDoubleOrNull() ?: 100.0
                        var newCount = count

                        // Example with no settings: typing 150 shows the max-value dialog and
                        // stores 100.0; typing -3 is raised to 0.0 without a message.
                        if (count > maxCount) {
                            DialogUtils.createDialogWithOkButton(holder.itemView.context.getString(R.string.max_value),
                                holder.itemView.context.getString(R.string.max_value_is, "$maxCount"),
                                holder.itemView.context)
                            newCount = maxCount
                        } else if (count < minCount) {
                            newCount = minCount
                        }

                        // The quantity goes to the same place the bind read it from, inCatalog
                        // when present, otherwise the product itself.
                        if (products[position].inCatalog == null) {
                            products[position].quantityInCart = BigDecimal(newCount)
                        } else {
                            products[position].inCatalog?.quantityInCart = BigDecimal(newCount)
                        }

                        // Only an exact zero switches back to the add button; a positive minimum
                        // keeps the counter visible.
                        if (newCount == 0.0) {
                            holder.addToCartButton.visibility = View.VISIBLE
                            holder.addToCartCounterLayout.visibility = View.GONE
                        }

                        holder.itemCountTextView.text = Helper.formatQuantityNumber(newCount, ppUnit)

                        holder.changedProductCount(newCount)

                    } catch (e: Exception) {
                    }
                }
            }
        }

        /**
         * minus
         */
        holder.minusImageView.setOnClickListener {
            // The model is read from the list at click time, at the position captured when the row
            // was bound.
            var productModelMinus = products[position]

            val isLbOrKg = productModelMinus?.priceUnits?.contains("lb", true) ?: false

            var settings = if (productModelMinus?.inCatalog?.settings == null) productModelMinus?.settings else productModelMinus.inCatalog!!.settings
            val minCount = if (isLbOrKg) settings?.weightMin?.toDoubleOrNull() ?: 0.0 else settings?.quantityMin?.toDoubleOrNull() ?: 0.0

            // Default steps are 0.25 for lb units and 1.0 otherwise, when the setting is missing
            // or not a number.
            val stepDouble = if (isLbOrKg) settings?.weightStep?.toDoubleOrNull() ?: 0.25 else settings?.quantityStep?.toDoubleOrNull() ?: 1.0

            var newVal = minCount
            // The current value is read from inCatalog when present, otherwise from the product's
            // own quantityInCart.
            var curCount = (productModelMinus.inCatalog?.quantityInCart ?: productModelMinus.quantityInCart)?.toDouble() ?: 0.0
            // below the minimum: drop to zero only when already at the minimum
            if (curCount - stepDouble < minCount) {
                // Example with min 1 and step 1: a count of 1 drops to 0, while a count of 1.5
                // gives 0.5, which is below the minimum, so the count becomes 1. With lb defaults
                // (min 0, step 0.25), 0.25 becomes 0.0 through the else branch.
                if (curCount == minCount) {
                    newVal = 0.0
                }
            } else {
                newVal = curCount - stepDouble
            }

            // BigDecimal(Double) keeps the exact binary value of the double, so steps like 0.25
            // are stored exactly but a value such as 0.1 is not.
            if (products[position].inCatalog == null) {
                products[position].quantityInCart = BigDecimal(newVal)
            } else {
                products[position].inCatalog?.quantityInCart = BigDecimal(newVal)
            }

            // At zero the counter is replaced by the add button; the label below is still updated.
            if (newVal == 0.0) {
                holder.addToCartButton.visibility = View.VISIBLE
                holder.addToCartCounterLayout.visibility = View.GONE
            }

            holder.itemCountTextView.text = Helper.formatQuantityNumber(newVal, ppUnit)

            holder.changedProductCount(newVal)
        }

        /**
         * plus
         */
        holder.plusImageView.setOnClickListener {
            // Plus never hides the counter, since the count only rises, and it writes to the same
            // model object found in the list.
            var productModelPlus = products[position]

            val isLbOrKg = productModelPlus?.priceUnits?.contains("lb", true) ?: false

            var settings = if (productModelPlus?.inCatalog?.settings == null) productModelPlus?.settings else productModelPlus.inCatalog!!.settings

            // As with the dialog, the maximum defaults to 100.0 when no usable setting exists.
            val maxCount = if (isLbOrKg) settings?.weightMax?.toDoubleOrNull() ?: 100.0 else settings?.quantityMax?.toDoubleOrNull() ?: 100.0

            val stepDouble = if (isLbOrKg) settings?.weightStep?.toDoubleOrNull() ?: 0.25 else settings?.quantityStep?.toDoubleOrNull() ?: 1.0

            // Example with step 0.25 and max 100: 99.9 becomes 100.15, which is clamped to 100. As
            // with minus, the base value comes from inCatalog when present.
            var newVal = ((productModelPlus?.inCatalog?.quantityInCart ?: productModelPlus?.quantityInCart)?.toDouble() ?: 0.0) + stepDouble
            if (newVal > maxCount) {
                newVal = maxCount
            }

            if (productModelPlus.inCatalog == null) {
                productModelPlus.quantityInCart = BigDecimal(newVal)
            } else {
                productModelPlus.inCatalog?.quantityInCart = BigDecimal(newVal)
            }


            holder.itemCountTextView.text = Helper.formatQuantityNumber(newVal, ppUnit)

            holder.changedProductCount(newVal)
        }

        /**
         * 1st add
         */
        holder.addToCartButton.setOnClickListener {
            // The first add sets the initial amount rather than adding a step to the current one.
            val productModelAdd = products[position]

            val isLbOrKg = productModelAdd.priceUnits?.contains("lb", true) ?: false
            val settings = if (productModelAdd.inCatalog?.settings == null) productModelAdd.settings else productModelAdd.inCatalog!!.settings
            // Initial counts default to 1.0 for both weight and quantity units when the setting is
            // missing or unparsable.
            val count = if (isLbOrKg) settings?.weightInitial?.toDoubleOrNull() ?: 1.0 else settings?.quantityInitial?.toDoubleOrNull() ?: 1.0

            if (productModelAdd.inCatalog == null) {
                productModelAdd.quantityInCart = BigDecimal(count)
            } else {
                productModelAdd.inCatalog?.quantityInCart = BigDecimal(count)
            }
            // Stores the same object back at its index; the quantity was already written on that
            // object above.
            products[position] = productModelAdd

            holder.addToCartButton.visibility = View.GONE
            holder.addToCartCounterLayout.visibility = View.VISIBLE
            // The label shows the value just set, for catalog items and plain products
            // alike.
            holder.itemCountTextView.text = Helper.formatQuantityNumber(count, ppUnit)
            holder.changedProductCount(count)
        }


        /**
         * discount
         */
        val discountModel = productModel?.discountModel
        // The badge appears only when exist is exactly 1; any other value, or a missing discount,
        // hides it.
        if (discountModel?.exist != null && discountModel.exist == 1) {
            holder.discountImageView.visibility = View.VISIBLE
            // The price passed here comes from priceOrInCatalogPrice, which may be null, alongside
            // the discount and the currency.
            Helper.getDiscountTextAndImage(productModel?.priceOrInCatalogPrice?.toDouble(),
                discountModel,
                holder.discountImageView,
                holder.itemView.context,
                currentCurrency
            )

            // The dialog reuses the strings built during this bind and the tag stored under
            // itemDiscountModel on the badge view.
            holder.discountImageView.setOnClickListener { _ ->
                var productDescription: String? = discountModel?.settings?.storeProduct?.inCatalog?.image ?: discountModel?.settings?.storeProduct?.image

                Helper.showDiscountDialog(
                    holder.itemView.context,
                    discountModel,
                    holder.discountImageView.getTag(R.integer.itemDiscountModel),
                    productModel.title,
                    productDescription,
                    priceTxt,
                    ppUnit,
                    priceOldTxt
                )
            }

        } else {
            holder.discountImageView.visibility = View.GONE
        }

    }

    companion object {
        /**
         * Click on a row part: opens the product like a tap on the row.
         */
        fun onClickLambda(model: RecognizeProductModel, holder: ViewHolder, adapter: TodayDealsProductAdapter, index: Int, ref: kotlin.jvm.internal.Ref.ObjectRef<*>, v: View?) {
            // A null v makes this do nothing; otherwise the view is passed to the holder's
            // onClick.
            v?.let { holder.onClick(it) }
        }
    }
}

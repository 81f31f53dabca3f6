/*
 * Binds a list of recognized products to card rows showing the title with pack size, the price and
 * a struck-through old price, an image, a discount badge and an add-to-cart control with plus,
 * minus and typed entry. For each value, a row reads the item's inCatalog copy first and falls
 * back to the item's own field. A quantity change writes the new count into the list entry and
 * refreshes the row text. It then calls ViewHolder.changedProductCount, which either opens the
 * modifications screen or, after a 500 ms debounce, hands the item to the hosting BaseActivity for
 * the cart update. replaceData swaps the backing list and updateData appends to it, and both
 * redraw every row.
 */
package com.galtadex.melteto.stores.view.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kogitune.activity_transition.ActivityTransitionLauncher
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.createLayoutParamForScreenWidth
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.presentation.product_details.ProductDetailsActivity
import com.galtadex.melteto.presentation.product_modification_details.ProductModificationsDetailsActivity
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask

/**
 * context must be non-null by the time rows bind, because onBindViewHolder dereferences it with
 * !!, and the handlers cast it to Activity and BaseActivity. storeModel supplies the title and
 * currency for cart updates, and when it is null, tapping a row whose item has no modifications
 * does nothing.
 */
class SimilarItemsAdapter(
    val context: Context?,
    val fragmentManager: FragmentManager?,
    val storeModel: StoreModel?
) : RecyclerView.Adapter<SimilarItemsAdapter.ViewHolder>() {

    /**
     * Every bind reads this list, and so do the handlers, through the bound position or
     * adapterPosition; replaceData stores the caller's list reference, so both sides share one
     * list.
     */
    var departmentModels: ArrayList<RecognizeProductModel> = ArrayList()
    /**
     * Inserted into each formatted price and passed to the discount helper; a change appears only
     * on rows bound after it.
     */
    var currentCurrency: String = "$"

    /**
     * Every row uses one layout, so one constant type lets any recycled holder serve any position.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // attachToRoot is false because RecyclerView attaches the row itself, and passing the
        // parent still lets the root layout params resolve against it.
        val contactView =
            inflater.inflate(R.layout.adapter, parent, false) as View
        return ViewHolder(contactView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Styling is reapplied on every bind so recycled rows look the same; this is also the
        // first use of context, and the !! throws when it is null.
        holder.addToCartCounterLayout.background = DynamicResources.getGradientDrawable(R.drawable.bg_add_to_button, context!!)
        holder.addToCartButton.background = DynamicResources.getShapeDrawable(R.drawable.bg_add_to_card_button, context) as Drawable?
        holder.addToCartButton.setTextColor(context.resources.getColor(R.color.app_base_color))


        holder.cardView.layoutParams = createLayoutParamForScreenWidth(context)

        val item = departmentModels[position]

        // When inCatalog exists its flag decides; otherwise the item's own flag does.
        holder.hasModificationImageView.visibility = if (item.inCatalog?.hasModifications
                        ?: item.hasModifications) View.VISIBLE else View.GONE

        // Nulls become empty strings, so volume 500 and units ml give "500 ml", and quantityInPack
        // 6 makes it "6 x 500 ml"; a pack of 1 adds no prefix.
        var quantityAndUnit = "${item.volume ?: ""} ${item.volumeUnits ?: ""}"
        val quantityInPack = item.inCatalog?.quantityInPack ?: item.quantityInPack
        if (quantityInPack > 1) {
            quantityAndUnit = "$quantityInPack x $quantityAndUnit"
        }
        // The grey label is appended only when both volume and units are non-empty, and
        // Html.fromHtml also renders any markup inside the title.
        holder.nameTextView.text = Html.fromHtml(item.title +
                        if (!item.volume.isNullOrEmpty() && !item.volumeUnits.isNullOrEmpty()) {
                            "<font color='#9f9f9f'>($quantityAndUnit)</font>"
                        } else {
                            ""
                        })
        // Declared as vals and assigned in one branch, so the unit, both prices and the sale flag
        // always come from the same source.
        val priceUnits: String
        val realSalePrice: String
        val price: String
        val isSalePriceDefined: Boolean
        if (item.inCatalog != null) {
            priceUnits = "/" + item.inCatalog!!.priceUnits.toLocalizedUnit(context)
            realSalePrice = context.resources.getString(R.string.price_value_tx, currentCurrency, item.inCatalog!!.realSalePrice)
            price = context.resources.getString(R.string.price_value_tx, currentCurrency, item.inCatalog!!.price)
            isSalePriceDefined = item.inCatalog!!.isSalePriceDefined
        } else {
            priceUnits = "/" + item.priceUnits.toLocalizedUnit(context)
            realSalePrice = context.resources.getString(R.string.price_value_tx, currentCurrency, item.realSalePrice)
            price = context.resources.getString(R.string.price_value_tx, currentCurrency, item.price)
            isSalePriceDefined = item.isSalePriceDefined
        }

        holder.priceUnitTextView.text = priceUnits

        // The main price is always realSalePrice; when a sale is defined, the regular price
        // appears beside it, struck through.
        holder.priceTextView.text = realSalePrice
        if (isSalePriceDefined) {
            holder.priceOldTextView.visibility = View.VISIBLE
            holder.priceOldTextView.paintFlags = holder.priceOldTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.priceOldTextView.text = price
        } else {
            // Hiding the old price is enough here, since its strike flag only shows while the view
            // is visible.
            holder.priceOldTextView.visibility = View.GONE
        }
        // The image URL prefers inCatalog, and the empty check reads the same chosen URL.
        var image = item.inCatalog?.image ?: item.image
        // Glide gets the empty-image drawable directly when there is no URL; otherwise the URL
        // goes through Helper.getUrlWithHeaders, and the same drawable covers loading, failure and
        // a null model.
        Glide.with(context).load(if (image.isNullOrEmpty()) R.drawable.ic_empty_image else Helper.getUrlWithHeaders(image))
                .placeholder(R.drawable.ic_empty_image)
                .error(R.drawable.ic_empty_image)
                .fallback(R.drawable.ic_empty_image)
                .into(holder.imageView)

        // Items with modifications count by quantityFullInCart and show the counter once that is
        // positive. Other items decide from quantityInCart, with null treated as 0.0: a count of 0
        // shows the add button, and 2 shows the counter with 2 formatted against the unit label.
        val quantity = item.inCatalog?.quantityFullInCart ?: item.quantityFullInCart
        val hasModifications = item.inCatalog?.hasModifications ?: item.hasModifications
        if (hasModifications && quantity > 0) {
            holder.addToCartButton.visibility = View.GONE
            holder.addToCartCounterLayout.visibility = View.VISIBLE
            holder.itemCountTextView.text = Helper.formatQuantityNumber(quantity, priceUnits)
        } else {
            if ((item.inCatalog?.quantityInCart?.toDouble() ?: item.quantityInCart?.toDouble() ?: 0.0) == 0.0) {
                holder.addToCartButton.visibility = View.VISIBLE
                holder.addToCartCounterLayout.visibility = View.GONE
            } else {
                holder.addToCartButton.visibility = View.GONE
                holder.addToCartCounterLayout.visibility = View.VISIBLE
            }
            holder.itemCountTextView.text = Helper.formatQuantityNumber((item.inCatalog?.quantityInCart ?: item.quantityInCart)?.toDouble() ?: 0.0, priceUnits)
        }
        holder.setApproxWeight(item)
        // For items with modifications, tapping the count acts like a row tap. Otherwise it opens
        // a numeric dialog prefilled with the current count, shown as a whole number unless the
        // item is priced in pounds. The tap does nothing if the dialog helper returns null.
        holder.itemCountTextView.setOnClickListener {
            if (hasModifications) {
                holder.onClick(it)
            } else {
                val currentCount = item.inCatalog?.quantityInCart ?: item.quantityInCart
                val dialog = DialogUtils.createDialogWithEdittextForOrders(context.getString(R.string.enter_value),
                        if(!Helper.isQuantityTypeLb(item.priceUnits)) "" + currentCount?.toInt() else "" + currentCount,
                        Helper.isQuantityTypeLb(item.priceUnits),
                        context) ?: return@setOnClickListener

                val editText = dialog.findViewById(R.id.edittext) as EditText
                val okButton = dialog.findViewById(R.id.okButton) as Button
                okButton.setOnClickListener {
                    // The keyboard is closed and the dialog dismissed before parsing, so both
                    // happen even when the entry is invalid.
                    Helper.closeKeyboard((context as Activity))
                    dialog.dismiss()
                    try {
                        // Non-numeric text throws here, and the catch below leaves the stored
                        // count as it was.
                        var doubleValue = editText.text.toString().toDouble()
                        // Re-reads the list entry at the bound position when OK is pressed, so
                        // limits come from its current settings.
                        val currentItem = departmentModels[position]
                        val localPriceUnit = (currentItem.inCatalog?.priceUnits ?: currentItem.priceUnits).toLocalizedUnit(context)
                        val isLbs = localPriceUnit?.contains("lb", ignoreCase = true) ?: false
                        val currentItemSettings = currentItem.inCatalog?.settings ?: currentItem.settings
                        // Missing or unparsable limits default to 0 and 100. With quantityMax 10,
                        // typing 25 stores 10 and shows the max-value dialog; with quantityMin 1,
                        // typing -3 stores 1 without a message.
                        var min = if (isLbs) currentItemSettings?.weightMin?.toDoubleOrNull() ?: 0.0 else currentItemSettings?.quantityMin?.toDoubleOrNull() ?: 0.0
                        val max = if (isLbs) currentItemSettings?.weightMax?.toDoubleOrNull() ?: 100.0 else currentItemSettings?.quantityMax?.toDoubleOrNull() ?: 100.0
                        if (doubleValue > max) {
                            doubleValue = max
                            DialogUtils.createDialogWithOkButton(context.getString(R.string.max_value), context.getString(R.string.max_value_is, max.toString()), context)
                        } else if (doubleValue < min) {
                            doubleValue = min
                        }

                        // The count goes to inCatalog when it exists, otherwise to the item,
                        // matching where the bind reads quantityInCart.
                        if (departmentModels[position].inCatalog == null) {
                            departmentModels[position].quantityInCart = BigDecimal(doubleValue)
                        } else {

                            departmentModels[position].inCatalog?.quantityInCart = BigDecimal(doubleValue)
                        }

                        // Only zero switches back to the add button; other counts leave the
                        // visibility set at bind time.
                        if (doubleValue == 0.0) {
                            holder.addToCartButton.visibility = View.VISIBLE
                            holder.addToCartCounterLayout.visibility = View.GONE
                        }
                        holder.itemCountTextView.text = Helper.formatQuantityNumber(doubleValue, localPriceUnit)


                        // changedProductCount then refreshes the approximate weight and schedules
                        // the cart update or opens the modifications screen.
                        item.quantityInCart = BigDecimal(doubleValue)
                        holder.changedProductCount(doubleValue)
                    } catch (ex: Exception) {
                    }
                }
            }
        }

        // Subtracts one step, which defaults to 0.25 for pounds and 1.0 otherwise, and never goes
        // below the minimum except to zero.
        holder.minusImageView.setOnClickListener {
            val currentItem = departmentModels[position]
            val localPriceUnit = (currentItem.inCatalog?.priceUnits ?: currentItem.priceUnits).toLocalizedUnit(context)
            val isLbs = localPriceUnit?.contains("lb", ignoreCase = true) ?: false
            val currentItemSettings = currentItem.inCatalog?.settings ?: currentItem.settings
            var min = if (isLbs) currentItemSettings?.weightMin?.toDoubleOrNull() ?: 0.0 else currentItemSettings?.quantityMin?.toDoubleOrNull() ?: 0.0
            val step = if (isLbs) currentItemSettings?.weightStep?.toDoubleOrNull() ?: 0.25 else currentItemSettings?.quantityStep?.toDoubleOrNull() ?: 1.0
            val currentCount = currentItem.inCatalog?.quantityInCart ?: currentItem.quantityInCart
            // isZero means the count already equals the minimum. With min 2 and step 1, 3 becomes
            // 2, 2.5 becomes 2 because 1.5 is below min, and 2 becomes 0; with the default min 0,
            // a count of 0 stays 0.
            var isZero = currentCount?.toDouble() == min
            var newCount = (currentCount?.toDouble() ?: 0.0) - step

            // Going below the minimum drops to zero only when already at the minimum
            if (newCount < min) {
                newCount = if (isZero) 0.0 else min
            }

            if (departmentModels[position].inCatalog == null) {
                departmentModels[position].quantityInCart = BigDecimal(newCount)
            } else {

                departmentModels[position].inCatalog?.quantityInCart = BigDecimal(newCount)
            }

            // Reaching zero hides the counter and brings back the add button.
            if (newCount == 0.0) {
                holder.addToCartButton.visibility = View.VISIBLE
                holder.addToCartCounterLayout.visibility = View.GONE
            }
            holder.itemCountTextView.text = Helper.formatQuantityNumber(newCount, localPriceUnit)

            item.quantityInCart = BigDecimal(newCount)
            holder.changedProductCount(newCount)
        }

        // Adds one step and caps the result at the maximum, which defaults to 100. With max 5 and
        // step 1, 4 goes to 5, and 5 stays 5 and shows the max-value dialog.
        holder.plusImageView.setOnClickListener {
            val currentItem = departmentModels[position]
            val localPriceUnit = (currentItem.inCatalog?.priceUnits ?: currentItem.priceUnits).toLocalizedUnit(context)
            val isLbs = localPriceUnit?.contains("lb", ignoreCase = true) ?: false
            val currentItemSettings = currentItem.inCatalog?.settings ?: currentItem.settings
            var max = if (isLbs) currentItemSettings?.weightMax?.toDoubleOrNull() ?: 100.0 else currentItemSettings?.quantityMax?.toDoubleOrNull() ?: 100.0
            val step = if (isLbs) currentItemSettings?.weightStep?.toDoubleOrNull() ?: 0.25 else currentItemSettings?.quantityStep?.toDoubleOrNull() ?: 1.0
            val currentCount = currentItem.inCatalog?.quantityInCart ?: currentItem.quantityInCart
            var newCount = (currentCount?.toDouble() ?: 0.0) + step

            if (newCount > max) {
                newCount = max
                DialogUtils.createDialogWithOkButton(context.getString(R.string.max_value), context.getString(R.string.max_value_is, max.toString()), context)
            }

            if (departmentModels[position].inCatalog == null) {
                departmentModels[position].quantityInCart = BigDecimal(newCount)
            } else {

                departmentModels[position].inCatalog?.quantityInCart = BigDecimal(newCount)
            }

            holder.itemCountTextView.text = Helper.formatQuantityNumber(newCount, localPriceUnit)
            item.quantityInCart = BigDecimal(newCount)
            holder.changedProductCount(newCount)
        }

        holder.addToCartButton.setOnClickListener {
            val currentItem = departmentModels[position]
            // Unlike the plus and minus handlers, unit detection here reads the item's raw
            // priceUnits, not the localized inCatalog unit, and the initial count is written to
            // the item itself and also to inCatalog when present.
            val isLbs = currentItem.priceUnits?.contains("lb", ignoreCase = true) ?: false
            val currentItemSettings = currentItem.inCatalog?.settings ?: currentItem.settings
            // The starting count comes from weightInitial or quantityInitial and defaults to 1.0
            // when absent or unparsable.
            val newCount = if (isLbs) currentItemSettings?.weightInitial?.toDoubleOrNull() ?: 1.0 else currentItemSettings?.quantityInitial?.toDoubleOrNull() ?: 1.0
            departmentModels[position].quantityInCart = BigDecimal(newCount)
            departmentModels[position].inCatalog?.quantityInCart = BigDecimal(newCount)
            holder.addToCartButton.visibility = View.GONE
            holder.addToCartCounterLayout.visibility = View.VISIBLE
            // The count shown and sent is read back from the item's own quantityInCart, which was
            // set just above.
            holder.itemCountTextView.text = Helper.formatQuantityNumber(departmentModels[position].quantityInCart ?: BigDecimal.ZERO, priceUnits)
            holder.changedProductCount(departmentModels[position].quantityInCart?.toDouble() ?: 0.0)
        }

        // The badge appears only when exist equals 1, and Helper.getDiscountTextAndImage fills it
        // from the item's price and the currency.
        val discountModel = item.discountModel
        if (discountModel != null && discountModel.exist == 1) {
            holder.discountImageView.visibility = View.VISIBLE
            Helper.getDiscountTextAndImage(item.priceOrInCatalogPrice?.toDouble(), discountModel, holder.discountImageView, context,
                    currentCurrency)
            holder.discountImageView.setOnClickListener {
                // The dialog image comes from the discount's store product, preferring its
                // inCatalog copy. The badge tag stored under R.integer.itemDiscountModel goes to
                // the dialog along with the prices captured at bind time.
                val productImage = discountModel.settings?.storeProduct?.inCatalog?.image ?: discountModel.settings?.storeProduct?.image
                Helper.showDiscountDialog(context, discountModel, holder.discountImageView.getTag(R.integer.itemDiscountModel), item.title, productImage,
                        realSalePrice, priceUnits, price)
            }
        } else {
            holder.discountImageView.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return departmentModels.size
    }

    /**
     * Stores the given list itself, then redraws all rows.
     */
    fun replaceData(productList: ArrayList<RecognizeProductModel>) {
        departmentModels = productList
        notifyDataSetChanged()
    }

    /**
     * Appends to the current list; after replaceData this also grows the caller's list, because
     * the reference is shared.
     */
    fun updateData(productList: List<RecognizeProductModel>) {
        departmentModels.addAll(productList)
        notifyDataSetChanged()
    }

    // Provide a direct reference to each of the views within a data item
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * These two are looked up in property initializers and the rest in init; each id must
         * exist in R.layout.adapter, or the cast fails on a null view.
         */
        var imageView: ImageView = itemView.findViewById(R.id.imageView) as ImageView
        var nameTextView: TextView  = itemView.findViewById(R.id.nameTextView) as TextView
        var hasModificationImageView: ImageView
        var discountImageView: ImageView
        var priceTextView: TextView
        var priceOldTextView: TextView
        var priceUnitTextView: TextView
        var cardView: CardView
        var addToCartButton: Button
        var minusImageView: ImageView
        var plusImageView: ImageView
        var addToCartCounterLayout: LinearLayout
        var itemCountTextView: TextView
        var itemProductApproxWeight: TextView
        /**
         * Pending debounced cart update for this row; each new count cancels it and schedules a
         * fresh one.
         */
        var timer: Timer? = null

        init {
            // The whole row is the click target, handled by onClick below.
            itemView.setOnClickListener(this)
            priceTextView = itemView.findViewById(R.id.priceTextView) as TextView
            priceOldTextView = itemView.findViewById(R.id.priceOldTextView) as TextView
            priceUnitTextView = itemView.findViewById(R.id.priceUnitTextView) as TextView
            hasModificationImageView = itemView.findViewById(R.id.hasModificationImageView) as ImageView
            discountImageView = itemView.findViewById(R.id.discountImageView) as ImageView
            cardView = itemView.findViewById(R.id.cardView) as CardView
            addToCartButton = itemView.findViewById(R.id.addToCartButton) as Button
            minusImageView = itemView.findViewById(R.id.minusImageView) as ImageView
            addToCartCounterLayout = itemView.findViewById(R.id.addToCartCounterLayout) as LinearLayout
            itemCountTextView = itemView.findViewById(R.id.itemCountTextView) as TextView
            plusImageView = itemView.findViewById(R.id.plusImageView) as ImageView
            itemProductApproxWeight = itemView.findViewById(R.id.item_product_approx_weight) as TextView
        }

        /**
         * Receives the new count after every change and refreshes the approximate weight from the
         * entry at adapterPosition. Items with modifications then start
         * ProductModificationsDetailsActivity with the product and store as Parcelable extras,
         * while other items restart the 500 ms timer so that only the last of several quick
         * changes reaches the cart.
         */
        fun changedProductCount(count: Double) {
            setApproxWeight(departmentModels[adapterPosition])
            val hasModifications = departmentModels[adapterPosition].inCatalog?.hasModifications ?:
            departmentModels[adapterPosition].hasModifications
            if (hasModifications) {
                val intent = Intent(context, ProductModificationsDetailsActivity::class.java)
                intent.putExtra("product", departmentModels[adapterPosition] as Parcelable)
                // The as? cast passes null when storeModel is null or not Parcelable.
                intent.putExtra("storeModel", storeModel as? Parcelable)
                context?.startActivity(intent)
            } else {
                // Debounce cart updates so rapid changes send a single request
                timer?.cancel()
                timer = Timer()
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on a background thread, so the cart call is posted to the
                        // main looper before it touches the activity and the list.
                        android.os.Handler(android.os.Looper.getMainLooper()).post {
                        try {
                            // The task posts to the main thread after 500 ms, so the list may have
                            // been replaced or shrunk meanwhile; this check guards only the upper
                            // bound of adapterPosition.
                            if (departmentModels.size > adapterPosition) {
                                (context as BaseActivity).addOrDeleteItemFromCard(storeModel?.title,
                                        count, departmentModels[adapterPosition], currency = storeModel?.currency ?: "USD")
                            }
                        } catch (ex: Exception) {

                        }
                        }
                    }

                }, 500)
            }
        }

        /**
         * Items with modifications open the modifications screen with a shared-element transition
         * from the row image. Other items open product details, or the authentication screen when
         * the stored access token is null or empty.
         */
        override fun onClick(v: View) {
            val hasModifications = departmentModels[adapterPosition].inCatalog?.hasModifications ?:
            departmentModels[adapterPosition].hasModifications
            if (hasModifications) {
                val intent = Intent(context, ProductModificationsDetailsActivity::class.java)
                intent.putExtra("product", departmentModels[adapterPosition] as Parcelable)
                intent.putExtra("storeModel", storeModel as? Parcelable)
                ActivityTransitionLauncher
                        .with(context as Activity)
                        .from(itemView.findViewById<ImageView>(R.id.imageView))
                        .launch(intent)
            } else {
                if (storeModel != null) {
                    val item = departmentModels[adapterPosition]
                    val token = MelteToPrefs.accessToken
                    if (token.isNullOrEmpty()) {
                        AuthenticationActivity.start(itemView.context)
                    } else {
                        ProductDetailsActivity.start(itemView.context, item, model = storeModel)
                    }
                }

            }

        }

        /**
         * Shows the count and an estimated weight only for items priced in pounds that have a
         * positive approxWeight and a positive count; unlike the count, the unit and approxWeight
         * come from the item's own fields. For example, quantity 3 with approxWeight 0.45 gives
         * "3(~1.35)".
         */
        fun setApproxWeight(item: RecognizeProductModel) {
            val isLbs = item.priceUnits?.contains("lb", ignoreCase = true) ?: false
            val approxWeight = item.settings?.approxWeight?.toDoubleOrNull()
            val quantityInCart = item.inCatalog?.quantityInCart ?: item.quantityInCart
            if (isLbs && approxWeight != null && approxWeight > 0 && (quantityInCart ?: BigDecimal.ZERO) > BigDecimal(0)) {
                itemProductApproxWeight.visibility = View.VISIBLE
                val approxWeightFinal = calculateApproxWeight(approxWeight, quantityInCart?.toDouble() ?: 0.0)
                itemProductApproxWeight.text = "${BigDecimal.valueOf(quantityInCart?.toDouble() ?: 0.0).stripTrailingZeros().toPlainString()}(~$approxWeightFinal)"
            } else {
                itemProductApproxWeight.visibility = View.GONE
            }
        }

        /**
         * Multiplies, then formats with one or two decimals, so 2 and 0.5 give "1.0".
         */
        private fun calculateApproxWeight(approxWeight: Double, quantityInCart: Double): String{
            val value = BigDecimal(quantityInCart * approxWeight).toDouble()
            return DecimalFormat("0.0#").format(value)
        }
    }

    companion object {
        /**
         * Click on a row part: opens the product like a tap on the row.
         */
        fun onClickLambda(flag: Boolean, holder: ViewHolder, model: RecognizeProductModel, adapter: SimilarItemsAdapter, index: Int, v: View?) {
            // Does nothing when v is null.
            v?.let { holder.onClick(it) }
        }
    }
}

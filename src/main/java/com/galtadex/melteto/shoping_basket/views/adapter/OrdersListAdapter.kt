/*
 * Displays one cart as a single-group expandable list: a header row with the store title and order
 * total, and one child row per product. The cart and its product list are loaded from MelteToPrefs
 * when the adapter is built. Each child row shows the product's image, quantity, prices, discount
 * badge and modifications, and has handlers for a quantity dialog, minus, plus and remove. Every
 * handler keeps the new quantity within the product's limits, writes it into the product, updates
 * the row, debounces the server update through changedProductCount, and redraws through
 * notifyDataSetChanged, which first rebuilds the free-item map. The context is cast to Activity
 * and BaseActivity, so it must be one.
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.stores.model.DiscountModel
import com.galtadex.melteto.stores.model.DiscountType
import com.galtadex.melteto.stores.model.RecognizeProductModel
import java.math.BigDecimal
import java.util.IdentityHashMap
import java.util.Random
import java.util.Timer
import java.util.TimerTask

/**
 * currentCurrency is the symbol put into every price string, while storeName and
 * currentCurrencyVal are only passed on to addOrDeleteItemFromCard.
 */
class OrdersListAdapter (
    val context: Context,
    val currentCurrency: String,
    val currentCurrencyVal: String,
    val storeName: String
) : BaseExpandableListAdapter() {

    private var mLayoutInflater: LayoutInflater? = LayoutInflater.from(context)
    /**
     * Taken from cartData when the adapter is built, and child positions index straight into it.
     * getChild and getChildView use !!, so they need it non-null, while getChildrenCount reports 0
     * when it is null.
     */
    var temporaryProducts: MutableList<RecognizeProductModel>? = null
    var cartData: CartInfo? = null
    private var rnd: Random = Random()
    /**
     * Holds whichever timer was scheduled last, for any product; the per-product timers live in
     * pendingTimers.
     */
    var timer: Timer? = null
    /**
     * Keyed by object identity, so two distinct product objects that compare equal still get
     * separate timers. A null product is allowed as a key. Entries are replaced on the next
     * change, not removed after they fire.
     */
    private val pendingTimers = IdentityHashMap<RecognizeProductModel?, Timer>()
    /**
     * Maps a product id to its free amount as computed by Helper.collectFreeItems. The handlers
     * read it with a default of 0.0.
     */
    private var discounted: Map<String, Double> = LinkedHashMap()

    /**
     * The order matters: the product list comes from the cart, and the free map is built from that
     * list.
     */
    init {
        cartData = MelteToPrefs.getCartInfo()
        temporaryProducts = cartData?.temporaryProducts
        discounted = Helper.collectFreeItems(temporaryProducts)
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // There is only one group, so groupPosition is ignored and childPosition indexes the flat
        // product list.
        return temporaryProducts!![childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are plain positions, which is why hasStableIds returns false.
        return childPosition.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        var currentConvertView = convertView

        if (convertView == null) {
            currentConvertView = mLayoutInflater?.inflate(R.layout.item_child_orders_list, parent, false)
        }

        val productImageView: ImageView? = currentConvertView?.findViewById(R.id.imageView)
        val titleTextView: TextView? = currentConvertView?.findViewById(R.id.titleTextView)
        val minusImageView: ImageView? = currentConvertView?.findViewById(R.id.minusImageView)
        val itemCountTextView: TextView? = currentConvertView?.findViewById(R.id.itemCountTextView)
        val plusImageView: ImageView? = currentConvertView?.findViewById(R.id.plusImageView)
        val eachPriceTextView: TextView? = currentConvertView?.findViewById(R.id.eachPriceTextView)
        var eachPriceOldTextView: TextView? = currentConvertView?.findViewById(R.id.eachPriceOldTextView)
        val eachUnitTextView: TextView? = currentConvertView?.findViewById(R.id.eachUnitTextView)
        val totalPriceTextView: TextView? = currentConvertView?.findViewById(R.id.totalPriceTextView)
        val discountImageView: ImageView? = currentConvertView?.findViewById(R.id.discountImageView)
        val discountLayout: RelativeLayout? = currentConvertView?.findViewById(R.id.discountLayout)
        val discountItemImageView: ImageView? = currentConvertView?.findViewById(R.id.discountItemImageView)
        val discountItemCountTextView: TextView? = currentConvertView?.findViewById(R.id.discountItemCountTextView)
        val ozTextView: TextView? = currentConvertView?.findViewById(R.id.ozTextView)
        val removeItemImageView: ImageView? = currentConvertView?.findViewById(R.id.removeItemImageView)
        val addToCartCounterLayout: LinearLayout? = currentConvertView?.findViewById(R.id.addToCartCounterLayout)
        val modificationsLayout: LinearLayout? = currentConvertView?.findViewById(R.id.modificationsLayout)

        // Every listener below captures this product object, not the position alone.
        val data = temporaryProducts!![childPosition]

        // When there is no image, any earlier request is cleared and the placeholder is shown, so
        // a recycled row does not keep the previous product's picture.
        if (!data.productImage.isNullOrEmpty()) {
            Glide.with(context)
                .load(Helper.getUrlWithHeaders(data.productImage))
                .placeholder(R.drawable.ic_empty_image)
                .error(R.drawable.ic_empty_image)
                .fallback(R.drawable.ic_empty_image)
                .into(productImageView!!)
        } else if (productImageView != null) {
            Glide.with(context).clear(productImageView)
            productImageView.setImageResource(R.drawable.ic_empty_image)
        }

        titleTextView?.text = data.productTitle


        // A missing quantity is shown and priced as 0.
        val quantityInCart: Double = data.quantityInCart?.toDouble() ?: 0.0

        // Free items show the quantity with a "free" label and hide the counter buttons. The else
        // branch restores the buttons and background, because the row may be a recycled free row.
        if (data.isFree) {
            itemCountTextView?.text = Helper.formatQuantityNumber(quantityInCart, data.priceUnits) +
                    "  " + context.getString(R.string.free)
            plusImageView?.visibility = View.GONE
            minusImageView?.visibility = View.GONE
            addToCartCounterLayout?.setBackground(ColorDrawable(Color.TRANSPARENT))
        } else {
            itemCountTextView?.text = Helper.formatQuantityNumber(quantityInCart, data.priceUnits)
            plusImageView?.visibility = View.VISIBLE
            minusImageView?.visibility = View.VISIBLE
            addToCartCounterLayout?.setBackground(
                DynamicResources.getGradientDrawable(R.drawable.bg_add_to_button, context)
            )
        }

        val discount: DiscountModel? = data.discount

        // Only showDiscount and eachDiscounted are used from this result when binding. The row
        // total below comes from subtotalInCart instead.
        val priceDtoModel: Helper.TotalAndDiscount = Helper.calculatePrice(
            data.price?.toDouble(),
            quantityInCart,
            discount,
            0.0
        )

        // The strike-through flag is OR'd in and is never cleared. On non-sale rows the view is
        // hidden instead.
        if (data.isSalePriceDefined) {
            eachPriceOldTextView?.visibility = View.VISIBLE
            eachPriceOldTextView?.let {
                it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                it.text = data.price
            }
        } else {
            eachPriceOldTextView?.visibility = View.GONE
        }

        eachUnitTextView?.text = " / " + data.priceUnits.toLocalizedUnit(context)

        // Formats with the default locale to two decimals, so a subtotal of 12.5 shows as 12.50,
        // or 12,50 where a comma is the decimal separator.
        totalPriceTextView?.text = context.resources.getString(
            R.string.price_value_tx, currentCurrency, java.lang.String.format("%.2f", data.subtotalInCart)
        )

        // When there is no discount, the per-unit price line is left blank.
        if (priceDtoModel.showDiscount) {
            eachPriceTextView?.text = context.resources.getString(
                R.string.price_value_tx, currentCurrency, java.lang.String.format("%.2f", priceDtoModel.eachDiscounted)
            )
        } else {
            eachPriceTextView?.text = ""
        }

        // For example, volume "12", units "oz" and quantityInPack 6 give "6 x 12 oz". A null
        // volume or unit becomes an empty string around the space.
        var subTitle = (data.volume ?: "")
            .plus(' ')
            .plus(data.volumeUnits ?: "")
        if (data.quantityInPack > 1) {
            subTitle = "${data.quantityInPack} x $subTitle"
        }
        ozTextView?.text = subTitle

        // Only paid items can be edited by tapping the count. Free rows have the listener cleared
        // so a recycled row cannot keep it.
        if (!data.isFree) {
            itemCountTextView?.setOnClickListener {

                // The field is pre-filled with the full decimal for weights and the integer part
                // for counts, so 2.5 shows as "2.5" for lb and 2.0 shows as "2" for counts. If the
                // dialog helper returns null, the tap does nothing.
                val editTextOfDialog = DialogUtils.createDialogWithEdittextForOrders(
                    context.getString(R.string.enter_value),
                    (if (Helper.isQuantityTypeLb(data.priceUnits)) data.quantityInCart.toString() else data.quantityInCart?.toInt()?.toString() ?: ""),
                    Helper.isQuantityTypeLb(data.priceUnits),
                    context
                ) ?: return@setOnClickListener

                val editText: EditText = editTextOfDialog.findViewById(R.id.edittext)
                val buttonOK = editTextOfDialog.findViewById<Button>(R.id.okButton)

                // The keyboard is closed before the dialog is dismissed. This needs the context to
                // be an Activity.
                fun dismissDialog() {
                    Helper.closeKeyboard(context as Activity)
                    editTextOfDialog.dismiss()
                }

                buttonOK.setOnClickListener {
                    dismissDialog()

                    // A null unit is replaced by an empty string on the product itself.
                    if (data.priceUnits == null) {
                        data.priceUnits = ""
                    }

                    try {
                        // A case-insensitive "lb" anywhere in the unit selects the weight limits.
                        // For example, with min 1 and max 10, typing 25 shows the max dialog and
                        // stores 10. Typing "abc" parses as 0 and is raised to 1.
                        val result: BigDecimal = (data.priceUnits?.contains("lb", true) ?: false).let { isThisWeight: Boolean ->
                            val min: BigDecimal = if (isThisWeight) {
                                data.settings?.weightMin?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                            } else {
                                data.settings?.quantityMin?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                            }
                            val max: BigDecimal = if (isThisWeight) {
                                // When a setting is missing, the maximum defaults to 100 and the
                                // minimum to zero.
                                data.settings?.weightMax?.toBigDecimalOrNull() ?: BigDecimal.valueOf(100)
                            } else {
                                data.settings?.quantityMax?.toBigDecimalOrNull() ?: BigDecimal.valueOf(100)
                            }
                            var value: BigDecimal = editText.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO

                            if (value > max) {
                                DialogUtils.createDialogWithOkButton(
                                    context.getString(R.string.max_value),
                                    context.getString(R.string.max_value_is, "$max"),
                                    context
                                )
                                value = max
                            } else if (value < min) {
                                value = min
                            }
                            value
                        }

                        // data is the product at childPosition, so both assignments update the
                        // same entry.
                        data.quantityInCart = result
                        temporaryProducts?.get(childPosition)?.quantityInCart = result

                        // The comparison ignores scale, so 0.00 typed by the user also removes the
                        // item. The minus handler checks the same way.
                        if (result.compareTo(BigDecimal.ZERO) == 0) {
                            // The product is removed before the redraw, so the list shrinks at
                            // once. The server update then carries a count of 0.
                            temporaryProducts?.remove(data)
                            notifyDataSetChanged()
                            changedProductCount(data.quantityInCart?.toDouble() ?: 0.0, data)
                            return@setOnClickListener
                        }

                        val free = discounted[data.id] ?: 0.0
                        val quantity = data.quantityInCart?.toDouble() ?: (0.0 - free)
                        // The new total is computed from price, the new quantity and the discount
                        // through calculatePrice's totalWithDiscount. A full bind shows
                        // subtotalInCart instead.
                        totalPriceTextView?.text = (context as Activity).resources.getString(
                            R.string.price_value_tx,
                            currentCurrency,
                            String.format("%.2f", Helper.calculatePrice(data.price?.toDouble(), quantity, data.discount, 0.0).totalWithDiscount)
                        )
                        itemCountTextView.text = Helper.formatQuantityNumber(result.toDouble(), data.priceUnits)
                        changedProductCount(data.quantityInCart?.toDouble() ?: 0.0, data)
                        notifyDataSetChanged()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            itemCountTextView?.setOnClickListener(null)
        }

        // Uses the same limits as the dialog. The step defaults to 0.25 for weights and 1 for
        // counts.
        minusImageView?.setOnClickListener {
            if (data.priceUnits == null) {
                data.priceUnits = ""
            }
            val isThisWeight: Boolean = data.priceUnits?.contains("lb", true) ?: false

            val min: BigDecimal = if (isThisWeight) {
                data.settings?.weightMin?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            } else {
                data.settings?.quantityMin?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            }
            var max: BigDecimal = if (isThisWeight) {
                data.settings?.weightMax?.toBigDecimalOrNull() ?: BigDecimal.valueOf(100)
            } else {
                data.settings?.quantityMax?.toBigDecimalOrNull() ?: BigDecimal.valueOf(100)
            }
            val step: BigDecimal = if (isThisWeight) {
                data.settings?.weightStep?.toBigDecimalOrNull() ?: BigDecimal.valueOf(0.25)
            } else {
                data.settings?.quantityStep?.toBigDecimalOrNull() ?: BigDecimal.valueOf(1)
            }

            // compareTo ignores scale, so 1.00 equals a minimum of 1. A null quantity gives false.
            val wasMin = data.quantityInCart?.compareTo(min) == 0

            // With min 1 and step 1, a quantity of 3 becomes 2. A quantity of 1 drops below the
            // minimum from the minimum itself, so it becomes 0 and the item is removed. A quantity
            // of 1.5 becomes 0.5 and is raised back to 1.
            var tempResult: BigDecimal = data.quantityInCart?.subtract(step) ?: BigDecimal.ZERO

            // The max branch is reached only when the current quantity minus the step is still
            // above the limit.
            if (tempResult > max) {
                DialogUtils.createDialogWithOkButton(
                    context.getString(R.string.max_value),
                    context.getString(R.string.max_value_is, "$max"),
                    context
                )
                tempResult = max
            } else if (tempResult < min) {
                // Going below the minimum from the minimum itself removes the item
                tempResult = if (wasMin) BigDecimal.ZERO else min
            }

            val result = tempResult

            data.quantityInCart = result
            temporaryProducts?.get(childPosition)?.quantityInCart = result

            // Reaching zero takes the same path as in the dialog: remove the item, redraw, then
            // schedule a 0 count.
            if (result.compareTo(BigDecimal.ZERO) == 0) {
                temporaryProducts?.remove(data)
                notifyDataSetChanged()
                changedProductCount(data.quantityInCart?.toDouble() ?: 0.0, data)
                return@setOnClickListener
            }

            val free = discounted[data.id] ?: 0.0
            val quantity = data.quantityInCart?.toDouble() ?: (0.0 - free)

            totalPriceTextView?.text = context.resources.getString(
                R.string.price_value_tx,
                currentCurrency,
                String.format("%.2f", Helper.calculatePrice(data.price?.toDouble(), quantity, data.discount, 0.0).totalWithDiscount)
            )
            itemCountTextView?.text = Helper.formatQuantityNumber(result.toDouble(), data.priceUnits)
            changedProductCount(data.quantityInCart?.toDouble() ?: 0.0, data)
            notifyDataSetChanged()
        }

        // For example, with a weight step of 0.25 and max 5, a quantity of 4.9 becomes 5.15, which
        // shows the max dialog and is stored as 5. A null quantity starts from 0 and is raised to
        // the minimum.
        plusImageView?.setOnClickListener {
            if (data.priceUnits == null) {
                data.priceUnits = ""
            }
            val isThisWeight: Boolean = data.priceUnits?.contains("lb", true) ?: false

            val min: BigDecimal = if(isThisWeight) {
                data.settings?.weightMin?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            } else {
                data.settings?.quantityMin?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            }
            var max: BigDecimal = if(isThisWeight) {
                data.settings?.weightMax?.toBigDecimalOrNull() ?: BigDecimal.valueOf(100)
            } else {
                data.settings?.quantityMax?.toBigDecimalOrNull() ?: BigDecimal.valueOf(100)
            }
            val step: BigDecimal = if(isThisWeight) {
                data.settings?.weightStep?.toBigDecimalOrNull() ?: BigDecimal.valueOf(0.25)
            } else {
                data.settings?.quantityStep?.toBigDecimalOrNull() ?: BigDecimal.ONE
            }

            // The plus handler has no removal branch, so the item stays in the list even when the
            // result is 0.
            var tempResult: BigDecimal =  data.quantityInCart?.add(step) ?: BigDecimal.ZERO
            if (tempResult > max) {
                DialogUtils.createDialogWithOkButton(
                    context.getString(R.string.max_value),
                    context.getString(R.string.max_value_is, "$max"),
                    context
                )
                tempResult = max
            } else if (tempResult < min) {
                tempResult = min
            }
            val result = tempResult

            data.quantityInCart = result
            temporaryProducts?.get(childPosition)?.quantityInCart = result

            val free = discounted[data.id] ?: 0.0
            val quantity = data.quantityInCart?.toDouble() ?: (0.0 - free)

            itemCountTextView?.text = Helper.formatQuantityNumber(result.toDouble(), data.priceUnits)
            totalPriceTextView?.text = context.resources.getString(
                R.string.price_value_tx,
                currentCurrency,
                String.format("%.2f", Helper.calculatePrice(data.price?.toDouble(), quantity, data.discount, 0.0).totalWithDiscount)
            )
            changedProductCount(data.quantityInCart?.toDouble() ?: 0.0, data)
            notifyDataSetChanged()
        }

        // Free items cannot be removed by hand. For paid items, the removal is sent as a count of
        // 0.
        if (data.isFree) {
            removeItemImageView?.visibility = View.GONE
            removeItemImageView?.setOnClickListener(null)
        } else {
            removeItemImageView?.visibility = View.VISIBLE
            removeItemImageView?.setOnClickListener (View.OnClickListener {
                temporaryProducts?.remove(data)
                notifyDataSetChanged()
                changedProductCount(0.0, data)
            })
        }

        // The badge is shown only when exist equals 1. getDiscountTextAndImage is given the badge
        // view and the price.
        if (data.discount?.exist == 1) {
            discountImageView?.visibility = View.VISIBLE

            Helper.getDiscountTextAndImage(data.price?.toDouble(), data.discount, discountImageView, context)

            discountImageView?.setOnClickListener {
                // Reads whatever tag is stored under this key on the badge at the moment of the
                // click.
                val discountType = discountImageView.getTag(R.integer.itemDiscountModel)

                // The discounted price passed here is the one computed when the row was bound, not
                // after later taps.
                Helper.showDiscountDialog(
                    context,
                    data.discount!!,
                    discountType,
                    data.productTitle,
                    data.productImage,
                    priceDtoModel.eachDiscounted.toString(),
                    "/ ${data.priceUnits}",
                    data.price
                )
            }

            // For ONE_FREE, minAmount defaults to "3". For example, a quantity of 7 gives 7/3 =
            // 2.33, which truncates to 2. With productAmount 1, the badge shows "+2". A null
            // quantity gives 0.0 and shows "+0".
            if (data.discount?.type == DiscountType.ONE_FREE.value) {
                val minAmount: String = data.discount?.settings?.minAmount ?: "3"

                val forEachIn: Double = (data.quantityInCart?.toDouble()?.div(minAmount.toDouble())) ?: 0.0
                if (forEachIn >= 0) {
                    discountLayout?.visibility = View.VISIBLE
                    discountItemCountTextView?.text = "+" +
                            (data.discount?.settings?.productAmount?.toInt()?.times((forEachIn).toInt()))

                    // The catalog entry's image is preferred over the store product's own image.
                    val productImage = data.discount?.settings?.storeProduct?.inCatalog?.image
                        ?: data.discount?.settings?.storeProduct?.image
                    Glide.with(context)
                        .asBitmap()
                        .load(Helper.getUrlWithHeaders(productImage))
                        .placeholder( R.drawable.ic_empty_image)
                        .error(R.drawable.ic_empty_image)
                        .fallback(R.drawable.ic_empty_image)
                        .into(discountItemImageView!!)
                } else {
                    discountLayout?.visibility = View.GONE
                }
            } else {
                discountLayout?.visibility = View.GONE
            }
        } else {
            discountLayout?.visibility = View.GONE
            discountImageView?.visibility = View.GONE
        }

        // The modification rows are cleared before they are added, so a recycled row does not pile
        // up entries from earlier binds.
        if (data.modification != null && data.modification!!.items != null && !data.modification!!.items!!.isEmpty()) {
            modificationsLayout?.visibility = View.VISIBLE
            modificationsLayout?.removeAllViews()
            for (modificationModel in data.modification?.items ?: return currentConvertView!!) {
                val itemView = mLayoutInflater?.inflate(
                    R.layout.layout_item_modification_order,
                    modificationsLayout,
                    false
                )

                // Each modification gets its own inflated row, and only its title is shown.
                val titleTxView = itemView?.findViewById<TextView>(R.id.textView)
                titleTxView?.text = modificationModel.title

                modificationsLayout?.addView(itemView)
            }
        } else {
            modificationsLayout?.visibility = View.GONE
        }

        return currentConvertView!!
    }

    // Sends the new count to the activity 500 ms after the last change to that product
    fun changedProductCount (count: Double, data: RecognizeProductModel?) {
        // Cancelling the product's pending timer means that only the last change within 500 ms is
        // sent. For example, three taps 200 ms apart send one update with the final count. The
        // task runs on the Timer's background thread, not the UI thread.
        pendingTimers[data]?.cancel()
        timer = Timer()
        pendingTimers[data] = timer!!
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                (context as BaseActivity).addOrDeleteItemFromCard(
                    storeName,
                    count,
                    data,
                    data?.modification?.id,
                    currentCurrencyVal
                )
            }
        }, 500)

        if (temporaryProducts?.isEmpty() == true) {
        }
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Returns 0 while no product list exists, so the group shows no rows.
        return temporaryProducts?.size ?: 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Only the title and total are bound, and both are read from cartData each time the view is
     * drawn.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        var currentConvertView = convertView

        if(currentConvertView == null) {
            currentConvertView = mLayoutInflater?.inflate(R.layout.item_group_orders_list, parent, false)
        }

        val groupPriceTextView: TextView? = currentConvertView?.findViewById(R.id.groupPriceTextView)
        val groupTitleTextView: TextView? = currentConvertView?.findViewById(R.id.groupTitleTextView)

        groupTitleTextView?.text = cartData?.storeTitle
        // orderTotalPrice is read from cartData as is. The quantity handlers here change products
        // but do not write this total.
        groupPriceTextView?.text = context.resources.getString(
            R.string.price_value_tx,
            currentCurrency, java.lang.String.format("%.2f", cartData?.orderTotalPrice)
        )

        return currentConvertView!!
    }

    override fun getGroup(groupPosition: Int): Any {
        return cartData?.storeTitle ?: ""
    }

    override fun getGroupCount(): Int {
        // The list always has exactly one group: the store of this cart.
        return 1
    }

    override fun hasStableIds(): Boolean {
        // Ids are positions, and they shift when a product is removed.
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        // Rows do not react to selection. All interaction goes through the listeners on their
        // inner views.
        return false
    }

    /**
     * Recomputes the free-item map before any redraw, so every quantity change refreshes the
     * per-product free amounts. The list is redrawn whenever a product list exists, including
     * after the last product is removed.
     */
    override fun notifyDataSetChanged() {
        discounted = Helper.collectFreeItems(temporaryProducts)
        if (temporaryProducts != null) {
            super.notifyDataSetChanged()
        }
    }
}

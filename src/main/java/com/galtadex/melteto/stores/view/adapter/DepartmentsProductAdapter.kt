/*
 * Shows a list of RecognizeProductModel rows as product cards, each with a name, volume, prices,
 * image, discount badge and cart controls, and turns taps on those controls into quantity changes.
 * Almost every value is read from the row's inCatalog entry when one exists and from the row
 * itself otherwise, and each quantity change is written back to that same place. onBindViewHolder
 * sets up the add, minus, plus and count-entry listeners. Each of them clamps the new quantity,
 * updates the visible counter and then calls ViewHolder.changedProductCount. That method either
 * opens the modification screen or, after a 500 ms debounce, passes the count to the host
 * activity's cart call. The code casts the context to Activity, StoreTabsActivity and
 * BaseActivity, so the host has to be all three.
 */
package com.galtadex.melteto.stores.view.adapter

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.createLayoutParamForScreenWidth
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.stores.model.InCatalogModel
import com.galtadex.melteto.stores.model.ProductSettings
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel

/**
 * Keeps the rows in departmentModels and draws every row with the single adapter layout.
 */
open class DepartmentsProductAdapter(val context: Context?, val rootId: Int,
                                val fragmentManager: FragmentManager?) : androidx.recyclerview.widget.RecyclerView.Adapter<DepartmentsProductAdapter.ViewHolder>() {
    /**
     * updateData replaces this list as a whole. The click listeners look up
     * departmentModels[position] when the tap happens, so they read whatever list is current at
     * that moment.
     */
    var departmentModels: kotlin.collections.List<RecognizeProductModel> = ArrayList<RecognizeProductModel>()
    /**
     * Passed as the store name with each cart update sent from changedProductCount.
     */
    var storeName: String? = null
    /**
     * Display symbol put into every price string and passed to the discount badge helper.
     */
    var currentCurrency = "$"
    /**
     * Currency code sent with cart updates. It is kept apart from the display symbol in
     * currentCurrency.
     */
    var currentCurrencyVal = "USD"

    /**
     * Every row inflates R.layout.adapter, which matches the single view type from
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): ViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.adapter, parent, false)
        return ViewHolder(view)
    }

    /**
     * Views are recycled, so each bind resets every visual state and replaces every listener set
     * on the holder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The double-bang makes binding fail at once when the adapter was built with a null
        // context. After it, context counts as non-null for the rest of the method.
        holder.addToCartCounterLayout.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_add_to_button, context!!))
        if (context.resources != null) {
            holder.addToCartButton.setTextColor(context.resources.getColor(R.color.app_base_color))
        }
        holder.addToCartButton.setBackgroundDrawable(DynamicResources.getShapeDrawable(R.drawable.bg_add_to_card_button, context))

        // Card width comes from a screen-width helper and is set again on every bind.
        holder.cardView.setLayoutParams(createLayoutParamForScreenWidth(context))
        val itemModel: RecognizeProductModel = this.departmentModels[position]
        // Whenever inCatalog exists, the badge follows the catalog entry's flag, even if the row's
        // own flag differs.
        holder.hasModificationImageView.setVisibility(if (itemModel.inCatalog?.hasModifications ?: itemModel.hasModifications)
            android.view.View.VISIBLE else android.view.View.GONE)
        // Makes links inside the HTML-rendered title clickable.
        holder.nameTextView.setMovementMethod(LinkMovementMethod.getInstance())
        // Builds the grey suffix text. For example, volume "500" and units "ml" give "500 ml", and
        // a pack quantity of 6.0 turns that into "6.0 x 500 ml", because Double.toString keeps the
        // ".0".
        var volumeUnits: String = (itemModel.volume ?: "") + ' '.toString() + (itemModel.volumeUnits ?: "")
        val quantity: kotlin.Double = itemModel.inCatalog?.quantityInPack ?: itemModel.quantityInPack
        // A pack quantity of 1.0 or less leaves the suffix without the multiplier.
        if (quantity > 1.0) {
            volumeUnits = quantity.toString() + " x " + volumeUnits
        }
        // The suffix is added only when both volume and volumeUnits are non-empty. If either is
        // missing, the title shows alone with no brackets.
        holder.nameTextView.setText(Html.fromHtml(itemModel.title + if (!itemModel.volume.isNullOrEmpty()
            && !itemModel.volumeUnits.isNullOrEmpty())
            "<font color='#9f9f9f'>($volumeUnits)</font>"
        else
            ""))
        // This unit suffix is also passed to formatQuantityNumber for every count the row shows,
        // and to the discount dialog.
        var priceUnit: String
        val priceValueSale: String
        val priceValue: String
        val isSalePriceDefined: Boolean
        // The unit, both prices and the sale flag all come from the same source in one branch: the
        // catalog entry if present, else the row.
        val inCatalog: InCatalogModel? = itemModel.inCatalog
        if (inCatalog != null) {
            priceUnit = "/" + inCatalog.priceUnits.toLocalizedUnit(context)
            priceValueSale = context.getResources().getString(R.string.price_value_tx, currentCurrency, inCatalog.realSalePrice)
            priceValue = context.getResources().getString(R.string.price_value_tx, currentCurrency, inCatalog.price)
            isSalePriceDefined = inCatalog.isSalePriceDefined
        } else {
            priceUnit = "/" + itemModel.priceUnits.toLocalizedUnit(context)
            priceValueSale = context.getResources().getString(R.string.price_value_tx, currentCurrency, itemModel.realSalePrice)
            priceValue = context.getResources().getString(R.string.price_value_tx, currentCurrency, itemModel.price)
            isSalePriceDefined = itemModel.isSalePriceDefined
        }
        // The main price always shows realSalePrice. The regular price appears only as a
        // struck-through old price, and only when a sale is defined.
        holder.priceUnitTextView.setText(priceUnit)
        holder.priceTextView.setText(priceValueSale)
        if (isSalePriceDefined) {
            holder.priceOldTextView.setVisibility(android.view.View.VISIBLE)
            // OR-ing the strike flag keeps the view's other paint flags.
            holder.priceOldTextView.setPaintFlags(holder.priceOldTextView.getPaintFlags() or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG)
            holder.priceOldTextView.setText(priceValue)
        } else {
            holder.priceOldTextView.setVisibility(android.view.View.GONE)
        }
        // A null or empty URL loads the empty-image drawable directly. Otherwise the URL goes
        // through Helper.getUrlWithHeaders, and the same drawable stands in while loading, on
        // error and for a null result.
        val storeImage: String? = itemModel.inCatalog?.image ?: itemModel.image
        // The loaded URL and its check both prefer the catalog image.
        com.bumptech.glide.Glide.with(context)
                .load(if (!storeImage.isNullOrEmpty()) com.galtadex.melteto.base.utils.Helper.getUrlWithHeaders(storeImage) else R.drawable.ic_empty_image)
                .placeholder(R.drawable.ic_empty_image).error(R.drawable.ic_empty_image).fallback(R.drawable.ic_empty_image).into(holder.imageView)
        if (priceUnit.isEmpty()) {
            priceUnit = ""
        }

        // Both values follow the catalog-first rule and decide which cart control the row shows.
        val fullQuantityInCart: kotlin.Double = itemModel.inCatalog?.quantityFullInCart ?: itemModel.quantityFullInCart
        val hasModifications: kotlin.Boolean = itemModel.inCatalog?.hasModifications ?: itemModel.hasModifications

        // item is the number shown in the counter. A modification product with fullQuantityInCart
        // above 0 shows that total with the counter visible. Every other case uses quantityInCart,
        // where 0 or null shows the add button. For example, hasModifications true with
        // fullQuantityInCart 0 and quantityInCart 2 falls to the second branch and shows 2.
        val item: kotlin.Number? = if (hasModifications && fullQuantityInCart > 0.0) {
            holder.addToCartButton.setVisibility(android.view.View.GONE)
            holder.addToCartCounterLayout.setVisibility(android.view.View.VISIBLE)
            fullQuantityInCart
        } else {
            val count = itemModel.inCatalog?.quantityInCart?.toDouble() ?: itemModel.quantityInCart?.toDouble() ?: 0.0
            if (count == 0.0) {
                holder.addToCartButton.setVisibility(android.view.View.VISIBLE)
                holder.addToCartCounterLayout.setVisibility(android.view.View.GONE)
            } else {
                holder.addToCartButton.setVisibility(android.view.View.GONE)
                holder.addToCartCounterLayout.setVisibility(android.view.View.VISIBLE)

            }
            itemModel.inCatalog?.quantityInCart ?: itemModel.quantityInCart
        }
        // A null quantity is shown as 0.
        holder.itemCountTextView.setText(com.galtadex.melteto.base.utils.Helper.formatQuantityNumber(if (item != null) item.toDouble() else 0.0.toDouble(), priceUnit))
        // For a modification product, a tap on the count opens the same screen as a row tap.
        // Otherwise it opens a number-entry dialog filled with the current count.
        holder.itemCountTextView.setOnClickListener { view ->
            if (hasModifications) {
                holder.onClick(view)
            } else {
                val count: java.math.BigDecimal? = itemModel.inCatalog?.quantityInCart ?: itemModel.quantityInCart
                // Items that Helper.isQuantityTypeLb treats as weight get the full decimal text
                // and the dialog's decimal mode. Other items get only the integer part.
                val editTextDialog: android.app.Dialog? = com.galtadex.melteto.base.utils.DialogUtils.createDialogWithEdittextForOrders(context.getString(R.string.enter_value),
                        if (com.galtadex.melteto.base.utils.Helper.isQuantityTypeLb(itemModel.priceUnits))
                            count.toString()
                        else
                            count?.toInt().toString(), com.galtadex.melteto.base.utils.Helper.isQuantityTypeLb(itemModel.priceUnits),
                        context)
                // If the helper returns no dialog, the tap does nothing.
                if (editTextDialog == null) return@setOnClickListener
                val editText: android.widget.EditText = editTextDialog.findViewById<View>(R.id.edittext) as EditText
                val okButton: android.widget.Button = editTextDialog.findViewById<View>(R.id.okButton) as Button
                okButton.setOnClickListener(android.view.View.OnClickListener { v ->
                    com.galtadex.melteto.base.utils.Helper.closeKeyboard(context as Activity?)
                    // The dialog closes before the text is parsed, so bad input simply drops the
                    // entry.
                    editTextDialog.dismiss()
                    // Any exception here is swallowed, for example a NumberFormatException from
                    // non-numeric text. The quantity and counter then stay as they were.
                    try {
                        val model: RecognizeProductModel = departmentModels[position]
                        val value: String = editText.text.toString()
                        var parsedValue: kotlin.Double = value.toDouble()
                        val settings: ProductSettings? = model.inCatalog?.settings ?: model.settings
                        // Weight detection here is a case-insensitive "lb" substring test on
                        // priceUnits. The minus, plus and add buttons use the same test.
                        val isLB: kotlin.Boolean = model.priceUnits?.contains("lb", true) ?: false
                        val minValue: kotlin.Double = (if (isLB) settings?.weightMin?.toDoubleOrNull() else settings?.quantityMin?.toDoubleOrNull()) ?: 0.0
                        // Without a configured maximum the dialog caps input at 100, as the plus
                        // button does.
                        val maxValue: kotlin.Double = (if (isLB) settings?.weightMax?.toDoubleOrNull() else settings?.quantityMax?.toDoubleOrNull()) ?: 100.0
                        // A value above the maximum is clamped and reported in a dialog, while a
                        // value below the minimum is raised without a message. For example, with
                        // no settings, entering 150 stores 100 and shows the dialog, and entering
                        // -3 stores 0.
                        if (parsedValue > maxValue) {
                            parsedValue = maxValue
                            com.galtadex.melteto.base.utils.DialogUtils.createDialogWithOkButton(context.getString(R.string.max_value), context.getString(R.string.max_value_is, parsedValue.toString()), context)
                        } else if (parsedValue < minValue) {
                            parsedValue = minValue
                        }
                        // The write goes to the catalog entry when one exists, so the next read
                        // finds it.
                        if (departmentModels[position].inCatalog == null) {
                            departmentModels[position].quantityInCart = java.math.BigDecimal(parsedValue)
                        } else {
                            departmentModels[position].inCatalog?.quantityInCart = java.math.BigDecimal(parsedValue)
                        }
                        // A zero result brings back the add button. Any other value leaves the
                        // controls as they are.
                        if (parsedValue == 0.0) {
                            holder.addToCartButton.setVisibility(android.view.View.VISIBLE)
                            holder.addToCartCounterLayout.setVisibility(android.view.View.GONE)
                        }
                        holder.itemCountTextView.setText(com.galtadex.melteto.base.utils.Helper.formatQuantityNumber(parsedValue, priceUnit))
                        // Starts the debounced cart update, or opens the modification screen for
                        // modification products.
                        holder.changedProductCount(parsedValue)
                    } catch (ignored: java.lang.Exception) {
                    }
                })
            }
        }
        // Lowers the quantity by one step, stopping at the minimum or dropping to zero.
        holder.minusImageView.setOnClickListener { v ->
            val model: RecognizeProductModel = departmentModels[position]
            val minusSettings: ProductSettings? = model.inCatalog?.settings ?: model.settings
            val isLb = model.priceUnits?.contains("lb", true) ?: false
            val minQuantity = (if (isLb) minusSettings?.weightMin?.toDoubleOrNull() else minusSettings?.quantityMin?.toDoubleOrNull()) ?: 0.0
            // When the settings have no parsable step, weight items step by 0.25 and other items
            // by 1.0.
            val step = if (isLb) minusSettings?.weightStep?.toDoubleOrNull() ?: 0.25 else minusSettings?.quantityStep?.toDoubleOrNull() ?: 1.0
            val current: kotlin.Double? = model.inCatalog?.quantityInCart?.toDouble() ?: model.quantityInCart?.toDouble()
            var newValue = (current ?: 0.0) - step
            // select is true only when the current value equals the minimum exactly. From exactly
            // the minimum, the item is removed; from above it, the value stops at the minimum. For
            // example, with weightMin 0.5 and step 0.25: 0.75 becomes 0.5, 0.6 becomes 0.5, and
            // 0.5 becomes 0.0.
            val select = current == minQuantity
            // With no settings, a null current value gives -1.0, which is raised to the minimum of
            // 0.0.
            if (newValue < minQuantity) {
                newValue = if (select) 0.0 else minQuantity
            }
            if (departmentModels[position].inCatalog == null) {
                departmentModels[position].quantityInCart = java.math.BigDecimal(newValue)
            } else {
                departmentModels[position].inCatalog?.quantityInCart = java.math.BigDecimal(newValue)
            }
            // Only an exact zero brings back the add button.
            if (newValue == 0.0) {
                holder.addToCartButton.setVisibility(android.view.View.VISIBLE)
                holder.addToCartCounterLayout.setVisibility(android.view.View.GONE)
            }
            holder.itemCountTextView.setText(com.galtadex.melteto.base.utils.Helper.formatQuantityNumber(newValue, priceUnit))
            holder.changedProductCount(newValue)
        }
        // Raises the quantity by one step and stops at the maximum.
        holder.plusImageView.setOnClickListener { view ->
            val model: RecognizeProductModel = departmentModels[position]
            val settings: ProductSettings? = model.inCatalog?.settings ?: model.settings
            val isLB: kotlin.Boolean = model.priceUnits?.contains("lb", true) ?: false
            // With no configured maximum this falls back to 100, matching the input dialog.
            var maxValue: kotlin.Double = (if (isLB) settings?.weightMax?.toDoubleOrNull() else settings?.quantityMax?.toDoubleOrNull()) ?: 100.0
            val step: kotlin.Double = if (isLB) settings?.weightStep?.toDoubleOrNull() ?: 0.25 else settings?.quantityStep?.toDoubleOrNull() ?: 1.0
            val countValue: kotlin.Double = model.inCatalog?.quantityInCart?.toDouble() ?: model.quantityInCart?.toDouble() ?: 0.0
            // maxValue ends up as the value to store: newValue when it is within the limit, or the
            // unchanged cap with a dialog when it is not. For example, with quantityMax "10", a
            // count of 10 and a step of 1, 11 is over the limit, so the dialog shows and 10 is
            // stored and sent again.
            val newValue = countValue + step
            if (newValue > maxValue) {
                com.galtadex.melteto.base.utils.DialogUtils.createDialogWithOkButton(context.getString(R.string.max_value), context.getString(R.string.max_value_is, maxValue.toString()), context)
            } else {
                maxValue = newValue
            }
            if (departmentModels[position].inCatalog == null) {
                departmentModels[position].quantityInCart = java.math.BigDecimal(maxValue)
            } else {
                departmentModels[position].inCatalog?.quantityInCart = java.math.BigDecimal(maxValue)
            }
            holder.itemCountTextView.setText(com.galtadex.melteto.base.utils.Helper.formatQuantityNumber(maxValue, priceUnit))
            holder.changedProductCount(maxValue)
        }
        // The first add sets the quantity to the configured weightInitial or quantityInitial, or
        // to 1.0 if neither is set, and swaps the add button for the counter.
        holder.addToCartButton.setOnClickListener { view ->
            val model: RecognizeProductModel = departmentModels[position]
            val isLB: kotlin.Boolean = model.priceUnits?.contains("lb", true) ?: false
            val addSettings: ProductSettings? = model.inCatalog?.settings ?: model.settings
            val step: kotlin.Double = (if (isLB) addSettings?.weightInitial?.toDoubleOrNull() else addSettings?.quantityInitial?.toDoubleOrNull()) ?: 1.0
            if (departmentModels[position].inCatalog == null) {
                departmentModels[position].quantityInCart = java.math.BigDecimal(step)
            } else {
                departmentModels[position].inCatalog?.quantityInCart = java.math.BigDecimal(step)
            }
            holder.addToCartButton.setVisibility(android.view.View.GONE)
            holder.addToCartCounterLayout.setVisibility(android.view.View.VISIBLE)
            // This reads the quantity with the same precedence used when writing it above.
            val initial: java.math.BigDecimal = departmentModels[position].inCatalog?.quantityInCart ?: departmentModels[position].quantityInCart ?: java.math.BigDecimal.ZERO
            holder.itemCountTextView.setText(com.galtadex.melteto.base.utils.Helper.formatQuantityNumber(initial, priceUnit))
            holder.changedProductCount(initial.toDouble())
        }
        // The badge shows only when exist equals 1. The helper fills it from priceOrInCatalogPrice
        // and the currency symbol.
        val discountModel: com.galtadex.melteto.stores.model.DiscountModel? = itemModel.discountModel
        if (discountModel != null && discountModel.exist != null && discountModel.exist == 1) {
            holder.discountImageView.setVisibility(android.view.View.VISIBLE)
            com.galtadex.melteto.base.utils.Helper.getDiscountTextAndImage(itemModel.priceOrInCatalogPrice?.toDouble(), discountModel, holder.discountImageView, context, currentCurrency)
            // The dialog gets the badge's tag stored under R.integer.itemDiscountModel, the row
            // title and the prices worked out above. Its image prefers the discounted store
            // product's catalog image.
            holder.discountImageView.setOnClickListener { v ->
                val image: String? = discountModel.settings?.storeProduct?.inCatalog?.image ?: discountModel.settings?.storeProduct?.image
                com.galtadex.melteto.base.utils.Helper.showDiscountDialog(context, discountModel, holder.discountImageView.getTag(R.integer.itemDiscountModel), itemModel.title, image, priceValueSale, priceUnit, priceValue)
            }
        } else {
            holder.discountImageView.setVisibility(android.view.View.GONE)
        }
    }

    /**
     * Inner class, so it reads the adapter's list, context, store name and currency directly. It
     * holds the row's views and handles row taps and quantity changes.
     */
    open inner class ViewHolder(itemView: android.view.View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView), android.view.View.OnClickListener {
        var discountImageView: android.widget.ImageView
        var hasModificationImageView: android.widget.ImageView
        var imageView: android.widget.ImageView
        var nameTextView: android.widget.TextView
        var priceTextView: android.widget.TextView
        var priceOldTextView: android.widget.TextView
        var priceUnitTextView: android.widget.TextView
        var cardView: androidx.cardview.widget.CardView
        var addToCartButton: android.widget.Button
        var minusImageView: android.widget.ImageView
        var addToCartCounterLayout: android.widget.LinearLayout
        var itemCountTextView: android.widget.TextView
        var plusImageView: android.widget.ImageView
        /**
         * Per-row debounce timer, replaced on every count change for products without
         * modifications.
         */
        var timer: java.util.Timer? = null

        override fun onClick(view: android.view.View?) {
            // Uses the same catalog-first rule as binding. It reads adapterPosition at tap time,
            // not the position from the last bind.
            val isHasModifications = departmentModels[adapterPosition].inCatalog?.hasModifications ?: departmentModels[adapterPosition].hasModifications
            if (isHasModifications) {
                val intent = android.content.Intent(context, com.galtadex.melteto.presentation.product_modification_details.ProductModificationsDetailsActivity::class.java)
                intent.putExtra("product", departmentModels[adapterPosition] as Parcelable)
                intent.putExtra("storeModel", (context as com.galtadex.melteto.stores.view.activity.StoreTabsActivity).storeModel as? Parcelable)
                // Modification products open with a transition from the row's image view.
                com.kogitune.activity_transition.ActivityTransitionLauncher.with(this@DepartmentsProductAdapter.context as Activity?).from(itemView.findViewById<ImageView>(R.id.imageView)).launch(intent)
            } else {
                val token: String? = com.galtadex.melteto.base.utils.MelteToPrefs.accessToken
                // A null or empty access token sends the user to authentication instead of product
                // details.
                if (token == null || token.isEmpty()) {
                    com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity.start(itemView.context)
                } else {
                    // If the host activity has no store model, the tap does nothing.
                    val storeModel: StoreModel? = (context as com.galtadex.melteto.stores.view.activity.StoreTabsActivity).storeModel
                    if (storeModel != null) {
                        com.galtadex.melteto.presentation.product_details.ProductDetailsActivity.start(itemView.context, departmentModels[adapterPosition], storeModel)
                    }
                }
            }
        }

        /**
         * For modification products, a count change opens the modification details screen and the
         * count is not used. For other products, the count goes to the cart after the debounce.
         */
        fun changedProductCount(count: kotlin.Double) {
            val isHasModifications = departmentModels[adapterPosition].inCatalog?.hasModifications ?: departmentModels[adapterPosition].hasModifications
            if (isHasModifications) {
                val intent = android.content.Intent(context, com.galtadex.melteto.presentation.product_modification_details.ProductModificationsDetailsActivity::class.java)
                intent.putExtra("product", departmentModels[adapterPosition] as Parcelable)
                intent.putExtra("storeModel", (context as com.galtadex.melteto.stores.view.activity.StoreTabsActivity).storeModel as? Parcelable)
                // Unlike a row tap, this opens the screen with a plain startActivity and no
                // transition.
                context!!.startActivity(intent)
            } else {
                // Debounce cart updates: only the last change within 500 ms is sent
                timer?.cancel()
                timer = java.util.Timer()
                // The task posts its work to the main thread, so addOrDeleteItemFromCard is
                // called on the UI thread. Each call cancels the previous Timer, so rapid taps on
                // one row send only the last count.
                timer?.schedule(object : java.util.TimerTask() {
                    override fun run() {
                        android.os.Handler(android.os.Looper.getMainLooper()).post {
                        try {
                            // adapterPosition is read when the posted task runs, not when the
                            // count changed. The call is skipped if the list no longer reaches
                            // that position, and any exception is logged.
                            if (departmentModels.size > adapterPosition) {
                                (context as com.galtadex.melteto.base.views.activity.BaseActivity).addOrDeleteItemFromCard(storeName, count, departmentModels[adapterPosition], currency = currentCurrencyVal)
                            }
                        } catch (e: kotlin.Exception) {
                            android.util.Log.e("Error", e.localizedMessage, e)
                        }
                        }
                    }
                }, 500)
            }
        }

        /**
         * Every id must exist in the layout, or the double-bang makes holder creation throw.
         */
        init {
            discountImageView = (itemView.findViewById<View>(R.id.discountImageView) as android.widget.ImageView?)!!
            hasModificationImageView = (itemView.findViewById<View>(R.id.hasModificationImageView) as android.widget.ImageView?)!!
            imageView = (itemView.findViewById<View>(R.id.imageView) as android.widget.ImageView?)!!

            nameTextView = (itemView.findViewById<View>(R.id.nameTextView) as android.widget.TextView?)!!
            priceTextView = (itemView.findViewById<View>(R.id.priceTextView) as android.widget.TextView?)!!
            priceOldTextView = (itemView.findViewById<View>(R.id.priceOldTextView) as android.widget.TextView?)!!
            priceUnitTextView = (itemView.findViewById<View>(R.id.priceUnitTextView) as android.widget.TextView?)!!
            cardView = (itemView.findViewById<View>(R.id.cardView) as androidx.cardview.widget.CardView?)!!
            addToCartButton = (itemView.findViewById<View>(R.id.addToCartButton) as android.widget.Button?)!!
            minusImageView = (itemView.findViewById<View>(R.id.minusImageView) as android.widget.ImageView?)!!
            addToCartCounterLayout = (itemView.findViewById<View>(R.id.addToCartCounterLayout) as android.widget.LinearLayout?)!!
            itemCountTextView = (itemView.findViewById<View>(R.id.itemCountTextView) as android.widget.TextView?)!!
            plusImageView = (itemView.findViewById<View>(R.id.plusImageView) as android.widget.ImageView?)!!
            // Sends taps anywhere on the row to onClick.
            itemView.setOnClickListener(this)
        }
    }

    /**
     * A null list keeps the current rows but still rebinds them all.
     */
    fun updateData(productList: java.util.ArrayList<RecognizeProductModel>?) {
        if (productList != null) {
            departmentModels = productList
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return departmentModels.size
    }


    /**
     * All rows share one view type, so RecyclerView recycles any holder for any row.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    companion object {
        /**
         * Click on a row part: opens the product like a tap on the row.
         */
        fun onClickLambda(flag: Boolean, holder: ViewHolder, model: RecognizeProductModel, adapter: DepartmentsProductAdapter, index: Int, ref: kotlin.jvm.internal.Ref.ObjectRef<*>?, v: View?) {
            holder.onClick(v)
        }
    }
}

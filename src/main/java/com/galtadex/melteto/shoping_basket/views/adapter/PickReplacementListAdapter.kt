/*
 * Drives a one-group expandable list of the cart's non-free temporary products, read fresh from
 * MelteToPrefs.cartInfo on each call; each row shows price details and lets the user set a
 * replacement type or a picked replacement product. getChildView chooses one of three displays: a
 * replacement product already attached to the product, one cached in the host
 * PickReplacementActivity's readyChooseReplacements, or one fetched from the recognize-products
 * API, which fills that cache and redraws the list. The row's dialog either opens
 * ChooseReplacementActivity for a result, or posts a type to the server, reloads the cart and
 * calls updateData. Context is cast to PickReplacementActivity, Activity and BaseActivity on those
 * paths, so it must be of those types there.
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.BaseExpandableListAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.shoping_basket.model.ChooseReplacementModel
import com.galtadex.melteto.shoping_basket.views.activity.ChooseReplacementActivity
import com.galtadex.melteto.shoping_basket.views.activity.PickReplacementActivity
import com.galtadex.melteto.stores.model.DiscountType
import com.galtadex.melteto.stores.model.RecognizeProductModel

/**
 * replaceTypeList holds replacement type keys in the order the dialog offers them, and its first
 * entry is the label for rows with no type set locally or on the server.
 */
class PickReplacementListAdapter(val context: Context, private val replaceTypeList: ArrayList<String>?) : BaseExpandableListAdapter() {
    private var mLayoutInflater: LayoutInflater? = LayoutInflater.from(context)
    val gson = Gson()
    /**
     * Currency prefix passed into price_value_tx for each row; stays "$" unless the caller assigns
     * another value.
     */
    var currentCurrency: String = "$"
    /**
     * Latest note text per product id, overwritten with the whole EditText content on each
     * keystroke.
     */
    var noteMap: HashMap<String, String> = HashMap()
    /**
     * Type key picked in the dialog per product id. Each bind copies it into the option text's
     * tag, so a recycled row view shows its own product's choice and not the one from the product
     * it showed before.
     */
    private val chosenTypes = HashMap<String?, String>()

    /**
     * Only one group, the cart's store, so groupPosition is ignored everywhere below.
     */
    override fun getGroupCount(): Int {
        return 1
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Counts only non-null products whose isFree is exactly false, so a null isFree is left
        // out as well; for example, four products with one free and one null give two rows.
        return MelteToPrefs.cartInfo?.temporaryProducts?.filter { it != null && it.isFree == false }?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): Any {
        // Falls back to an empty string when there is no cart or no store title.
        return MelteToPrefs.cartInfo?.storeTitle ?: ""
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return MelteToPrefs.cartInfo?.temporaryProducts?.get(childPosition)
    }

    override fun getGroupId(groupPosition: Int): Long {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Same position-based scheme as getGroupId.
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        // Reuses a recycled header view when the list supplies one and inflates only otherwise.
        convertView = convertView ?: mLayoutInflater?.inflate(R.layout.item_group_orders_list, parent, false)
        val priceTextView = convertView?.findViewById<TextView>(R.id.groupPriceTextView)
        val titleTextView = convertView?.findViewById<TextView>(R.id.groupTitleTextView)
        titleTextView?.text = MelteToPrefs.cartInfo?.storeTitle
        // The count uses the unfiltered temporaryProducts size, so free items are included, and
        // many_items is added only above one; for example, a size of 3 gives "3" plus many_items,
        // while a size of 1 gives "1" and "".
        priceTextView?.text = context.resources.getString(
            R.string.items_tx,
            MelteToPrefs.cartInfo?.temporaryProducts?.size.toString(),
            if ((MelteToPrefs.cartInfo?.temporaryProducts?.size?:0) > 1) context.getString(R.string.many_items) else ""
        )
        return convertView!!
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        // Row views are recycled, so every visibility, text and tag below is set on each bind, not
        // only on first inflation.
        convertView = convertView ?: mLayoutInflater?.inflate(R.layout.item_child_replace_list, parent, false)
        val img = convertView?.findViewById<ImageView>(R.id.imageView)
        val rightArrowImageView = convertView?.findViewById<ImageView>(R.id.rightArrowImageView)
        val titleTextView = convertView?.findViewById<TextView>(R.id.titleTextView)
        val eachPriceTextView = convertView?.findViewById<TextView>(R.id.eachPriceTextView)
        val eachPriceOldTextView = convertView?.findViewById<TextView>(R.id.eachPriceOldTextView)
        val eachUnitTextView = convertView?.findViewById<TextView>(R.id.eachUnitTextView)
        val replaceOptionLayout = convertView?.findViewById<LinearLayout>(R.id.replaceOptionLayout)
        val replaceOptionTextView = convertView?.findViewById<TextView>(R.id.replaceOptionTextView)

        val replaceItemLayout = convertView?.findViewById<LinearLayout>(R.id.replaceItemLayout)
        val replaceItemImageView = convertView?.findViewById<ImageView>(R.id.replaceItemImageView)
        val replaceItemTitleTextView = convertView?.findViewById<TextView>(R.id.replaceItemTitleTextView)

        val addNoteEditText = convertView?.findViewById<EditText>(R.id.addNoteEdittext)
        val replacementMessageView = convertView?.findViewById<View>(R.id.text_view_replacement_message)

        // handling product
        val product = MelteToPrefs.cartInfo?.temporaryProducts?.filter { it != null && it.isFree == false }?.getOrNull(childPosition)
        // The tag carries the type key in effect for this bind. It is null unless a type was
        // picked in this adapter, and then the branches below fall back to the server's
        // replacementType or the default.
        replaceOptionTextView?.tag = chosenTypes[product?.id]
        // The watcher from an earlier bind of this view is removed before a new one is added, so
        // typing writes the note only under this row's product id. Keys are product
        // ids; a product with no id is stored under null.
        (addNoteEditText?.tag as? TextWatcher)?.let { addNoteEditText?.removeTextChangedListener(it) }
        addNoteEditText?.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                (noteMap as MutableMap<String?, String>)[product?.id] = addNoteEditText.text.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
            }
        }.also { addNoteEditText?.tag = it })
        // A product with a chooseReplacementModel goes straight to the replacement-product
        // display. Otherwise a non-empty replacementId means a product still has to be resolved,
        // and an empty one means only a type label is shown.
        if (product?.chooseReplacementModel == null) {
            // With no replacement product id the row shows the type label and hides the
            // replacement product layout.
            if (product?.replacementId.isNullOrEmpty()) {
                replaceOptionTextView?.visibility = View.VISIBLE
                replaceItemLayout?.visibility = View.GONE
                // With no local choice and no server type, the default is the first key in
                // replaceTypeList. Known keys map to string resources, and any other key gets
                // underscores turned into spaces and is capitalized, so "some_type" shows as "Some
                // type".
                if (replaceOptionTextView?.tag == null && product?.replacementType == null) {
                    replaceOptionTextView?.text = when (replaceTypeList?.get(0)) {
                        "best_match" -> context.getString(R.string.best_match)
                        "picked_replacement" -> context.getString(R.string.pick_replacement)
                        "dont_replace" -> context.getString(R.string.dont_replace)
                        else -> replaceTypeList?.get(0)?.replace("_", " ")?.capitalize()
                    }
                    // The key lives in the tag only for this bind; the next bind resets the tag
                    // from chosenTypes.
                    replaceOptionTextView?.tag = replaceTypeList?.get(0)
                }
                else {
                    // When the discount rule holds, the label is always dont_replace, whatever
                    // type is stored, which matches the dialog offering only that option.
                    if(isDiscountApplied(product)) {
                        replaceOptionTextView?.text = context.getString(R.string.dont_replace)
                    }
                    else {
                                // A key picked locally wins over the server's replacementType, and
                                // the comparisons below ignore case because of lowercase.
                                val replacement_type = if (replaceOptionTextView?.tag == null) product?.replacementType else replaceOptionTextView?.tag as String
                                if (replacement_type?.lowercase() == "dont_replace") {
                                    replaceOptionTextView?.text = context.getString(R.string.dont_replace)
                                } else if (replacement_type?.lowercase() == "best_match") {
                                    replaceOptionTextView?.text = context.getString(R.string.best_match)
                                } else if (replacement_type?.lowercase() == "picked_replacement") {
                                    replaceOptionTextView?.text = context.getString(R.string.pick_replacement)
                                } else {
                                    // Unknown keys are shown the same way as an unknown default
                                    // key.
                                    replaceOptionTextView?.text = replacement_type?.replace("_", " ")?.capitalize()
                                }
                    }


                }

            }
            else {
                // get replacement product
                val readyReplacement = (context as PickReplacementActivity).readyChooseReplacements[product?.replacementId]
                // On a cache hit the model is attached to the product and the product is written
                // back into cartInfo, so later binds take the attached-replacement branch without
                // looking up the cache.
                if (readyReplacement != null) {
                    product?.chooseReplacementModel = readyReplacement
                    product?.let {
                        MelteToPrefs.cartInfo?.temporaryProducts?.set(childPosition, it)
                    }
                }
                else {
                    // On a miss this asks for one catalog product (page 1, one per page) matching
                    // replacementId in the cart's store, and the token is added only when it is
                    // non-empty.
                    var loadData = MelteToApiServices.Factory.createRecognizeProductsApiObservable(
                        mutableMapOf(
                            "params[storeId]" to (MelteToPrefs.cartInfo?.storeId),
                            "params[storeProductId]" to (product?.replacementId),
                            "params[onlyFromCatalog]" to (1),
                            "params[confines][page]" to (1),
                            "params[confines][perPage]" to (1),
                            "params[withSettings]" to (1),
                        ).apply {
                            MelteToPrefs.accessToken.let {
                                if (it.isNullOrEmpty() == false)
                                    this["params[token]"] = it
                            }
                        }
                    )
                    RetrofitConfig.subscribe(
                        loadData,
                        onNext = {
                            var products = gson.fromJson<List<RecognizeProductModel>>(gson.toJson(it.data["recognizedAs"]), object : TypeToken<List<RecognizeProductModel>>() {}.type)
                            if(products?.isEmpty() == false)
                            {
                                // Only the first recognized product is used; a null or empty
                                // result leaves the cache unchanged.
                                val recognizedProduct = products[0]
                                // selectedOptions is always 1 for a replacement built here.
                                var replacement = ChooseReplacementModel(
                                    title = recognizedProduct.title,
                                    selectedOptions = 1,
                                    id = recognizedProduct.id,
                                    image = recognizedProduct.image,
                                )
                                // The cache key is the replacementId, and notifyDataSetChanged
                                // rebinds so the cache-hit path above attaches the model to the
                                // product.
                                product?.replacementId?.let { it1 ->
                                    (context as PickReplacementActivity).readyChooseReplacements[it1] = replacement
                                    notifyDataSetChanged()
                                }
                            }

                        },
                        context as Activity
                    )
                }
                // The product layout is shown right away, so while a request is pending the model
                // is still null and the title is formatted with an empty string.
                replaceOptionTextView?.visibility = View.GONE
                replaceItemLayout?.visibility = View.VISIBLE
                val urlImg = product?.chooseReplacementModel?.image
                // Images go through Helper.getUrlWithHeaders, and ic_empty_image is shown while
                // loading, on error and for a null model.
                if (!urlImg.isNullOrEmpty()) Glide.with(context)
                    .load(Helper.getUrlWithHeaders(urlImg))
                    .placeholder(R.drawable.ic_empty_image)
                    .error(R.drawable.ic_empty_image)
                    .fallback(R.drawable.ic_empty_image)
                    .into(replaceItemImageView!!)
                replaceItemTitleTextView?.text = context.getString(R.string.selected_as_replacement, product?.chooseReplacementModel?.title ?: "")
            }
        }
        else {
            // Reached when a replacement product is already attached, either from the cache path
            // or from the product data itself.
            replaceOptionTextView?.visibility = View.GONE
            replaceItemLayout?.visibility = View.VISIBLE
            val urlImg = product?.chooseReplacementModel?.image
            if (!urlImg.isNullOrEmpty()) Glide.with(context)
                .load(Helper.getUrlWithHeaders(urlImg))
                .placeholder(R.drawable.ic_empty_image)
                .error(R.drawable.ic_empty_image)
                .fallback(R.drawable.ic_empty_image)
                .into(replaceItemImageView!!)
            replaceItemTitleTextView?.text = context.getString(R.string.selected_as_replacement, product?.chooseReplacementModel?.title)
        }
        // The listener is replaced on every bind, so it always acts on the product bound last to
        // this view.
        replaceOptionLayout?.setOnClickListener {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(context.getString(R.string.replacement_type))
            // The checked index is read from the layout's tag as an Int and is 0 when none is
            // stored. It indexes itemList built below, so it only matches while that list keeps
            // the same filtering.
            val selected = if (replaceOptionLayout?.tag == null) 0 else (replaceOptionLayout.tag as Int)
            val itemList = ArrayList<String>()
            // replacement type keys, index-aligned with itemList
            val itemTypes = ArrayList<String>()
            // Labels and keys are built in replaceTypeList order. With the discount rule only
            // dont_replace is kept; otherwise picked_replacement is kept only when
            // hasPossibleReplacement is true, along with dont_replace and best_match, and other
            // keys are dropped. For example, [best_match, picked_replacement, dont_replace] with
            // no possible replacement gives the best_match and dont_replace labels.
            replaceTypeList?.forEach {
                if(isDiscountApplied(product))
                {
                    if(it.equals("dont_replace", true)) {
                        itemList.add(context.getString(R.string.dont_replace))
                        itemTypes.add(it)
                    }
                }else {
                    if (it.equals(
                            "picked_replacement",
                            true
                        ) && product?.hasPossibleReplacement == true
                    ) {
                        itemList.add(context.getString(R.string.pick_replacement))
                        itemTypes.add(it)
                    }
                    if (it.equals("dont_replace", true)) {
                        itemList.add(context.getString(R.string.dont_replace))
                        itemTypes.add(it)
                    }
                    if (it.equals("best_match", true)) {
                        itemList.add(context.getString(R.string.best_match))
                        itemTypes.add(it)
                    }
                }

            }
            // which indexes itemList and itemTypes alike, since both were appended together.
            builder.setSingleChoiceItems(ArrayAdapter(context, android.R.layout.simple_list_item_1, itemList), selected) { dialog, which ->
                if (itemTypes[which].equals("picked_replacement", true)) {
                    // Picking a product opens ChooseReplacementActivity with the product and its
                    // current choice under request code 1; the result goes to the activity, and
                    // this adapter stores nothing for that path.
                    val intent = Intent(context, ChooseReplacementActivity::class.java)
                    intent.putExtra("data", product)
                    intent.putExtra("choosed", product?.chooseReplacementModel)
                    (context as PickReplacementActivity).startActivityForResult(intent, 1)
                } else {
                    // Choosing a type clears any chosen product on the server; the cart is fetched
                    // again when it answers, so the row shows the type and not the old product.
                    replaceOptionLayout.tag = which
                    replaceOptionTextView?.text = itemList[which]
                    replaceOptionTextView?.tag = itemTypes[which]
                    // Kept per product id so later binds of any recycled view restore this choice.
                    chosenTypes[product?.id] = itemTypes[which]
                    // Posts the chosen key for this product; on success the activity reloads the
                    // cart and updateData redraws the rows from the new cart data.
                    RetrofitConfig.subscribe(
                        MelteToApiServices.Factory.createSetPossibleReplacementTypes(
                            mapOf(
                                "params[token]" to MelteToPrefs.accessToken,
                                "params[storeId]" to MelteToPrefs.cartInfo?.storeId,
                                "params[storeProductId]" to product?.id,
                                "params[replacementType]" to itemTypes[which]
                            )
                        ),
                        {
                            (context as BaseActivity).getCartInfo { updateData() }
                        },
                        context as BaseActivity
                    )
                }
                // The dialog closes after either path.
                dialog.dismiss()
            }
            // Close only dismisses the dialog and changes nothing.
            builder.setPositiveButton(context.getString(R.string.close_text)) { dialog, _ ->
                dialog.dismiss()
            }
            val dialog = builder.create()
            dialog.show()
        }
        // The product image is loaded only when its URL is non-empty.
        if (!product?.productImage.isNullOrEmpty()) Glide.with(context)
            .load(Helper.getUrlWithHeaders(product?.productImage))
            .into(img!!)
        titleTextView?.text = product?.productTitle
        // The sale price is preferred over the list price, with an empty string when both are
        // null.
        eachPriceTextView?.text = context.resources.getString(R.string.price_value_tx, currentCurrency, product?.salePrice ?: product?.price ?: "")
        eachUnitTextView?.text = " / ${product?.priceUnits.toLocalizedUnit(context)}"
        rightArrowImageView?.setImageTintList(ColorStateList.valueOf(context.resources.getColor(R.color.app_base_color)))
        // The list price is shown struck through only when a sale price is defined, and otherwise
        // that view is hidden.
        if (product?.isSalePriceDefined == true) {
            eachPriceOldTextView?.visibility = View.VISIBLE
            eachPriceOldTextView?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
            eachPriceOldTextView?.text = product?.price
        } else {
            eachPriceOldTextView?.visibility = View.GONE
        }
        return convertView!!
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        // Rows are not selectable; interaction happens only through the option layout's click
        // listener.
        return false
    }

    /**
     * True only for ONE_FREE or QUANTITY discounts when the quantity in cart reaches minAmount. A
     * missing or non-numeric minAmount counts as 3.0 and a null quantity as 0, so minAmount "2"
     * with quantity 2 gives true, while no minAmount with quantity 2 gives false.
     */
    private fun isDiscountApplied(product: RecognizeProductModel?) : Boolean {
        if (product?.discount?.type == DiscountType.ONE_FREE.name || product?.discount?.type == DiscountType.QUANTITY.name) {
            val minValue = product.discount?.settings?.minAmount?.toDoubleOrNull() ?: 3.0
            val countValue = product.quantityInCart?.toDouble() ?: 0.0
            if (countValue >= minValue) {
                return true
            }
        }
        return false
    }

    /**
     * Called after the cart is fetched again, so every row is rebound from the updated cartInfo.
     */
    fun updateData() {
        this.notifyDataSetChanged()
    }
}

/*
 * Binds one product card: its image, its title with pack volume, the current and struck-out
 * prices, a discount badge and a modification marker. For most fields the product's inCatalog
 * entry is used when present, and the product's own fields are the fallback. Tapping the card
 * opens one of three screens: modifications, login or product details. At the end of each bind,
 * the quantity controls are given to ProductCountingHelper.
 */
package com.galtadex.melteto.presentation.store_home.adapter.holder

import android.content.Intent
import android.graphics.Paint
import android.os.Parcelable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.GlideApp
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.presentation.custom_view.EachLbSwitchView
import com.galtadex.melteto.presentation.custom_view.ProductDiscountView
import com.galtadex.melteto.presentation.product_details.ProductDetailsActivity
import com.galtadex.melteto.presentation.product_modification_details.ProductModificationsDetailsActivity
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder
import com.galtadex.melteto.shared.helper.ProductCountingHelper
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel

class ItemProductNewViewHolder(val view: View, val storeModel: StoreModel, val listener: ProductCountingHelper.ProductItemListener) : BaseViewHolder<RecognizeProductModel>(view) {

    var storeName: String? = null
    /**
     * These are fallbacks for when the store has no currency symbol or code. They are read once at
     * construction and used in every price string.
     */
    var currentCurrency = storeModel.currencySymbol ?: "$"
    var currentCurrencyVal = storeModel.currency ?: "USD"
    private val imageView: ImageView = itemView.findViewById(R.id.item_product_image_view)
    private val nameTextView: TextView = itemView.findViewById(R.id.item_product_name_text_view)
    private val discountImageView: ImageView = itemView.findViewById(R.id.item_product_discount_image_view)
    private val hasModificationImageView: ImageView = itemView.findViewById(R.id.item_product_modification_image_view)
    private val productEtalonLayoutView: EachLbSwitchView = itemView.findViewById(R.id.item_product_etalon_switch_layout)
    private val productDiscountLayout: ProductDiscountView = itemView.findViewById(R.id.item_product_discount_layout)
    private val approxWeightText: TextView = itemView.findViewById(R.id.item_product_approx_weight_text_View)
    private val priceTextView: TextView = itemView.findViewById(R.id.item_product_price_text_view)
    private val priceOldTextView: TextView = itemView.findViewById(R.id.priceOldTextView)
    private val priceUnitTextView: TextView = itemView.findViewById(R.id.priceUnitTextView)


    override fun bind(item: RecognizeProductModel) {

        var priceUnitText = ""

        var priceText = ""

        var priceOldText = ""

        val inCatalog = item.inCatalog

        val hasModifications: Boolean?

        hasModifications = inCatalog?.hasModifications

        // The inCatalog flag takes priority; the product's own flag is used when there is no
        // inCatalog entry or its flag is null.
        hasModificationImageView.visibility = if (hasModifications ?: item.hasModifications) View.VISIBLE else View.GONE

        val image = inCatalog?.image ?: item.image

        // The image is loaded resized to 600 by 300.
        GlideApp.with(itemView.context)
            .load(Helper.getUrlWithHeaders(image))
            .override(600, 300)
            .into(imageView)

        // Lets any links inside the HTML title be tapped.
        nameTextView.movementMethod = LinkMovementMethod.getInstance()
        var volumeText = (item.volume ?: "") + " " + (item.volumeUnits ?: "")
        var itemQuantityInPack = inCatalog?.quantityInPack
        if (itemQuantityInPack == null) {
            itemQuantityInPack = item.quantityInPack
        }
        // With a volume of 0.5 and units of l, a pack quantity above 1 is added in front, giving
        // "<quantity> x 0.5 l"; a quantity of 1 or less leaves just "0.5 l".
        if (itemQuantityInPack > 1.0) {
            volumeText = "$itemQuantityInPack x $volumeText"

        }
        var volumeName = ""

        // The grey bracketed volume is added only when both volume and units are non-empty, so a
        // pack count is never shown on its own.
        if (!item.volume.isNullOrEmpty() && !item.volumeUnits.isNullOrEmpty()) {
            volumeName = "<font color='#9f9f9f'>($volumeText)</font>"
        }


        nameTextView.text = Html.fromHtml("${item.title}$volumeName")



        val isDefined: Boolean

        //price
        var priceUnits: String?

        if (inCatalog != null) {
            // When there is an inCatalog entry, every price part comes from it. The current price
            // is realSalePrice and the old price is price, both formatted with the currency
            // symbol.
            priceUnits = inCatalog.priceUnits
            priceUnitText = "/" + priceUnits.toLocalizedUnit(itemView.context)
            priceText = itemView.context.resources.getString(R.string.price_value_tx, currentCurrency, inCatalog.realSalePrice)
            val priceDiscount = inCatalog.price
            isDefined = inCatalog.isSalePriceDefined

            priceOldText = itemView.context.resources.getString(R.string.price_value_tx, currentCurrency, priceDiscount)


        } else {
            priceUnits = item.priceUnits
            priceUnitText = "/" + priceUnits.toLocalizedUnit(itemView.context)
            priceText = itemView.context.resources.getString(R.string.price_value_tx, currentCurrency, item.realSalePrice)
            val priceDiscount: String? = item.price
            isDefined = item.isSalePriceDefined

            priceOldText = itemView.context.resources.getString(R.string.price_value_tx, currentCurrency, priceDiscount)
        }

        //discount
        val discountModel = item.discountModel
        // isSalePriceDefined decides whether the regular price appears struck through beside the
        // sale price.
        if (isDefined) {
            priceOldTextView.visibility = View.VISIBLE
            priceOldTextView.paintFlags = priceOldTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            priceOldTextView.text = priceOldText
        } else {
            priceOldTextView.visibility = View.GONE
        }
        // The badge is shown only when a discount model exists and its exist value equals 1.
        // Helper sets the badge's text and image using the product or inCatalog price.
        if (discountModel != null && discountModel.exist == 1) {
            discountImageView.visibility = View.VISIBLE
            Helper.getDiscountTextAndImage(item.priceOrInCatalogPrice?.toDouble(), discountModel, discountImageView, itemView.context, currentCurrency)
            discountImageView.setOnClickListener {
                // The dialog image uses the discounted product's inCatalog image first and falls
                // back to that product's own image.
                var image = discountModel.settings?.storeProduct?.inCatalog?.image

                if (image == null) {
                    image = discountModel.settings?.storeProduct?.image
                }

                // The dialog receives the same price strings shown on the card, plus whatever the
                // badge view holds under the itemDiscountModel tag.
                Helper.showDiscountDialog(
                    itemView.context,
                    discountModel,
                    discountImageView.getTag(R.integer.itemDiscountModel), item.title, image, priceText, priceUnitText, priceOldText
                )
            }
        } else {
            discountImageView.visibility = View.GONE
        }


        priceUnitTextView.text = priceUnitText
        priceTextView.text = priceText



        itemView.setOnClickListener {

            // The order of these checks matters. A product with modifications opens the
            // modifications screen with no login check. Any other product needs a non-empty access
            // token, or the login screen opens instead.
            if (item.inCatalog?.hasModifications ?: item.hasModifications) {

                val intent = Intent(itemView.context, ProductModificationsDetailsActivity::class.java)
                intent.putExtra("product", item)
                // If StoreModel is not Parcelable, the cast gives null and the extra carries no
                // store.
                intent.putExtra("storeModel", storeModel as? Parcelable)
                itemView.context.startActivity(intent)

            } else if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                AuthenticationActivity.start(itemView.context)
            } else {
                ProductDetailsActivity.start(itemView.context, item, storeModel)
            }
        }


        // Built on every bind from the store, the context, this item, the weight text, the
        // discount layout, the unit switch and the listener.
        val productCountingHelper: ProductCountingHelper = view.let { ProductCountingHelper(storeModel, it.context, item, approxWeightText, productDiscountLayout, productEtalonLayoutView, listener) }
    }
}

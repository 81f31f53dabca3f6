/*
 * Binds each RecognizeProductModel to a product card showing its image, title with pack volume,
 * current and struck-through old price, a discount badge, and a click that leads to the
 * modifications screen, login or product details. For the image, modification flag, pack quantity,
 * price units, prices and sale flag, values from inCatalog win whenever it is non-null, and the
 * model's own fields are the fallback. The diff callback defers to DifItem when both items
 * implement it. Each bind also hands the card's weight, discount and switch views to a new
 * ProductCountingHelper with the shared listener.
 */
package com.galtadex.melteto.ui.adapters.storeAdapters

import android.content.Intent
import android.graphics.Paint
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil

import com.bumptech.glide.request.RequestOptions
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.base.utils.GlideApp
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.databinding.AdapterProductItemBinding
import com.galtadex.melteto.presentation.product_details.ProductDetailsActivity
import com.galtadex.melteto.presentation.product_modification_details.ProductModificationsDetailsActivity
import com.galtadex.melteto.shared.helper.ProductCountingHelper
import com.galtadex.melteto.shared.helper.extensions.screenWidth
import com.galtadex.melteto.shared.utils.DifItem
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.ui.base.BaseListAdapter
import com.galtadex.melteto.ui.base.BaseViewHolder

/**
 * storeModel may be null and is passed on to the counting helper and the opened screens.
 * isSetWeight narrows every card to a fixed fraction of the screen width.
 */
class ProductAdapter(
    val storeModel: StoreModel?,
    val currentCurrency: String,
    val listener: ProductCountingHelper.ProductItemListener,
    val isSetWeight: Boolean = false
) : BaseListAdapter<RecognizeProductModel, AdapterProductItemBinding>(
    object: DiffUtil.ItemCallback<Any>(){
        /**
         * When either item is not a DifItem, any new RecognizeProductModel counts as the same
         * item. Any exception thrown during the comparison yields false.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return try {
                if(oldItem is DifItem<*> && newItem is DifItem<*>) (oldItem as DifItem<Any>).areItemsTheSame(newItem) else newItem is RecognizeProductModel
            } catch (e: Exception) { false }
        }
        /**
         * The fallback compares with equals after casting the new item. A failed cast is caught
         * and yields false.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return try {
                if(oldItem is DifItem<*> && newItem is DifItem<*>) (oldItem as DifItem<Any>).areContentsTheSame(newItem) else oldItem == (newItem as RecognizeProductModel)
            } catch (e: Exception) { false }
        }
        fun <T : Any> T.isTheSame(second: Any): Boolean {
            return second is RecognizeProductModel
        }

        fun <T> T.isContentsTheSame(second: Any): Boolean {
            return try { this == (second as RecognizeProductModel) } catch (e: Exception) { false }
        }
    } as DiffUtil.ItemCallback<RecognizeProductModel>
){

    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): AdapterProductItemBinding {
        return AdapterProductItemBinding.inflate(inflater, parent, attachToParent)
    }

    override fun BaseViewHolder<AdapterProductItemBinding, RecognizeProductModel>.bindActionTo(data: RecognizeProductModel) {
        val holder = this
        //render product data
        val binding = holder.binding
        // The catalog image is preferred when inCatalog provides one, and the image is
        // center-cropped into the card.
        GlideApp.with(holder.itemView.context)
            .load(Helper.getUrlWithHeaders(data.inCatalog?.image ?: data.image))
            .apply(RequestOptions().centerCrop())
            .into(binding.itemProductImageView)

        binding.itemProductModificationImageView.visibility =
            if(data.inCatalog?.hasModifications ?: data.hasModifications) VISIBLE else GONE

        // Lets link spans parsed from the HTML title below respond to taps.
        binding.itemProductNameTextView.movementMethod = LinkMovementMethod.getInstance()
        // Example: volume "500", volumeUnits "ml" and quantityInPack 6.0 give "6.0 x 500 ml". A
        // quantity of 1.0 or less leaves just "500 ml".
        var volumeVal = "${data.volume ?: ""} ${data.volumeUnits ?: ""}"
        val quantityInPack = data.inCatalog?.quantityInPack ?: data.quantityInPack
        if(quantityInPack > 1.0) volumeVal = "$quantityInPack x $volumeVal"
        // The grey suffix appears only when both volume and volumeUnits are non-empty. Otherwise
        // the pack text built above is dropped, even for multi-packs.
        val additionalProductNameText = if(!data.volume.isNullOrEmpty() && !data.volumeUnits.isNullOrEmpty()){
            "<font color='#9f9f9f'>($volumeVal)</font>"
        }else "" //if no volume and volumeUnits dont show volume text

        // The title is joined to the markup before parsing, so any HTML inside the title is
        // rendered too.
        binding.itemProductNameTextView.text =
            HtmlCompat.fromHtml(data.title + additionalProductNameText, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // The unit gets a leading slash so it reads as a rate after the price, e.g. price followed
        // by "/" and the localized unit.
        val priceUnit = "/" + if (data.inCatalog != null) data.inCatalog!!.priceUnits.toLocalizedUnit(holder.itemView.context)
            else data.priceUnits.toLocalizedUnit(holder.itemView.context)
        // realSalePrice is the price currently charged. price, formatted next, is the old price
        // shown only during a sale.
        val itemProductPriceValue = if(data.inCatalog != null) holder.itemView.context.resources.getString(
            R.string.price_value_tx,currentCurrency, data.inCatalog!!.realSalePrice)
        else holder.itemView.context.resources.getString(R.string.price_value_tx,currentCurrency, data.realSalePrice)

        val itemProductPriceOldValue = if(data.inCatalog != null) holder.itemView.context.resources.getString(
            R.string.price_value_tx,currentCurrency, data.inCatalog!!.price)
        else holder.itemView.context.resources.getString(R.string.price_value_tx,currentCurrency, data.price)

        val isSalePriceDefined = if(data.inCatalog != null) data.inCatalog!!.isSalePriceDefined else data.isSalePriceDefined
        if (isSalePriceDefined) {
            binding.priceOldTextView.visibility = VISIBLE
            // Strike-through is OR-ed into the existing paint flags, so other flags are kept.
            binding.priceOldTextView.paintFlags = binding.priceOldTextView.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
            binding.priceOldTextView.text = itemProductPriceOldValue
        } else binding.priceOldTextView.visibility = GONE

        //discount
        val discountModel = data.discountModel
        // A null discountModel or any exist value other than 1 hides the badge.
        if(discountModel?.exist == 1) {
            binding.itemProductDiscountImageView.visibility = VISIBLE
            Helper.getDiscountTextAndImage(data.priceOrInCatalogPrice?.toDouble(),
                discountModel,binding.itemProductDiscountImageView, holder.itemView.context, currentCurrency)
            // The dialog gets whatever object is stored as a tag on the badge under
            // R.integer.itemDiscountModel, along with the prices and unit computed above.
            binding.itemProductDiscountImageView.setOnClickListener {
                //prefer the catalog image of the discounted product
                val imageUrl =
                    discountModel.settings?.storeProduct?.inCatalog?.image ?:
                    discountModel.settings?.storeProduct?.image
                Helper.showDiscountDialog(holder.itemView.context,
                    discountModel, binding.itemProductDiscountImageView.getTag(R.integer.itemDiscountModel), data.title,
                    imageUrl,
                    itemProductPriceValue,
                    priceUnit,
                    itemProductPriceOldValue
                )
            }
        }else binding.itemProductDiscountImageView.visibility = GONE

        binding.priceUnitTextView.text = priceUnit
        binding.itemProductPriceTextView.text = itemProductPriceValue

        // The order of checks matters: a product with modifications opens its modifications screen
        // even without a login. Otherwise, an empty or null access token sends the user to
        // authentication before details can open.
        binding.root.setOnClickListener {
            val isProductHasModifications = data.inCatalog?.hasModifications ?: data.hasModifications
            if (isProductHasModifications) {
                //open product modifications screen
                val intent = Intent(holder.itemView.context, ProductModificationsDetailsActivity::class.java)
                intent.putExtra("product", data)
                // as? passes null when storeModel is not Parcelable, instead of throwing.
                intent.putExtra("storeModel", storeModel as? Parcelable)
                holder.itemView.context.startActivity(intent)
            } else if(MelteToPrefs.accessToken.isNullOrEmpty()) { AuthenticationActivity.start(holder.itemView.context)
            } else ProductDetailsActivity.start(holder.itemView.context, data, storeModel)
        }

        // A new helper is built on every bind and kept nowhere, so it works only through what its
        // constructor sets on the passed views and listener.
        ProductCountingHelper(storeModel, holder.holderContext, data, binding.itemProductApproxWeightTextView,
            binding.itemProductDiscountLayout, binding.itemProductEtalonSwitchLayout, listener)

        // Example: a screenWidth of 1080 gives a card width of 486. When isSetWeight is false, the
        // width is left as inflated or as last set.
        if (isSetWeight) binding.root.layoutParams.width = (holder.holderContext.screenWidth * 0.45).toInt()
    }
}

/*
 * Binds a paged list of products, shown as cart suggestions, into rows with an image, a title with
 * its volume, the current and crossed-out old price, an optional discount badge and tap
 * navigation. Each row prefers values from the product's inCatalog entry and falls back to the
 * product's own fields. setStoreModel supplies the store and currency used by price labels,
 * navigation extras and the per-row ProductCountingHelper, so it should be called before rows
 * bind. Rows are diffed with a shared callback that uses DifItem when both items implement it.
 */
package com.galtadex.melteto.ui.adapters.cartAdapters

import android.content.Intent
import android.graphics.Paint
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.request.RequestOptions
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.GlideApp
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.databinding.ProductAdapterItemBinding
import com.galtadex.melteto.presentation.product_details.ProductDetailsActivity
import com.galtadex.melteto.presentation.product_modification_details.ProductModificationsDetailsActivity
import com.galtadex.melteto.shared.helper.ProductCountingHelper
import com.galtadex.melteto.shared.utils.DifItem
import com.galtadex.melteto.stores.model.DiscountModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.ui.base.BasePagingAdapter
import com.galtadex.melteto.ui.base.BaseViewHolder

/**
 * The callback is declared over Any and cast to RecognizeProductModel without a check, so it can
 * compare both DifItem rows and plain models.
 */
class CartFrequentlyOrderedAdapter(
    processor: BasePagingAdapter.StateProcessor,
    val listener: ProductCountingHelper.ProductItemListener,
) :
    BasePagingAdapter<RecognizeProductModel, ProductAdapterItemBinding>(
        processor, DIFF_CALLBACK as DiffUtil.ItemCallback<RecognizeProductModel>
    ) {

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {

            override fun areItemsTheSame(
                oldItem: Any,
                newItem: Any
            ): Boolean {
                // When both items are DifItem, the item's own comparison decides; an exception
                // counts as a different item, so DiffUtil removes the old row and inserts a new
                // one.
                return if (oldItem is DifItem<*> && newItem is DifItem<*>)
                    try {
                        (oldItem as DifItem<Any>).areItemsTheSame(newItem)
                    } catch (e: Exception) {
                        false
                    }
                else {
                    // Otherwise identity is only a type check on the new item: any old item paired
                    // with a RecognizeProductModel counts as the same item, and areContentsTheSame
                    // then decides whether to rebind.
                    try {
                        newItem is RecognizeProductModel
                    } catch (e: Exception) {
                        false
                    }
                }
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return if (oldItem is DifItem<*> && newItem is DifItem<*>)
                    try {
                        (oldItem as DifItem<Any>).areContentsTheSame(newItem)
                    } catch (e: Exception) {
                        false
                    }
                else try {
                    // The cast throws if newItem is not a RecognizeProductModel; that case is
                    // caught and reported as changed content.
                    oldItem == newItem as RecognizeProductModel
                } catch (e: Exception) {
                    false
                }
            }
        }

        /**
         * Discount badge click: opens the discount dialog with the prices and unit shown on the row.
         */
        @JvmStatic
        fun handleItemClick(discountModel: DiscountModel, holder: BaseViewHolder<*, *>, binding: ProductAdapterItemBinding, product: RecognizeProductModel,
                            realSalePriceLabel: String, priceUnitsLabel: String, priceLabel: String, v: View?) {
            // The catalog image takes priority over the store product's own image, matching the
            // row's image choice.
            val imgUrl = discountModel.settings?.storeProduct?.inCatalog?.image ?: discountModel.settings?.storeProduct?.image
            Helper.showDiscountDialog(holder.itemView.context, discountModel, binding.itemProductDiscountImageView.getTag(R.integer.itemDiscountModel),
                product.title, imgUrl, realSalePriceLabel, priceUnitsLabel, priceLabel)
        }
    }

    private var _storeModel: StoreModel? = null
    /**
     * Stays at the USD default until setStoreModel is called; also the fallback when the store has
     * no currency.
     */
    private var _currentCurrency : String = "USD"

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProductAdapterItemBinding =
        ProductAdapterItemBinding.inflate(inflater, parent, attachToParent)

    override fun BaseViewHolder<ProductAdapterItemBinding, RecognizeProductModel>.bindActionTo(data: RecognizeProductModel) {
        val binding = this.binding

        // The image URL is wrapped by Helper.getUrlWithHeaders and shown centerInside, using the
        // catalog image when present.
        GlideApp.with(itemView.context)
            .load(Helper.getUrlWithHeaders(data.inCatalog?.image ?: data.image))
            .apply(RequestOptions().centerInside())
            .into(binding.itemProductImageView)

        // The catalog value wins even when it is false; the product's own flag is used only when
        // inCatalog or its flag is null.
        binding.itemProductModificationImageView.isVisible = data.inCatalog?.hasModifications ?: data.hasModifications

        // Makes links in the HTML title below clickable.
        binding.itemProductNameTextView.movementMethod = LinkMovementMethod.getInstance()
        // For volume "500", units "g" and quantityInPack 6.0 this becomes "6.0 x 500 g", since the
        // Double prints with its decimal.
        var volumeStr = "${data.volume ?: ""} ${data.volumeUnits ?: ""}"
        val quantityInPack: Double = data.inCatalog?.quantityInPack ?: data.quantityInPack
        if(quantityInPack > 1.0)
            volumeStr = "$quantityInPack x $volumeStr"
        val spannableString =
            ((data.title)
                    + (if (!data.volume.isNullOrEmpty() && !data.volumeUnits.isNullOrEmpty()) "<font color='#9f9f9f'>($volumeStr)</font>" else ""))
        binding.itemProductNameTextView.text = HtmlCompat.fromHtml(
            spannableString, HtmlCompat.FROM_HTML_MODE_LEGACY)

        var priceUnitsLabel: String
        var realSalePriceLabel: String
        var priceLabel: String
        var isSalePriceHas = false

        // All three labels and the sale flag come from one source, the catalog entry when present,
        // so they never mix the two sources.
        if (data.inCatalog != null) {
            priceUnitsLabel =
                "/" + data.inCatalog!!.priceUnits.toLocalizedUnit(itemView.context)
            realSalePriceLabel = itemView.context.resources.getString(
                R.string.price_value_tx, _currentCurrency, data.inCatalog!!.realSalePrice)
            priceLabel = itemView.context.resources.getString(
                R.string.price_value_tx, _currentCurrency, data.inCatalog!!.price
            )
            isSalePriceHas = data.inCatalog!!.isSalePriceDefined
        } else {
            priceUnitsLabel = "/" + data.priceUnits.toLocalizedUnit(itemView.context)
            realSalePriceLabel = itemView.context.resources.getString(
                R.string.price_value_tx, _currentCurrency, data.realSalePrice)
            priceLabel = itemView.context.resources.getString(
                R.string.price_value_tx, _currentCurrency, data.price
            )
            isSalePriceHas = data.isSalePriceDefined
        }

        // With a sale price, the regular price is shown crossed out beside the sale price;
        // otherwise only realSalePriceLabel appears.
        if (isSalePriceHas) {
            binding.priceOldTextView.visibility = View.VISIBLE
            // The strike-through flag is ORed in and never cleared, but the view is hidden
            // whenever there is no sale, so recycled rows show no stale strike.
            binding.priceOldTextView.paintFlags = binding.priceOldTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.priceOldTextView.text = priceLabel
        } else {
            binding.priceOldTextView.visibility = View.GONE
        }

        // The badge appears only when a discount exists with exist == 1; its text and image are
        // filled from the price and discount by Helper.getDiscountTextAndImage.
        if (data.discountModel != null && data.discountModel!!.exist == 1) {
            binding.itemProductDiscountImageView.visibility = View.VISIBLE

            Helper.getDiscountTextAndImage(data.priceOrInCatalogPrice?.toDouble(),
                data.discountModel, binding.itemProductDiscountImageView, itemView.context, _currentCurrency)

            // The listener is set again on every bind, so a recycled row always opens the dialog
            // for its current product, passing the discount tag stored on the badge view.
            binding.itemProductDiscountImageView.setOnClickListener {
                val imgUrl = data.discountModel!!.settings?.storeProduct?.inCatalog?.image
                    ?: data.discountModel!!.settings?.storeProduct?.image
                Helper.showDiscountDialog(itemView.context, data.discountModel!!,
                    binding.itemProductDiscountImageView.getTag(R.integer.itemDiscountModel),
                    data.title, imgUrl, realSalePriceLabel, priceUnitsLabel, priceLabel)
            }
        } else {
            binding.itemProductDiscountImageView.visibility = View.GONE
        }

        binding.priceUnitTextView.text = priceUnitsLabel
        binding.itemProductPriceTextView.text = realSalePriceLabel

        // Products with modifications open the modifications screen; product details require a signed-in user
        binding.root.setOnClickListener {
            // Uses the same catalog-first rule as the modification icon, so the icon shown matches
            // the screen that opens.
            if (data.inCatalog?.hasModifications ?: data.hasModifications) {
                val intent =
                    Intent(itemView.context, ProductModificationsDetailsActivity::class.java)
                intent.putExtra("product", data)
                // as? yields null when the store model is not Parcelable, and the extra is then
                // stored as null.
                intent.putExtra("storeModel", _storeModel as? Parcelable)
                itemView.context.startActivity(intent)
            } else {
                val savedToken = MelteToPrefs.accessToken
                // A missing or empty access token sends the user to sign in instead of product
                // details.
                if (savedToken.isNullOrEmpty())
                    AuthenticationActivity.start(itemView.context)
                else
                    ProductDetailsActivity.start(itemView.context, data, _storeModel)
            }
        }

        // The helper is not stored; a new one is built on every bind with this row's weight,
        // discount and switch views, the store and the listener.
        ProductCountingHelper(_storeModel, holderContext, data, binding.itemProductApproxWeightTextView,
            binding.itemProductDiscountLayout, binding.itemProductEtalonSwitchLayout, listener)
    }

    /**
     * Rows that are already bound keep their old currency and store until they are bound again,
     * because no refresh happens here; a null store resets the currency to USD.
     */
    fun setStoreModel(storeModel: StoreModel?) {
        _storeModel = storeModel
        _currentCurrency = storeModel?.currency ?: "USD"
    }
}

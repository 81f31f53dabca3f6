/*
 * Binds each cart line, a RecognizeProductModel, into an ItemCartProductBinding row that shows the
 * image, title, unit, old and total prices, volume, quantity badge, chosen options, discount badge
 * and free-item reward. The DiffUtil callback lets DifItem models compare themselves and falls
 * back to plain equality for everything else. bindActionTo fills the base fields, then calls
 * initModification and initDiscountView, and passes its computed price result so the discount
 * dialog shows the same per-item value. Removals and count changes go to the EventListener, either
 * from the remove icon or from the listener handed to ProductCountingHelper.
 */
package com.galtadex.melteto.ui.adapters.cartAdapters

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.GlideApp
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.databinding.ItemCartProductBinding
import com.galtadex.melteto.shared.helper.ProductCountingHelper
import com.galtadex.melteto.shared.utils.DifItem
import com.galtadex.melteto.stores.model.DiscountType
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.ui.base.BaseListAdapter
import com.galtadex.melteto.ui.base.BaseViewHolder
import java.math.BigDecimal

class CartItemAdapterNew(
    val listener: EventListener
) : BaseListAdapter<RecognizeProductModel, ItemCartProductBinding>(object :
    DiffUtil.ItemCallback<Any>() {
    /**
     * When both items implement DifItem they decide for themselves; otherwise any new item that is
     * a RecognizeProductModel counts as the same item whatever the old one is, so changes are
     * found only by the contents check.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem is DifItem<*> && newItem is DifItem<*>) (oldItem as DifItem<Any>).areItemsTheSame(newItem) else {
            isTheSame(oldItem, newItem)
        }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem is DifItem<*> && newItem is DifItem<*>) (oldItem as DifItem<Any>).areContentsTheSame(newItem) else {
            isContentsTheSame(oldItem, newItem)
        }

    fun <T> isTheSame(thisValue: T, second: Any): Boolean = second is RecognizeProductModel
    /**
     * Contents match by equals; if the second value is not a RecognizeProductModel the cast throws
     * and the catch turns that into false.
     */
    fun <T> isContentsTheSame(thisValue: T, second: Any): Boolean =
        try {
            thisValue == (second as RecognizeProductModel)
        } catch (e: Exception) {
            false
        }
}) {


    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ItemCartProductBinding =
        ItemCartProductBinding.inflate(inflater, parent, attachToParent)

    @SuppressLint("SetTextI18n")
    override fun BaseViewHolder<ItemCartProductBinding, RecognizeProductModel>.bindActionTo(
        data: RecognizeProductModel
    ) {
        val holder = this
        holder.apply {
            binding.apply {
                GlideApp.with(holder.itemView.context).load(Helper.getUrlWithHeaders(data.productImage))
                    .into(imageView);
                titleTextView.text = data.productTitle ?: ""
                val discount = Helper.calculatePrice(
                    data.salePrice?.toDoubleOrNull() ?: data.price?.toDouble(),
                    data.quantityInCart?.toDouble(), data.discount, 0.0
                )
                // The sale price string is shown only when the computed result says a discount
                // applies; otherwise the raw list price is shown.
                cartProductUnitPriceTextView.text =
                    holderContext.getString(
                        R.string.price_value_tx, data.currencySymbol,
                        if (discount.showDiscount) data.salePrice else data.price
                    )
                cartProductEachPriceTextView.text =
                    "/ ${data.priceUnits.toLocalizedUnit(holderContext)}"
                // The struck-through old price depends only on isSalePriceDefined, not on
                // showDiscount from the computed result.
                val withoutDiscountVisibility =
                    if (data.isSalePriceDefined) View.VISIBLE else View.GONE
                cartProductUnitOldPriceTextView.apply {
                    visibility = withoutDiscountVisibility
                    text = data.price ?: ""
                    // OR-ing keeps any existing paint flags, and binding again leaves the strike
                    // flag set once.
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                // Missing parts become empty strings. With volume 500, units ml and quantityInPack
                // 6 the text reads "6 x 500 ml"; a pack of 1 shows just "500 ml".
                var volume = "${data.volume ?: ""} ${data.volumeUnits ?: ""}"
                volume = if (data.quantityInPack > 1) {
                    "${data.quantityInPack} x $volume"
                } else {
                    volume
                }
                cartProductOzTextView.text = volume
                // The subtotal is formatted to two decimals with the default locale, so 12.5 shows
                // as 12.50, and some locales use a comma separator.
                cartProductTotalPriceTextView.text = holderContext
                    .getString(
                        R.string.price_value_tx,
                        data.currencySymbol,
                        "%.2f".format(data.subtotalInCart)
                    )
                // Free items show their quantity with the free label in a separate layout, and
                // they get no remove button. INVISIBLE keeps the quantity badge's space in the
                // layout, unlike GONE.
                if (data.isFree) {
                    itemCountTextViewFree.text = "${
                        Helper.formatQuantityNumber(
                            data.quantityInCart ?: BigDecimal.ZERO,
                            data.priceUnits
                        )
                    }  ${itemView.context.getString(R.string.free)}"
                    addToCartCounterLayoutFree.visibility = View.VISIBLE
                    cartProductDiscountView.visibility = View.INVISIBLE
                    removeItemImageView.visibility = View.GONE
                } else {
                    addToCartCounterLayoutFree.visibility = View.GONE
                    // Paid items get the quantity badge tinted with the app base color, and the
                    // remove icon is shown again because recycled rows may have hidden it.
                    cartProductDiscountView.setBackground(DynamicResources.getAppBaseColor())
                    cartProductDiscountView.visibility = View.VISIBLE
                    cartProductDiscountView.setText(Helper.formatQuantityNumber(
                        data.quantityInCart ?: BigDecimal.ZERO,
                        data.priceUnits
                    ))
                    removeItemImageView.visibility = View.VISIBLE
                    // The position is read when the click happens, not at bind time, so it
                    // reflects any moves since the row was bound.
                    removeItemImageView.setOnClickListener {
                        listener.onItemRemove(data, absoluteAdapterPosition)
                    }
                }
                // Options and the discount area are filled after the base fields; initDiscountView
                // needs the price result computed above.
                initModification(data, this, holder)
                initDiscountView(data, this, holder, discount)

                // This local val shadows the adapter's listener property, so the calls below
                // qualify it with this@CartItemAdapterNew to reach the EventListener.
                val listener = object : ProductCountingHelper.ProductItemListener {
                    override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel) {
                        // A count of zero is reported as a removal. The sign is checked rather
                        // than equals, so a zero with any scale, like 0.0, counts as zero too.
                        if (count.signum() == 0) {
                            this@CartItemAdapterNew.listener.onItemRemove(
                                item,
                                absoluteAdapterPosition
                            )
                        } else {
                            this@CartItemAdapterNew.listener.onItemCountChanged(
                                item,
                                absoluteAdapterPosition
                            )
                        }
                    }
                }

                // A new helper is built on every bind; it is passed the quantity corner and the
                // counting layout it works on. A cart line holds one choice of options, so its
                // count shows as on the options page (isFromDailyDetails).
                ProductCountingHelper(
                    storeModel = null,
                    context = holderContext,
                    item = data,
                    approxWeightText = null,
                    productDiscountView = cartProductDiscountView,
                    eachLbSwitchView = cartProductEtalonSwitchLayout,
                    listener = listener,
                    isFromDailyDetails = true,
                )
            }
        }
    }


    // Shows one inflated row per option title when the model has a non-empty option list, and
    // hides the container otherwise. removeAllViews first stops a recycled row from piling up
    // titles from earlier binds.
    private fun initModification(
        model: RecognizeProductModel,
        binding: ItemCartProductBinding,
        holder: BaseViewHolder<ItemCartProductBinding, RecognizeProductModel>
    ) {
        if (model.modification != null && model.modification?.items?.isNotEmpty() == true) {
            binding.modificationsLayout.visibility = View.VISIBLE
            binding.modificationsLayout.removeAllViews()
            val inflater = LayoutInflater.from(holder.itemView.context)
            model.modification?.items?.forEach { modification ->
                val view =
                    inflater?.inflate(
                        R.layout.layout_item_modification_order,
                        binding.modificationsLayout,
                        false
                    )
                view?.findViewById<TextView>(R.id.textView)?.text = modification.title
                binding.modificationsLayout.addView(view)
            }
        } else {
            binding.modificationsLayout.visibility = View.GONE
        }
    }


    // The badge, its dialog and the reward area appear only when the discount's exist flag is 1;
    // any other value, or a null discount, hides both views.
    private fun initDiscountView(
        model: RecognizeProductModel,
        binding: ItemCartProductBinding,
        holder: BaseViewHolder<ItemCartProductBinding, RecognizeProductModel>,
        discount: Helper.TotalAndDiscount
    ) {
        val discountModel = model.discount
        if (discountModel?.exist == 1) {
            binding.discountImageView.visibility = View.VISIBLE
            Helper.getDiscountTextAndImage(
                model.price?.toDouble(),
                discountModel,
                binding.discountImageView,
                holder.itemView.context
            )
            // The dialog gets the tag stored on the badge under R.integer.itemDiscountModel and
            // the per-item discounted value from the price result computed in bind.
            binding.discountImageView.setOnClickListener {
                Helper.showDiscountDialog(
                    holder.itemView.context,
                    discountModel,
                    binding.discountImageView.getTag(R.integer.itemDiscountModel),
                    model.productTitle,
                    model.productImage,
                    discount.eachDiscounted.toString(),
                    "/ ${model.priceUnits}",
                    model.price
                )
            }
            if (discountModel.type == DiscountType.ONE_FREE.value) {
                // The minimum set size defaults to "3" when the settings or minAmount are missing.
                val minAmount = discountModel.settings?.minAmount ?: "3"
                // Number of complete minimum-amount sets in the cart
                val count = model.quantityInCart?.let { it.toDouble() / minAmount.toDouble() } ?: 0.0
                // Example: 7 in cart with a minimum of 3 gives 2.33, so the reward shows; with
                // productAmount 1 the count is truncated to 2 and the text reads "+2". With 2 in
                // cart the ratio is 0.67 and the layout is hidden.
                if (count >= 1.0) {
                    binding.discountLayout.visibility = View.VISIBLE
                    binding.discountItemCountTextView.text = String.format(
                        "+%s",
                        discountModel.settings?.productAmount?.let { it.toInt() * count.toInt() }
                    )
                    // The catalog image is preferred, with the store product image as the
                    // fallback; the empty-image drawable covers loading, failure and a null URL.
                    val url = discountModel.settings?.storeProduct?.inCatalog?.image
                        ?: discountModel.settings?.storeProduct?.image
                    GlideApp.with(holder.itemView.context).asBitmap()
                        .load(Helper.getUrlWithHeaders(url))
                        .placeholder(R.drawable.ic_empty_image)
                        .error(R.drawable.ic_empty_image)
                        .fallback(R.drawable.ic_empty_image)
                        .into(binding.discountItemImageView)
                } else {
                    binding.discountLayout.visibility = View.GONE
                }
            } else {
                binding.discountLayout.visibility = View.GONE
            }
        } else {
            // Without an active discount both the badge and the reward area are hidden, which
            // clears what a recycled row showed before.
            binding.discountLayout.visibility = View.GONE
            binding.discountImageView.visibility = View.GONE
        }
    }

    // Receives row actions with the item and its adapter position. onItemRemove fires from the
    // remove icon or when the counting helper reports a zero count; onItemCountChanged fires for
    // any other count.
    interface EventListener {
        fun onItemRemove(item: RecognizeProductModel, adapterPosition: Int)
        fun onItemCountChanged(item: RecognizeProductModel, adapterPosition: Int)
    }
}

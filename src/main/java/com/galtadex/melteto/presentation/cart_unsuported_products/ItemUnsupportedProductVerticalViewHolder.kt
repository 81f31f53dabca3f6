/*
 * Renders one product row for the unsupported-products list: image, name with pack volume, price,
 * unit, struck-through old price, modification marker and discount badge. Each value is taken from
 * the product's catalog entry when there is one, and otherwise from the product itself. The four
 * price fields are picked in one step through the private Model class and then destructured. Every
 * view that can toggle is given a visibility on each bind, so a recycled holder shows nothing left
 * over from a previous item.
 */
package com.galtadex.melteto.presentation.cart_unsuported_products

import android.graphics.Paint
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.presentation.store_home.adapter.ProductItemAdapter
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder
import com.galtadex.melteto.stores.model.RecognizeProductModel

class ItemUnsupportedProductVerticalViewHolder(
    parent: View,
    val currencySymbol: String,
    val listener: ProductItemAdapter.EventListener
) : BaseViewHolder<RecognizeProductModel>(parent) {

    private val imageView: ImageView = itemView.findViewById(R.id.imageView)
    private val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
    private val priceTextView: TextView = itemView.findViewById(R.id.priceTextView)
    private val priceOldTextView: TextView = itemView.findViewById(R.id.priceOldTextView)
    private val priceUnitTextView: TextView = itemView.findViewById(R.id.priceUnitTextView)
    private val discountImageView: ImageView = itemView.findViewById(R.id.discountImageView)
    private val hasModificationImageView: ImageView = itemView.findViewById(R.id.hasModificationImageView)
    private val approxWeightText: TextView = itemView.findViewById(R.id.item_product_approx_weight)

    override fun bind(item: RecognizeProductModel) {
        val approximateWeight = if (item.priceUnits?.contains("lb", true) == true) {

        } else {

        }
        // The catalog image is used first. The product's own image is used only when there is no
        // catalog entry or its image is null.
        val imgUrl = item.inCatalog?.image ?: item.image
        // The URL is passed through the helper before loading, and the decoded bitmap is resized
        // to 600 by 300.
        Glide.with(itemView.context).load(Helper.getUrlWithHeaders(imgUrl)).override(600, 300).into(imageView)

        nameTextView.movementMethod = LinkMovementMethod.getInstance()

        // With volume "500", units "ml" and quantityInPack 6, this becomes "6 x 500 ml". With a
        // pack of 1, it stays "500 ml".
        var strVolume = "${item.volume ?: ""} ${item.volumeUnits ?: ""}"
        var quantityInPack = item.inCatalog?.quantityInPack ?: item.quantityInPack
        if (quantityInPack > 1) {
            strVolume = "${quantityInPack}" + " x " + strVolume
        }

        // The grey parenthesised suffix is added only when volume and units are both non-empty, so
        // a missing unit gives just the title.
        val sss = if (!item.volume.isNullOrEmpty() && !item.volumeUnits.isNullOrEmpty()) {
            "<font color='#9f9f9f'>${"(${strVolume})"}</font>"
        } else {
            ""
        }

        val productNameText =
            "${(item.title)}$sss"
        // fromHtml is what turns the font tag into grey text rather than showing it literally.
        nameTextView.text = Html.fromHtml(productNameText)

        // The choice is made once: with no catalog entry, every field comes from the item.
        // Otherwise every field comes from the catalog entry, so price, old price, unit and sale
        // flag never mix sources.
        val (priceUnit, finalPrice, finalPriceOld, finalSaleCond) =
            if (item.inCatalog == null) {
                Model(
                    "/${(item.priceUnits).toLocalizedUnit(itemView.context)}",
                    itemView.context.resources.getString(R.string.price_value_tx, currencySymbol,
                        item.realSalePrice).toString(),
                    itemView.context.resources.getString(R.string.price_value_tx, currencySymbol,
                        item.price).toString(),
                    item.isSalePriceDefined
                )
            } else {
                Model(

                    "/${(item.inCatalog!!.priceUnits).toLocalizedUnit(itemView.context)}",
                    itemView.context.resources.getString(R.string.price_value_tx, currencySymbol,
                        item.inCatalog!!.realSalePrice).toString(),
                    itemView.context.resources.getString(R.string.price_value_tx, currencySymbol,
                        item.inCatalog!!.price).toString(),
                    item.inCatalog!!.isSalePriceDefined
                )
            }

        priceUnitTextView.text = priceUnit
        priceTextView.text = finalPrice

        // The old price appears with strike-through only when a sale price is defined. Otherwise
        // it is hidden, which also clears any state from a recycled row.
        if (finalSaleCond) {
            priceOldTextView.visibility = View.VISIBLE
            priceOldTextView.paintFlags = priceOldTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            priceOldTextView.text = finalPriceOld
        } else {
            priceOldTextView.visibility = View.GONE
        }

        var qty =
            if ((item.inCatalog?.hasModifications ?: item.hasModifications) && (item.inCatalog?.quantityFullInCart
                    ?: item.quantityFullInCart) > 0.0
            ) {
                item.inCatalog?.quantityFullInCart ?: item.quantityFullInCart
            } else {
                item.inCatalog?.quantityInCart ?: item.quantityInCart?.toDouble()
            }

        if (qty == 0.0) {
            qty = item.inCatalog?.quantityInCart?.toDouble() ?: item.quantityInCart?.toDouble()
        }


        // The marker follows the catalog's modification flag when a catalog entry exists, and
        // otherwise the item's own flag.
        hasModificationImageView.visibility =
            if (item.inCatalog?.hasModifications ?: item.hasModifications) VISIBLE else GONE

            val discModel = item.discountModel
        // The badge shows only when exist is exactly 1. A missing discount model, a null exist or
        // any other value hides it.
        if (discModel?.exist != null) {
            if (discModel.exist == 1) {
                discountImageView.visibility = VISIBLE
                val priceOriginal = item.priceOrInCatalogPrice?.toDouble()

                Helper.getDiscountTextAndImage(
                    priceOriginal, discModel, discountImageView,
                    itemView.context, currencySymbol
                )

                // The dialog image follows the same catalog-first fallback as the row image. The
                // dialog receives the already formatted price, unit and old price from this bind.
                discountImageView.setOnClickListener {

                    var discImg = discModel.settings?.storeProduct?.inCatalog?.image
                    if (discImg == null)
                        discImg = discModel.settings?.storeProduct?.image
                    Helper.showDiscountDialog(
                        itemView.context,
                        discModel,
                        discountImageView.getTag(R.integer.itemDiscountModel),
                        item.title,
                        discImg,
                        finalPrice,
                        priceUnit,
                        finalPriceOld
                    )
                }


            } else {
                discountImageView.visibility = GONE
            }
        } else {
            discountImageView.visibility = GONE
        }
    }
}

/**
 * Holds the four display values so that the catalog and non-catalog branches can be destructured
 * into locals in one statement.
 */
private data class Model(val priceUnit: String, val finalPrice: String, val finalPriceOld: String, val finalSaleCond: Boolean)

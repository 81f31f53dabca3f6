/*
 * Shows the unsupported products in a RecyclerView from an untyped list. The view type is chosen
 * per position from the element's runtime class. Product elements are inflated and bound through
 * the unsupported-product holder, and every other element, null included, gets an unbound null
 * holder. Both clearData and submitList redraw the whole list.
 */
package com.galtadex.melteto.presentation.cart_unsuported_products

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.ProductItemAdapter
import com.galtadex.melteto.presentation.store_home.adapter.holder.ItemSearchViewHolder
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.NullViewHolder
import com.galtadex.melteto.stores.model.RecognizeProductModel

class UnsupportedProductItemAdapter(
    val currencySymbol:String,
    val listener: ProductItemAdapter.EventListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private val ITEM_NULL = 10
    private val ITEM_PRODUCT = 11
    private val ITEM_SEARCH_SUGGESTION = 12

    /**
     * Elements are stored as Any? because the view type is decided per position from each
     * element's class.
     */
    private val listItem: MutableList<Any?> = arrayListOf()


    fun clearData() {
        listItem.clear()
        notifyDataSetChanged()
    }

    /**
     * The contents are replaced rather than merged, and the list keeps its own copy of the
     * elements, so later changes to newList's membership are not seen.
     */
    fun submitList(newList: List<Any?>) {
        listItem.clear()
        listItem.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only product rows are inflated. Any other view type falls back to the null holder.
        return when (viewType) {
            ITEM_PRODUCT -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_unsuported_product, parent, false)
                ItemUnsupportedProductVerticalViewHolder(v,currencySymbol,listener)
            }

            else -> {
                NullViewHolder(parent)
            }
        }
    }

    override fun getItemCount(): Int {
        return listItem.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listItem[position]
        // The cast to RecognizeProductModel is valid only because product holders are created
        // solely for positions whose element has that type.
        if (holder is ItemUnsupportedProductVerticalViewHolder) {
            holder.bind(item as RecognizeProductModel)
        } else if (holder is ItemSearchViewHolder) {
            holder.bind(item as String)
        }
    }


    override fun getItemViewType(position: Int): Int {
        // Anything that is not a RecognizeProductModel, including null, maps to ITEM_NULL.
        return when (listItem[position]) {
            is RecognizeProductModel -> {
                ITEM_PRODUCT
            }
            else -> {
                ITEM_NULL
            }
        }
    }


}

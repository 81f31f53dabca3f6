/*
 * Tells DiffUtil how two lists of order products differ, so a RecyclerView can update only the
 * changed rows. Items are identified by storeProductId and count as unchanged only when
 * replacement also matches.
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import com.galtadex.melteto.shoping_basket.model.OrderProductModel

class OrderProductHistoryDiffCallback(
    val oldProducts: List<OrderProductModel>,
    val newProducts: List<OrderProductModel>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldProducts.size

    override fun getNewListSize(): Int = newProducts.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldProducts[oldItemPosition].storeProductId == newProducts[newItemPosition].storeProductId

    /**
     * Repeats the id check, then compares replacement; changes to any other field go unreported.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldProducts[oldItemPosition].storeProductId == newProducts[newItemPosition].storeProductId &&
        oldProducts[oldItemPosition].replacement == newProducts[newItemPosition].replacement

    /**
     * DiffUtil asks for this only when ids match but contents differ; the payload carries the
     * whole new item under the key "item".
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val newItem = newProducts[newItemPosition]
        val oldItem = oldProducts[oldItemPosition]
        val diffBundle = Bundle()
        diffBundle.putSerializable("item", newItem)
        return if (diffBundle.size() == 0) null else diffBundle
    }
}

/*
 * Shows the same mixed product and search-suggestion list as ProductItemAdapter, with the same
 * listener type, except that product cards are inflated from product_adapter_item. The element's
 * class decides the view type, the holder and the bind cast: RecognizeProductModel goes to
 * ItemProductNewViewHolder, String goes to ItemSearchViewHolder, and anything else goes to an
 * unbound NullViewHolder.
 */
package com.galtadex.melteto.presentation.store_home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.holder.ItemProductNewViewHolder
import com.galtadex.melteto.presentation.store_home.adapter.holder.ItemSearchViewHolder
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.NullViewHolder
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel

class ProductItemVerticalAdapter(
    val storeModel: StoreModel,
    val listener: ProductItemAdapter.EventListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val ITEM_NULL = 10
    private val ITEM_PRODUCT = 11
    private val ITEM_SEARCH_SUGGESTION = 12

    private var listItem: MutableList<Any> = arrayListOf()

    /**
     * Leaves zero rows and redraws, with the same effect as submitList with an empty list.
     */
    fun clearData() {
        listItem.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole contents. Calling notifyDataSetChanged after the copy makes RecyclerView
     * rebuild every row from the new elements.
     */
    fun submitList(newList: List<Any>) {
        listItem.clear()
        listItem.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_PRODUCT) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.product_adapter_item, parent, false)
            ItemProductNewViewHolder(view, storeModel, listener)
        } else if (viewType == ITEM_SEARCH_SUGGESTION) {
            ItemSearchViewHolder(parent, listener)
        } else {
            NullViewHolder(parent)
        }
    }

    override fun getItemCount(): Int = listItem.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listItem[position]

        holder.apply {
            // Each cast holds because the holder was created for the type that getItemViewType
            // derived from this same element. For example, a String at position 0 gives type 12,
            // which builds an ItemSearchViewHolder, which receives bind(String).
            if (this is ItemProductNewViewHolder) {
                bind(item as RecognizeProductModel)
            } else if (this is ItemSearchViewHolder) {
                bind(item as String)
            }
        }
    }


    override fun getItemViewType(position: Int): Int {
        val item = listItem[position]
        return if (item is RecognizeProductModel) ITEM_PRODUCT
        else if (item is String) ITEM_SEARCH_SUGGESTION
        else ITEM_NULL
    }

}

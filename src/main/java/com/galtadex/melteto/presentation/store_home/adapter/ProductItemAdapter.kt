/*
 * Shows a mixed list in which RecognizeProductModel elements become product cards, inflated from
 * item_product, and String elements become search-suggestion rows. The runtime class of each
 * element picks its view type, that type picks the holder, and the holder picks the cast used when
 * binding, so the three methods must stay in step. Both holder kinds share the one EventListener,
 * and product cards also get storeModel.
 */
package com.galtadex.melteto.presentation.store_home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.holder.ItemProductNewViewHolder
import com.galtadex.melteto.presentation.store_home.adapter.holder.ItemSearchViewHolder
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.NullViewHolder
import com.galtadex.melteto.shared.helper.ProductCountingHelper
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel

class ProductItemAdapter(
    val storeModel: StoreModel,
    val listener: EventListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any other element class gets 10, which is drawn by a NullViewHolder that onBindViewHolder
     * never binds. The values only need to be distinct, since RecyclerView pools holders by type.
     */
    private val ITEM_NULL = 10
    private val ITEM_PRODUCT = 11
    private val ITEM_SEARCH_SUGGESTION = 12

    private var listItem: MutableList<Any> = arrayListOf()

    /**
     * Copies the elements instead of keeping newList, then redraws every row. An empty list leaves
     * zero rows.
     */
    fun submitList(newList: List<Any>){
        listItem.clear()
        listItem.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_PRODUCT) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_product, parent, false)
            ItemProductNewViewHolder(view,storeModel,listener)
        }else if (viewType == ITEM_SEARCH_SUGGESTION){
            ItemSearchViewHolder(parent,listener)
        } else {
            NullViewHolder(parent)
        }
    }

    override fun getItemCount(): Int = listItem.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listItem[position]

        holder.apply {
            if (this is ItemProductNewViewHolder) {
                bind(item as RecognizeProductModel)
            }else if (this is ItemSearchViewHolder){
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

    /**
     * Adds suggestion click and delete callbacks to the product callbacks it inherits, so one
     * implementation serves both holder kinds here and in ProductItemVerticalAdapter.
     */
    interface EventListener : ProductCountingHelper.ProductItemListener{
        fun onSearchSuggesstionClicked(item: String)
        fun onSearchSuggesstionDelete(item: String)
    }
}

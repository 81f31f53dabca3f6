/*
 * Displays a mixed list of section titles and shipping rate options in a RecyclerView. submitList
 * replaces the whole list and redraws every row. getItemViewType classifies each entry by its
 * runtime type: a String becomes a title row, an ItemShippingRate becomes a rate row, and anything
 * else gets a NullViewHolder. onCreateViewHolder builds the matching holder and onBindViewHolder
 * fills it. Tapping a rate row reports its rate id to the EventListener.
 */
package com.galtadex.melteto.presentation.order_shipping_details.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.presentation.order_shipping_details.adapter.holder.ItemAvailableShippingViewHolder
import com.galtadex.melteto.presentation.order_shipping_details.adapter.holder.ItemTitleViewHolder
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.NullViewHolder

class AvailableShippingItemAdapter (val listener: EventListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view type codes only need to differ from each other, but getItemViewType and
     * onCreateViewHolder must use the same values.
     */
    private val ITEM_NULL = 10
    private val ITEM_TITLE = 11
    private val ITEM_AVAILABLE_SHIPPING = 12

    private var listItem: MutableList<Any> = mutableListOf()

    fun submitList(newList: List<Any>){
        listItem.clear()
        listItem.addAll(newList)
        notifyDataSetChanged()
    }

    interface EventListener {
        fun onItemSelected(id: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == ITEM_TITLE)
            ItemTitleViewHolder(parent)
        else if(viewType == ITEM_AVAILABLE_SHIPPING)
            ItemAvailableShippingViewHolder(parent)
        else NullViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return listItem.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listItem[position]
        if(holder is ItemAvailableShippingViewHolder){
            holder.bind(item as ItemShippingRate)
            holder.itemView.setOnClickListener {
               // This sends the id of the wrapped AvailableShippingRatesItem, not
               // ItemShippingRate.id, and a null id becomes an empty string.
               listener.onItemSelected((item as ItemShippingRate).item.id.orEmpty())
            }
        } else if(holder is ItemTitleViewHolder){
            holder.bind(item as String)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = listItem[position]

        return if(item is ItemShippingRate)
            ITEM_AVAILABLE_SHIPPING
        else if(item is String)
            ITEM_TITLE
        else
            ITEM_NULL
    }

}

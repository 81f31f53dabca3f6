/*
 * Shows a list that can mix address entries with other objects. getItemViewType tags ItemAddress
 * entries with ITEM_ADDRESS and everything else with ITEM_NULL, onCreateViewHolder turns that tag
 * into a matching holder, and onBindViewHolder fills only the address holders. Selection callbacks
 * go straight to the listener handed to each ItemAddressViewHolder.
 */
package com.galtadex.melteto.presentation.select_address

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.NullViewHolder

class AddressItemAdapter(private val listener: EventListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val ITEM_NULL = 10
    private val ITEM_ADDRESS = 12

    private val listItem= mutableListOf<Any>()

    /**
     * Replaces the whole list and redraws every row, without item-level diffing.
     */
    fun submitList(newList: List<Any>) {
        listItem.clear()
        listItem.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_ADDRESS) {
            ItemAddressViewHolder(parent, listener)
        } else {
            NullViewHolder(parent)
        }
    }

    override fun getItemCount(): Int {
        return listItem.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listItem[position]
        if (holder is ItemAddressViewHolder) {
            // The cast holds because only ItemAddress entries get the ITEM_ADDRESS type, which is
            // what creates this holder.
            holder.bind(item as ItemAddress)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (listItem[position]) {
            is ItemAddress -> ITEM_ADDRESS
            else -> ITEM_NULL
        }
    }

    interface EventListener {
        fun onAddressSelected(item: ItemAddress)
    }

}

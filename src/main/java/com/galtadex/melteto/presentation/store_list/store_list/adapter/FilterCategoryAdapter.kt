/*
 * Adapter for a list of filter categories that reports taps back through EventListener. submitList
 * swaps the whole backing list and redraws every row. Each row's look is set by
 * ItemFilterCategoryViewHolder.
 */
package com.galtadex.melteto.presentation.store_list.store_list.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class FilterCategoryAdapter(private val listener:EventListener):
RecyclerView.Adapter<ItemFilterCategoryViewHolder>(){

    /**
     * A private copy, so later changes to the caller's list do not change the rows until
     * submitList is called again.
     */
    private var listItem = arrayListOf<ItemFilterCategory>()

    fun submitList(newList : List<ItemFilterCategory>){
        listItem.clear()
        listItem.addAll(newList)
        // Every visible row is rebound, because no item-level diff is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemFilterCategoryViewHolder {
        return ItemFilterCategoryViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return listItem.size
    }

    override fun onBindViewHolder(holder: ItemFilterCategoryViewHolder, position: Int) {
        val item = listItem[position]
        holder.bind(item)
        // The listener is replaced on each bind. A recycled view therefore reports the item it now
        // shows, not the one from an earlier bind.
        holder.itemView.setOnClickListener {
            listener.onItemSelected(item)
        }
    }

    interface EventListener{
        fun onItemSelected(item:ItemFilterCategory)
    }
}

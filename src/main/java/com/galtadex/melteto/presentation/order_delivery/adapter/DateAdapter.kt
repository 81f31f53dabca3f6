/*
 * Shows delivery days in a RecyclerView. submitList replaces the whole list and redraws it,
 * getItemViewType maps each ItemDate entry to the date row type, and onCreateViewHolder builds the
 * matching holder. Clicks travel from each ItemDateViewHolder straight to the listener passed into
 * this adapter.
 */
package com.galtadex.melteto.presentation.order_delivery.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galtadex.melteto.presentation.order_delivery.ItemDate
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.NullViewHolder

class DateAdapter(
    val listener: EventListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val ITEM_NULL = 10
    private val ITEM_DATE = 11

    /**
     * Typed as Any, so any entry that is not an ItemDate falls to ITEM_NULL and gets a
     * NullViewHolder.
     */
    private var listItem: ArrayList<Any> = ArrayList()

    interface EventListener {
        fun onDateItemClicked(item: ItemDate)
    }

    fun submitList(newList: List<ItemDate>) {
        listItem.clear()
        listItem.addAll(newList)
        // Redraws every row, since the list is replaced wholesale with no per-item diff.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ITEM_DATE -> ItemDateViewHolder(parent, listener)
            else -> NullViewHolder(parent)
        }


    override fun getItemCount(): Int = listItem.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listItem[position]
        // Any other holder type, such as NullViewHolder, gets nothing bound.
        when (holder) {
            is ItemDateViewHolder -> holder.bind(item as ItemDate)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = listItem[position]
        return when (item) {
            is ItemDate -> ITEM_DATE
            else -> ITEM_NULL
        }
    }
}

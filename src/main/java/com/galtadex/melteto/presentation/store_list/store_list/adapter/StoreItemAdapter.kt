/*
 * Shows a mixed list where StoreModel entries become store rows, String entries become button rows
 * and anything else becomes an empty NullViewHolder. getItemViewType gives a code from each
 * entry's runtime type, and onCreateViewHolder turns that code into a holder. onBindViewHolder
 * then casts the entry back by holder type, so all three must agree. Store row clicks go to the
 * EventListener.
 */
package com.galtadex.melteto.presentation.store_list.store_list.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galtadex.melteto.presentation.store_home.adapter.holder.base.NullViewHolder
import com.galtadex.melteto.stores.model.StoreModel

class StoreItemAdapter(private val listener: EventListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val ITEM_NULL = 10
    private val ITEM_BUTTON = 12
    private val ITEM_STORE_ITEM = 11

    /**
     * submitList copies the given entries in, so later changes to the caller's list do not reach
     * the adapter.
     */
    private var listItem = mutableListOf<Any>()

    fun submitList(newList:List<Any>) {
        listItem.clear()
        listItem.addAll(newList)
        // Every row is rebound on each submit; there is no diffing.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_STORE_ITEM -> ItemStoreViewHolder(parent,parent.context.applicationContext)

            ITEM_BUTTON -> ItemButtonViewHolder(parent, listener)

            else -> NullViewHolder(parent)
        }
    }

    override fun getItemCount(): Int = listItem.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listItem[position]

        when (holder) {
            is ItemStoreViewHolder -> {
                holder.bind(item as StoreModel)
                // The listener is set again on every bind, so the click reports the entry now at
                // this position and not one from an earlier binding.
                holder.itemView.setOnClickListener {
                    listener.onStoreItemClicked(item)
                }
            }
            is ItemButtonViewHolder -> {
                // Button rows get the listener when they are created, in onCreateViewHolder, not
                // here.
                holder.bind(item as String)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (listItem[position]) {
            is StoreModel -> ITEM_STORE_ITEM
            is String -> ITEM_BUTTON
            else -> ITEM_NULL
        }
    }

    interface EventListener {
        fun onStoreItemClicked(item: StoreModel)
        fun onChangeLocationButtonClicked()
    }
}

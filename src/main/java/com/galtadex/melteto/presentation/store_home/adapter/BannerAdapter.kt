/*
 * Shows a list of Slide objects as banner rows. submitList swaps in the whole list and redraws
 * everything. getItemViewType then tags each Slide with the banner type, onCreateViewHolder builds
 * the holder for that type, and onBindViewHolder hands the holder its slide.
 */
package com.galtadex.melteto.presentation.store_home.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galtadex.melteto.presentation.store_home.adapter.holder.ItemBannerViewHolder
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.NullViewHolder
import com.galtadex.melteto.stores.model.Slide

class BannerAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val ITEM_NULL = 10
    private val ITEM_BANNER = 11

    /**
     * Typed as Any, but the only code that fills it is submitList, which takes Slides, so every
     * row gets type 11.
     */
    private var listItem: ArrayList<Any> = arrayListOf()

    fun submitList(newList: List<Slide>){
        listItem.clear()
        listItem.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_BANNER) {
            ItemBannerViewHolder(parent)
        } else NullViewHolder(parent)
    }

    override fun getItemCount(): Int = listItem.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listItem[position]

        holder.apply {
            // The cast holds because RecyclerView reuses a holder only for rows of the same view
            // type, and that type came from this element being a Slide.
            if (this is ItemBannerViewHolder) {
                bind(item as Slide)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = listItem[position]
        return if (item is Slide) ITEM_BANNER
        else ITEM_NULL
    }
}

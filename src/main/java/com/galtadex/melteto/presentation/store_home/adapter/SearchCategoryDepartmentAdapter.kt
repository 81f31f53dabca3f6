/*
 * Lists CategoryDepartmentModel items with a single kind of row and reports taps through
 * EventListener.onItemSelected. submitList replaces the contents and redraws all rows.
 */
package com.galtadex.melteto.presentation.store_home.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galtadex.melteto.presentation.store_home.adapter.holder.ItemCategoryDepartmentViewHolder
import com.galtadex.melteto.stores.model.CategoryDepartmentModel

class SearchCategoryDepartmentAdapter(
    private val listener: EventListener
) :
    RecyclerView.Adapter<ItemCategoryDepartmentViewHolder>() {

    /**
     * submitList copies into this list, so later changes to the caller's list do not show until
     * the next submitList.
     */
    private var listItem: ArrayList<CategoryDepartmentModel> = arrayListOf()

    fun submitList(newList: List<CategoryDepartmentModel>){
        listItem.clear()
        listItem.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemCategoryDepartmentViewHolder {
        return ItemCategoryDepartmentViewHolder(parent)
    }

    override fun getItemCount(): Int = listItem.size

    override fun onBindViewHolder(holder: ItemCategoryDepartmentViewHolder, position: Int) {
        val item = listItem[position]

        holder.apply {
            bind(item)
            // Set on every bind, so a recycled row drops its old listener and reports the item it
            // now shows, not the one it first displayed.
            itemView.setOnClickListener {
                listener.onItemSelected(item)
            }
        }
    }

    interface EventListener{
        fun onItemSelected(item: CategoryDepartmentModel)
    }
}

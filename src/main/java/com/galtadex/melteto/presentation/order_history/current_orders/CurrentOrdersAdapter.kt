/*
 * A RecyclerView adapter that keeps its own list of orders and shows each one with a
 * CurrentOrderItemViewHolder. Every holder gets the same EventListener. submitList replaces the
 * whole list and redraws all rows.
 */
package com.galtadex.melteto.presentation.order_history.current_orders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.shoping_basket.model.CurrentOrderModel

class CurrentOrdersAdapter(private val listener: EventListener) : RecyclerView.Adapter<CurrentOrderItemViewHolder>() {

    /**
     * The list is owned by this adapter. submitList copies entries into it, so later changes to
     * the caller's list are not shown until submitList is called again.
     */
    private var data: MutableList<CurrentOrderModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrentOrderItemViewHolder {
        return CurrentOrderItemViewHolder(parent, listener)
    }

    override fun onBindViewHolder(holder: CurrentOrderItemViewHolder, position: Int) {
        val item = data[position]
        holder.bind(item)
    }

    override fun getItemCount() = data.size

    /**
     * A null argument leaves the list empty, so no rows are shown. notifyDataSetChanged rebinds
     * every row, because no item-level differences are computed.
     */
    fun submitList(newData: ArrayList<CurrentOrderModel>?) {
        data.clear()
        if (newData != null) {
            data.addAll(newData)
        }
        notifyDataSetChanged()
    }

    /**
     * The holder calls these callbacks. The action button calls onProductAddClicked or
     * onReorderClicked depending on status, and a tap on the whole row calls onItemClicked.
     */
    interface EventListener {
        fun onReorderClicked(data: CurrentOrderModel)
        fun onProductAddClicked(data: CurrentOrderModel)
        fun onItemClicked(data: CurrentOrderModel)
    }
}

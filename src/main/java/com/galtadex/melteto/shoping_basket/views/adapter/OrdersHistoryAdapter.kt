/*
 * Lists past orders in a BaseAdapter, one row per order showing its id, store, delivery period,
 * total and localized status. Tapping a row opens OrderHistoryDetailsActivity for that order. Rows
 * are inflated from item_order_history only when no recycled view is offered, and are rebound on
 * every call. The list starts empty and is filled only through updateData, which replaces the
 * reference and refreshes the view.
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.toLocalizedStatus
import com.galtadex.melteto.presentation.order_history_details.OrderHistoryDetailsActivity
import com.galtadex.melteto.shoping_basket.model.OrderHistoryModel

import java.io.Serializable

class OrdersHistoryAdapter(val context: Context, orders: ArrayList<OrderHistoryModel>) : BaseAdapter() {

    var orders: ArrayList<OrderHistoryModel> = orders
    private val layoutInflater = LayoutInflater.from(context)

    init {
        // The list passed in is replaced by an empty one; updateData fills it
        this.orders = ArrayList()
    }

    /**
     * Labels are read once at construction, so rows keep the language this context had then.
     */
    private val orderText = context.getString(R.string.order)
    private val totalText = context.getString(R.string.total)
    private val statusText = context.getString(R.string.status)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var view = convertView
        if (convertView == null)
            view = layoutInflater.inflate(R.layout.item_order_history, parent, false)

        // The action button is hidden on every bind, so recycled rows never show it either.
        view?.findViewById<View>(R.id.order_history_action_button)?.visibility = View.GONE

        val orderIdTextView: TextView? = view?.findViewById(R.id.orderIdTextView)
        val storeNameTextView: TextView? = view?.findViewById(R.id.storeTitleTextView)

        val deliveryTimePeriodTextView: TextView? = view?.findViewById(R.id.orderDateTextView)
        val orderSum: TextView? = view?.findViewById(R.id.orderTotalTextView)
        val orderStatus: TextView? = view?.findViewById(R.id.statusTextView)

        val order: OrderHistoryModel? = orders[position]
        orderIdTextView?.text = "$orderText #${order?.id}"
        storeNameTextView?.text = order?.storeName ?: ""
        deliveryTimePeriodTextView?.text = order?.deliveryTimePeriod ?: ""
        // The currency symbol sits directly before the total with no space, and falls back to "$"
        // when the order has none.
        orderSum?.text = "$totalText: ${order?.currencySymbol ?: "$"}${order?.total}"
        orderStatus?.text = "$statusText: ${order?.status.toLocalizedStatus(context)}"

        view?.setOnClickListener {

            val intent = Intent(context, OrderHistoryDetailsActivity::class.java)
            // The order travels as a Serializable under the key "data", so OrderHistoryModel must
            // implement Serializable for this cast to succeed.
            intent.putExtra("data", order as Serializable?)
            context.startActivity(intent)
        }

        return view!!
    }

    override fun getItem(position: Int): Any {
        return orders[position]!!
    }

    /**
     * Ids are just positions, so they change whenever updateData reorders the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return orders.size
    }

    /**
     * The caller's list is kept by reference, not copied, so later edits to it reach the screen
     * only after another notifyDataSetChanged.
     */
    fun updateData(orders: ArrayList<OrderHistoryModel>) {
        this.orders = orders
        notifyDataSetChanged()
    }
}

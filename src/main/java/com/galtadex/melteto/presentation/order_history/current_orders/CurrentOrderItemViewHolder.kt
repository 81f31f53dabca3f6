/*
 * Turns one CurrentOrderModel into an item_order_history row and sends taps to the adapter's
 * EventListener. bind fills the id, store, date, total and status texts. It then sets up one
 * action button from the order's status: an add-products action before the assembling stage and a
 * reorder action otherwise. A tap anywhere on the row reports the item separately.
 */
package com.galtadex.melteto.presentation.order_history.current_orders

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.toLocalizedStatus
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder
import com.galtadex.melteto.shoping_basket.model.CurrentOrderModel
import com.galtadex.melteto.shoping_basket.model.OrderStatusEnum

class CurrentOrderItemViewHolder(
    parent: ViewGroup,
    private val listener: CurrentOrdersAdapter.EventListener
) : BaseViewHolder<CurrentOrderModel>(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_order_history,
        parent,
        false
    )
) {

    /**
     * These five text views are declared nullable, so each text assignment in bind uses a safe
     * call and is skipped if the layout lacks that view. The three action-button views below are
     * declared non-null.
     */
    private val orderIdTextView: TextView? = itemView.findViewById(R.id.orderIdTextView)
    private val storeTitleTextView: TextView? = itemView.findViewById(R.id.storeTitleTextView)
    private val orderDateTextView: TextView? = itemView.findViewById(R.id.orderDateTextView)
    private val orderTotalTextView: TextView? = itemView.findViewById(R.id.orderTotalTextView)
    private val statusTextView: TextView? = itemView.findViewById(R.id.statusTextView)
    private val orderHistoryIcon: ImageView = itemView.findViewById(R.id.order_history_button_icon)
    private val orderHistoryText: TextView = itemView.findViewById(R.id.order_history_button_text)
    private val orderHistoryLayout: View = itemView.findViewById(R.id.order_history_action_button)


    /**
     * Builds display strings by joining text. For example, orderId 42 gives the order label
     * followed by " #42", and a null orderId leaves just "#". A null currencySymbol falls back to
     * "$", so a total of 10.5 reads as the total label, then ": $10.5".
     */
    @SuppressLint("SetTextI18n")
    override fun bind(item: CurrentOrderModel) {
        val orderText = itemView.context.getString(R.string.order)
        val totalText = itemView.context.getString(R.string.total)

        orderIdTextView?.text = "$orderText #${item.orderId ?: ""}"
        storeTitleTextView?.text = item.storeName ?: ""
        orderDateTextView?.text =
            "${Helper.parseDateToNameOfMonth(item.orderDeliveryDate)}, ${Helper.changeTimeFormat(item.orderDeliveryTime)}"
        orderTotalTextView?.text =
            "$totalText: ${item.currencySymbol ?: "$"}${item.orderTotal}"
        // The shown status depends on both the numeric status and the shipping method, as resolved
        // by Helper, and is then localized.
        statusTextView?.text = Helper.getOrderStatus(
                status = item.status,
                shippingMethod = item.shippingMethod,
                context = itemView.context
            ).toLocalizedStatus(itemView.context)

        // Rows are recycled, so each branch below resets the text, icon, click listener and
        // visibility. Nothing from a previously bound order carries over.
        orderHistoryLayout.visibility = View.GONE

        // Compares against the numeric value of the enum entry. A status below the assembling
        // value offers adding products. A status equal to or above it offers reordering.
        if (item.status < OrderStatusEnum.assembling.value) {
            orderHistoryText.text = itemView.context.getString(R.string.add_products)
            orderHistoryIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_baseline_add_24
                )
            )
            orderHistoryLayout.setOnClickListener {
                listener.onProductAddClicked(item)
            }
            orderHistoryLayout.visibility = View.VISIBLE

        } else {
            orderHistoryText.text = itemView.context.getString(R.string.reorder)
            orderHistoryIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_reorder_order
                )
            )
            orderHistoryLayout.setOnClickListener {
                listener.onReorderClicked(item)
            }
            orderHistoryLayout.visibility = View.VISIBLE
        }

        // The row click is separate from the action button. A tap on the button calls its own
        // callback set above.
        itemView.setOnClickListener {
            listener.onItemClicked(item)
        }
    }
}

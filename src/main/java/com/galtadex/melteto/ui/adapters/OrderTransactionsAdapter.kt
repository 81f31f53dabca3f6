/*
 * Renders each transaction as a list row showing the amount with its currency symbol, one small
 * black text line per description entry, an icon loaded through Glide, and a divider that refunds
 * hide. Content equality for diffing is plain == on the items, and the base adapter calls inflate
 * and bindActionTo for each row.
 */
package com.galtadex.melteto.ui.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galtadex.melteto.databinding.ItemTransactionBinding
import com.galtadex.melteto.model.createOrderModels.TransactionsItem
import com.galtadex.melteto.ui.base.BaseListAdapter
import com.galtadex.melteto.ui.base.BaseViewHolder

class OrderTransactionsAdapter :
    BaseListAdapter<TransactionsItem, ItemTransactionBinding>(createDiffUtil(
        areContentsTheSame = { oldItem: TransactionsItem, newItem: TransactionsItem ->
            oldItem == newItem
        },
        areItemsTheSame = { _: TransactionsItem, newItem: TransactionsItem ->
            newItem is TransactionsItem
        }
    )) {

    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ItemTransactionBinding {
        return ItemTransactionBinding.inflate(inflater, parent, attachToParent)
    }

    override fun BaseViewHolder<ItemTransactionBinding, TransactionsItem>.bindActionTo(
        data: TransactionsItem
    ) {
        with(binding) {
            // Symbol and amount are joined by a single space, for example "€" and 5 give "€ 5".
            amount.text = String.format("%s %s", data.currencySymbol, data.amount)
            // Rows are recycled, so old description lines must be cleared or a reused row would
            // keep the previous item's text.
            infoLayout.removeAllViews()

            // A null description adds no lines, and each entry becomes its own 12sp TextView.
            data.description?.forEach { info ->
                infoLayout.addView(TextView(holderContext).apply {
                    setTextColor(Color.BLACK)
                    textSize = 12f
                    text = info
                })
            }

            Glide.with(itemView.context)
                .load(data.icon)
                .apply(RequestOptions().centerCrop())
                .into(icon)

            // Refund rows hide the divider, and every other row shows it.
            divider.isVisible = !data.isRefund
        }
    }
}

/*
 * Gson-mapped transaction that can nest related transactions of the same type and supports DifItem
 * list diffing.
 */
package com.galtadex.melteto.model.createOrderModels

import com.google.gson.annotations.SerializedName
import com.galtadex.melteto.shared.utils.DifItem
import java.io.Serializable

data class TransactionsItem(
    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("description")
    val description: List<String>? = null,
    @SerializedName("relatedTransactions")
    val relatedTransactions: List<TransactionsItem>? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("currencySymbol")
    var currencySymbol: String? = null,
    @SerializedName("currency")
    var currency: String? = null,
    var isRefund: Boolean = false
) : Serializable, DifItem<TransactionsItem> {
    /**
     * Matches on type alone, so two items with the same type count as one item even when their
     * amounts differ; this includes two null types.
     */
    override fun areItemsTheSame(second: TransactionsItem): Boolean {
        return this.type == second.type
    }

    /**
     * Data-class equality compares every constructor field, including isRefund and the nested
     * list.
     */
    override fun areContentsTheSame(second: TransactionsItem): Boolean {
        return this == second
    }
}

/*
 * Shows one modification group's items as rows with a title, a price and a selection mark, and
 * keeps the chosen item ids in selectedItemsIds from BaseModificationAdapter. Tapping a row
 * toggles its id. For the two multiple types, ids are added up to choice.max and a dialog appears
 * when the group is full. For any other type the set is cleared first, so one item stays chosen.
 * After each change all rows are redrawn and onClicked is called.
 */
package com.galtadex.melteto.stores.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.stores.model.ChoiseTypeEnum
import com.galtadex.melteto.stores.model.ModificationModel

class ModificationListAdapter(context: Context, currencySymbol: String, modificationModel: ModificationModel?, parentView: View, private val onClicked: () -> Unit) :
    BaseModificationAdapter<ModificationListAdapter.ViewHolder>(context, modificationModel, parentView) {

    var currentCurrency: String = currencySymbol

    /**
     * A null max means the multiple types have no upper limit on selections.
     */
    val choiceMax = modificationModel?.choice?.max
    val choiceMin = modificationModel?.choice?.min

    /**
     * With no model or no item list, the adapter shows no rows.
     */
    override fun getItemCount(): Int = modificationModel?.items?.size ?: 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_modification_list, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = modificationModel?.items?.get(position)

        holder.titleTextView.text = model?.title
        // Only a price of exactly 0.0 shows the free label. Any other price is formatted with the
        // currency symbol and Double.toString, so 2.5 shows as "2.5".
        holder.priceTextView.text = if (model?.price == 0.0)
            context!!.getString(R.string.free)
        else context!!.resources.getString(R.string.price_value_tx, currentCurrency, model?.price?.toString())

        // The mark's shape follows choiseType: a checkbox for the multiple types and a radio
        // button otherwise. An unselected row has its image cleared with resource 0.
        if (selectedItemsIds.contains(model?.id)) {
            if (choiseType == ChoiseTypeEnum.MULTIPLE_REQUIRED || choiseType == ChoiseTypeEnum.MULTIPLE_OPTIONAL)
                holder.checkImageView.setImageResource(R.drawable.ic_checkbox)
            else
                holder.checkImageView.setImageResource(R.drawable.ic_radiobutton)
        } else
            holder.checkImageView.setImageResource(0)

        holder.rootLayout.setOnClickListener {
            if (selectedItemsIds.contains(model?.id)) {
                selectedItemsIds.remove(model?.id)
                holder.checkImageView.setImageResource(0)
            } else {
                when {
                    choiseType == ChoiseTypeEnum.MULTIPLE_REQUIRED || choiseType == ChoiseTypeEnum.MULTIPLE_OPTIONAL -> {
                        // With max 3 and 3 ids already chosen, a fourth tap shows the dialog and
                        // returns before add, redraw and onClicked, so nothing changes.
                        if (choiceMax != null && selectedItemsIds.size >= choiceMax) {
                            DialogUtils.createDialogWithOkButton("", holder.itemView.context.getString(R.string.you_can_choose_item_in_group, choiceMax), holder.itemView.context)?.show()
                            return@setOnClickListener
                        }
                        holder.checkImageView.setImageResource(R.drawable.ic_checkbox)
                    }
                    else -> {
                        // Clearing first keeps at most one id. The previously chosen row loses its
                        // mark only when notifyDataSetChanged redraws it.
                        selectedItemsIds.clear()
                        holder.checkImageView.setImageResource(R.drawable.ic_radiobutton)
                    }
                }

                selectedItemsIds.add(model?.id)
            }
            // A full redraw is needed because a single-choice tap changes the mark on another
            // row's holder.
            notifyDataSetChanged()
            onClicked()
        }
    }

    inner class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val rootLayout = itemView.findViewById<LinearLayout>(R.id.rootLayout)
        val checkImageView = itemView.findViewById<ImageView>(R.id.checkImageView)
        val titleTextView = itemView.findViewById<TextView>(R.id.titleTextView)
        val priceTextView = itemView.findViewById<TextView>(R.id.priceTextView)
    }
}

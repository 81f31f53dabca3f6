/*
 * Lists the options of one modification group as image tiles with title, price and a check mark,
 * and keeps the chosen ids in selectedItemsIds from BaseModificationAdapter. choiseType decides
 * between radio and checkbox behaviour. The two multiple types allow several ids up to choice.max,
 * and other types clear the set before adding. Each accepted tap updates the set, redraws all rows
 * and then calls onClicked so the owner sees the new selection.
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
import com.bumptech.glide.Glide
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.stores.model.ChoiseTypeEnum
import com.galtadex.melteto.stores.model.ModificationModel

class ModificationImagesAdapter(
    context: Context,
    currencySymbol: String,
    modificationModel: ModificationModel?,
    parentView: View,
    private val onClicked: () -> Unit
) : BaseModificationAdapter<ModificationImagesAdapter.ViewHolder>(context, modificationModel, parentView) {
    /**
     * Read once at construction. Null means no upper limit on multiple selection.
     */
    val choiceMax = modificationModel?.choice?.max
    val choiceMin = modificationModel?.choice?.min
    /**
     * Read at every bind, so assigning it changes the symbol on rows bound afterwards.
     */
    var currentCurrency = currencySymbol

    inner class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val rootLayout: LinearLayout = itemView.findViewById(R.id.rootLayout)
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val checkImageView: ImageView = itemView.findViewById(R.id.checkImageView)
        val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        val priceTextView: TextView = itemView.findViewById(R.id.priceTextView)
    }

    override fun getItemCount(): Int =  modificationModel?.items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = LayoutInflater.from(context).inflate(
                R.layout.list_item_modification_image,
                parent,
                false
        )
        return ViewHolder(layout)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val modificationItemModel = modificationModel?.items?.get(position)

        holder.titleTextView.text = modificationItemModel?.title
        // Only a price of exactly 0.0 shows the free label. Any other value is formatted with the
        // currency symbol through price_value_tx.
        val priceText = if(modificationItemModel?.price == 0.0) context.getString(R.string.free) else context.resources.getString(R.string.price_value_tx, currentCurrency, modificationItemModel?.price?.toString())
        holder.priceTextView.text = priceText

        Glide.with(context)
            .load(Helper.getUrlWithHeaders(modificationItemModel?.image))
            .placeholder(R.drawable.ic_empty_image)
            .error(R.drawable.ic_empty_image)
            .fallback(R.drawable.ic_empty_image)
            .into(holder.imageView)

        // The icon style follows the group type: checkbox style for MULTIPLE_REQUIRED and
        // MULTIPLE_OPTIONAL, radio style for all others.
        if(selectedItemsIds.contains(modificationItemModel?.id)){
            if(choiseType != ChoiseTypeEnum.MULTIPLE_REQUIRED && choiseType != ChoiseTypeEnum.MULTIPLE_OPTIONAL){
                holder.checkImageView.setImageResource(R.drawable.ic_image_radiobutton_check)
            }else{
                holder.checkImageView.setImageResource(R.drawable.ic_image_checkbox_check)
            }
        }else{
            // Resource 0 clears the icon, which recycled holders need.
            holder.checkImageView.setImageResource(0)
        }

        holder.rootLayout.setOnClickListener{
            // Tapping a selected option deselects it, whatever the group type.
            if(selectedItemsIds.contains(modificationItemModel?.id)){
                selectedItemsIds.remove(modificationItemModel?.id)
                holder.checkImageView.setImageResource(0)
            }else{
                if(choiseType != ChoiseTypeEnum.MULTIPLE_REQUIRED && choiseType != ChoiseTypeEnum.MULTIPLE_OPTIONAL){
                    // Single choice drops the previous pick, so the set ends up holding only this
                    // id.
                    selectedItemsIds.clear()
                    holder.checkImageView.setImageResource(R.drawable.ic_image_radiobutton_check)
                }else{
                    // With choiceMax 2 and two ids already chosen, a third tap shows the limit
                    // dialog and returns before adding, redrawing or calling onClicked.
                    if(choiceMax != null && selectedItemsIds.size >= choiceMax) {
                        DialogUtils.createDialogWithOkButton("",
                            holder.itemView.context.getString(
                                R.string.you_can_choose_item_in_group,
                                choiceMax
                            ),
                            holder.itemView.context
                        )?.show()
                        return@setOnClickListener
                    }
                    else{
                        holder.checkImageView.setImageResource(R.drawable.ic_image_checkbox_check)
                    }
                }
                selectedItemsIds.add(modificationItemModel?.id)
            }
            // A full redraw is needed so that a row checked earlier in a single-choice group loses
            // its icon.
            notifyDataSetChanged()
            // Runs after the set is updated, so the callback sees the new selection.
            onClicked()
        }

    }
}

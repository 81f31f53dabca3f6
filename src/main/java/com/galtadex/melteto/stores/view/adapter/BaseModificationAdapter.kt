/*
 * Base for adapters of one ModificationModel. It derives a choice type from the model's choice and
 * starts with the ids of the default items selected.
 */
package com.galtadex.melteto.stores.view.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.stores.model.ChoiseTypeEnum
import com.galtadex.melteto.stores.model.ModificationModel

abstract class BaseModificationAdapter<T: RecyclerView.ViewHolder>(val context: Context, val modificationModel: ModificationModel?, val parentView: View) : RecyclerView.Adapter<T>() {

    val choiseType = Helper.detectModificationCheckType(modificationModel?.choice)
    /**
     * Must stay declared above the init block, which fills it during construction.
     */
    val selectedItemsIds = arrayListOf<String?>()

    init {
        initDefaultSelections()
    }

    /**
     * Resets to the defaults, and a null model or item list leaves nothing selected.
     */
    fun initDefaultSelections() {
        selectedItemsIds.clear()
        modificationModel?.items?.forEach {
            if (it.is_default == true) {
                selectedItemsIds.add(it.id)
            }
        }
    }

}

/*
 * Single callback that hands the implementer a List of StoreModel entries.
 */
package com.galtadex.melteto.base.views.components.dragdroprecyclerview

import com.galtadex.melteto.stores.model.StoreModel

interface OnCustomerListChangedListener {
    fun onNoteListChanged(customers: List<StoreModel>)
}

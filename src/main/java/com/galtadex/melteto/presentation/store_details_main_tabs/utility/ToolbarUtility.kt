/*
 * Process-wide toolbar icon color resource id: the setter posts to one shared LiveData, which
 * observers get from subscribeToToolbarColorResId.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.utility

import androidx.lifecycle.MutableLiveData

object ToolbarUtility {

    private val toolbarIconColorResId = MutableLiveData<Int>()

    fun subscribeToToolbarColorResId() = toolbarIconColorResId

    fun setToolbarIconColor(resId: Int) {
        // postValue may be called off the main thread, and only the last value posted before
        // delivery reaches observers.
        toolbarIconColorResId.postValue(resId)
    }
}

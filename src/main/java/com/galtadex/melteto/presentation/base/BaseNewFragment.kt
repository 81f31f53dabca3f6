/*
 * Base fragment that takes its host activity as an EventListener while attached, so subclasses can
 * send cart changes, store settings and toolbar colors upward through baseListener. The reference
 * is cleared on detach so it does not outlive the host.
 */
package com.galtadex.melteto.presentation.base

import android.content.Context

import androidx.fragment.app.Fragment

import com.galtadex.melteto.presentation.store_details_main_tabs.state.StoreHomeTabsState
import com.galtadex.melteto.stores.model.RecognizeProductModel

import java.math.BigDecimal

abstract class BaseNewFragment : Fragment() {

    var baseListener: EventListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement EventListener; any other context makes this cast throw
        // ClassCastException during attach.
        baseListener = context as EventListener?
    }

    override fun onDetach() {
        super.onDetach()
        baseListener = null
    }

    interface EventListener {
        fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel)

        fun onStoreSettingsChanged(state: StoreHomeTabsState)

        fun setToolbarIconTextColor(colorToolbar: Int)
    }
}

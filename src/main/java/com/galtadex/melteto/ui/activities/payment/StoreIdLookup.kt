/*
 * Returns null when MelteToPrefs has no cart info, otherwise that cart's storeId.
 */
package com.galtadex.melteto.ui.activities.payment

import com.galtadex.melteto.base.utils.MelteToPrefs

/**
 * Возвращает текущий storeId из [MelteToPrefs].
 */
internal object StoreIdLookup : () -> String? {
    override fun invoke(): String? = MelteToPrefs.getCartInfo()?.storeId
}

/*
 * Supplies the given activity's ViewModelStore as a no-argument function, reading it from the
 * activity on every call.
 */
package com.galtadex.melteto.ui.activities.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** Делегат, отдающий ViewModelStore текущей Activity. */
internal class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}

/*
 * Supplies the given activity's default ViewModelProvider.Factory as a no-argument function,
 * reading the property on each call rather than storing the factory.
 */
package com.galtadex.melteto.ui.activities.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** Делегат «дай ViewModelProvider.Factory по умолчанию для текущей Activity». */
internal class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}

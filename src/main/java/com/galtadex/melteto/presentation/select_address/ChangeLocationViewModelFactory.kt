/*
 * Passes the PlacesClient it was built with into each new ChangeLocationViewModel it creates; the
 * requested class is not checked.
 */
package com.galtadex.melteto.presentation.select_address

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.libraries.places.api.net.PlacesClient

class ChangeLocationViewModelFactory(private val placesClient: PlacesClient) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ChangeLocationViewModel(placesClient) as T
}

/*
 * Drives an address picker backed by the Places SDK. searchAddress turns a typed query into
 * autocomplete predictions published through data. onItemSelected marks one entry, fetches its
 * coordinates and address, publishes the result through selectedAddress and stores it in
 * AddressRepository. Both methods share one mutable addressList, so each value posted to data is
 * the same list instance, later changed in place.
 */
package com.galtadex.melteto.presentation.select_address

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.galtadex.melteto.data.data_source.address.AddressRepository
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.firebace.CrushAnalytics
import com.galtadex.melteto.utility.data.DataState
import kotlinx.coroutines.launch

class ChangeLocationViewModel(private val placesClient: PlacesClient) : ViewModel() {
    private val deliveryAddressRepository = AddressRepository
    /**
     * Created once per view model, so every autocomplete request made by this instance shares one
     * session token.
     */
    private val token = AutocompleteSessionToken.newInstance()

    private val data = MutableLiveData<DataState<ArrayList<ItemAddress>>>()
    private val selectedAddress = MutableLiveData<DataState<ItemAddress>>()

    /**
     * Backing list for every value posted to data; it is cleared at each search and filled by the
     * newest successful prediction response.
     */
    private val addressList = arrayListOf<ItemAddress>()

    /**
     * Bumped by each search; a response whose captured value no longer matches is ignored. For
     * example, typing "ma" then "mai" gives generations 1 and 2, and a late reply for 1 is
     * dropped.
     */
    private var searchGeneration = 0

    fun subscribeToData(): MutableLiveData<DataState<ArrayList<ItemAddress>>> {
        return data
    }

    fun subscribeToSelectedData(): MutableLiveData<DataState<ItemAddress>> {
        return selectedAddress
    }

    fun searchAddress(query: String) {
        viewModelScope.launch {
            val generation = ++searchGeneration
            // Clearing before the blank check means an empty or whitespace-only query publishes an
            // empty list without calling the API.
            addressList.clear()

            if (query.trim().isEmpty()) {
                data.postValue(DataState.data(data = addressList))
                return@launch
            }

            val request = FindAutocompletePredictionsRequest.builder()
                .setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(token)
                .setQuery(query)
                .build()

            placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener { response ->
                    if (generation != searchGeneration) return@addOnSuccessListener

                    // Each prediction becomes an unselected entry with zero coordinates; real
                    // coordinates are fetched only once an entry is picked.
                    response.autocompletePredictions.map { item ->
                        addressList.add(
                            ItemAddress(
                                item.getFullText(null).toString(),
                                item.placeId,
                                false,
                                0.0,
                                0.0
                            )
                        )
                    }

                    data.postValue(DataState.data(data = addressList))
                }.addOnFailureListener { exception: Exception? ->
                    if (exception is ApiException) {
                        // Failures are only reported to analytics; nothing is posted to data in
                        // this case.
                        CrushAnalytics.onExceptonCatched(
                            "findAutocompletePredictions_ApiException",
                            exception
                        )
                    } else if (exception != null) {
                        CrushAnalytics.onExceptonCatched(
                            "findAutocompletePredictions",
                            exception
                        )
                    }
                }
        }
    }

    fun onItemSelected(item: ItemAddress) {
        // Entries equal to the tapped item become selected and all others are cleared, then the
        // same list is reposted so rows redraw.
        addressList.map {
            it.isSelected = it == item
        }
        data.postValue(DataState.data(data = addressList))

        // Only coordinates and the formatted address are requested, which is all the resulting
        // entry below needs.
        val request = FetchPlaceRequest.builder(item.placeId, listOf(Place.Field.LAT_LNG, Place.Field.ADDRESS))
            .build()

        placesClient.fetchPlace(request).addOnSuccessListener { result ->
            val lat = result.place.latLng?.latitude
            val lon = result.place.latLng?.longitude
            val address = result.place.address

            // All three values must be present; if any is missing, an error is posted instead of
            // storing a partial address.
            if (lat != null && lon != null && address != null) {

                // The resolved entry has an empty placeId and is not marked selected, since it
                // stands for the chosen location rather than a list row.
                val address = ItemAddress(
                    addressLine = address,
                    placeId = "",
                    isSelected = false,
                    latitude = lat,
                    longitude = lon,
                )

                selectedAddress.postValue(DataState.data(data = address))
                // The address is persisted only on this success path, after observers have been
                // given it.
                deliveryAddressRepository.setLocalAddress(address.latitude, address.longitude, address.addressLine)

            } else {
                selectedAddress.postValue(DataState.error("address not selected"))
            }
        }.addOnFailureListener {
            // A failed fetch posts the same error as missing fields, so observers cannot tell the
            // two apart.
            selectedAddress.postValue(DataState.error("address not selected"))
        }
    }
}

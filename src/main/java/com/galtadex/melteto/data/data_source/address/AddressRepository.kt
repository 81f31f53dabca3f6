/*
 * Keeps the current address in memory, saves it to MelteToPrefs and publishes it through LiveData.
 * On first use, init restores the last saved address. setLocalAddress then replaces it, except
 * that a GPS update gives way to an address that is already saved. getAddress reads the in-memory
 * copy, while subscribeToAddress hands out the LiveData that observers watch.
 */
package com.galtadex.melteto.data.data_source.address

import androidx.lifecycle.MutableLiveData
import com.galtadex.melteto.base.utils.MelteToPrefs

object AddressRepository {

    /**
     * postValue delivers on the main thread later, so right after a set, getAddress can be ahead
     * of what observers have received.
     */
    private val addressModelLiveData = MutableLiveData<AddressModel>()
    private var addressModel :AddressModel? = null
    private val preferences = MelteToPrefs

    init {
        val lastSelectedAddress = preferences.lastSelectedAddress
        if (lastSelectedAddress != null) {
            this.addressModel = lastSelectedAddress
            addressModelLiveData.postValue(lastSelectedAddress)
        }else{
            // Posting null tells observers that nothing was saved, instead of leaving them with no
            // value at all.
            addressModelLiveData.postValue(null)
        }
    }

    fun setLocalAddress(
        latitude: Double,
        longitude: Double,
        addressLine: String,
        fromGps: Boolean = false
    ) {
        // With fromGps true, a saved choice wins: if "Home" is saved, a GPS fix keeps Home and
        // drops the GPS coordinates, and the GPS address is stored only when nothing is saved.
        if (fromGps) {
            val lastSelectedAddress = preferences.lastSelectedAddress
            if (lastSelectedAddress != null) {
                this.addressModel = lastSelectedAddress
            }else{
                addressModel = AddressModel(addressLine, latitude, longitude)
                preferences.saveLastSelectedAddress(AddressModel(addressLine, latitude, longitude))
            }
        }else{
            addressModel = AddressModel(addressLine, latitude, longitude)
            preferences.saveLastSelectedAddress(AddressModel(addressLine, latitude, longitude))
        }
        // Posts on every path, so observers are told even when the GPS path kept the saved
        // address.
        addressModelLiveData.postValue(addressModel)
    }

    /**
     * This is the mutable instance, so callers can also push values into it directly.
     */
    fun subscribeToAddress(): MutableLiveData<AddressModel> {
        return addressModelLiveData
    }

    fun getAddress(): AddressModel? {
        return addressModel
    }

}

/*
 * Fetches partner settings on viewModelScope and reports progress and outcome through a single
 * LiveData. It posts loading(true) first, then the settings on Success, or the first error string
 * (or an empty string) on Failure. Any exception from the fetch or the mapping posts
 * loading(false) instead. SplashActivity observes the result through subscribeToDataState.
 */
package com.galtadex.melteto.presentation.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.partner_settings.PartnerSettingsRepository
import com.galtadex.melteto.data.parnter_settings.PartnerSettings
import com.galtadex.melteto.utility.data.DataState
import kotlinx.coroutines.launch

class SplashViewModel : ViewModel() {

    private val partnerSettingsRepository = PartnerSettingsRepository
    private val dataState = MutableLiveData<DataState<PartnerSettings>>()

    /**
     * Returns the same instance this ViewModel posts to.
     */
    fun subscribeToDataState(): MutableLiveData<DataState<PartnerSettings>> {
        return dataState
    }

    fun getPartnerSettings() {
        viewModelScope.launch {
            try {
                dataState.postValue(DataState.loading(true))
                // Suspends until the repository returns a ResultOf.
                val areaResult = partnerSettingsRepository.getPartnerSettings()
                try {
                    when (areaResult) {
                        is ResultOf.Success -> {
                            dataState.postValue(DataState.data(data = areaResult.value))
                        }

                        is ResultOf.Failure -> {
                            // A null or empty error list yields an empty message, which is still
                            // posted as an error.
                            dataState.postValue(
                                DataState.error(
                                    message = areaResult.errors?.getOrNull(
                                        0
                                    ) ?: ""
                                )
                            )
                        }
                    }

                } catch (ex: Exception) {
                    // An exception here posts loading(false) rather than an error message.
                    dataState.postValue(DataState.loading(false))
                }
            } catch (ex: Exception) {
                dataState.postValue(DataState.loading(false))
            }
        }
    }


}

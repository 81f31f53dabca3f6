/*
 * Holds the verification screen's state as live data and runs the network calls in viewModelScope.
 * verifyCode calls the verify API. When the result is 1, it stores the login data, clears the
 * pending code and token, and fetches and caches the profile. It then passes the response to
 * updateVerificationResult on the main thread. resendCode uses the same in-progress guard and
 * delegates to resendCodeCoroutine.
 */
package com.galtadex.melteto.authentication.verification.views.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.authentication.model.LoginResponseModel
import com.galtadex.melteto.base.model.ProfileModel
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.FacebookPixel
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.stores.model.gson
import com.worldappsystem.android.lepartners.common.SingleLiveEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerifyViewModel : ViewModel() {
  /**
   * This is internal rather than private, so other code in the module that is given this view
   * model can post to it. Observers only see the read-only inProgress.
   */
  internal val _inProgress = MutableLiveData<Boolean>()
  val inProgress: LiveData<Boolean>
    get() {
      return _inProgress
    }

  internal val _isVerified = MutableLiveData<Boolean>()
  val isVerified: LiveData<Boolean>
    get() {
      return _isVerified
    }

  val message = SingleLiveEvent<String>()

  fun verifyCode(code: String,token: String,appBundleId: String, deviceVersion: String,appVersion: String)
  {
    // A call is dropped while a request is in progress. A null value counts as idle.
    if (_inProgress.value==true)
    {
      return
    }
    _inProgress.postValue(true)
    viewModelScope.launch {
      val response = MelteToApiServices.createVerifyApiSuspend(token,code,appBundleId,deviceVersion,appVersion)
      // Only result 1 has a success branch. Any other result goes straight to the result handling
      // below.
      when(response.result) {
        1 -> {
          LoginResponseModel.convert(response.data).also {
            MelteToPrefs.setUserSecureData(it)
            MelteToPrefs.setAccessToken(it?.token)
            MelteToPrefs.setVerificationCode(null)
            // Once the token is cleared, the fragment's verify and resend buttons find no token
            // and do nothing.
            MelteToPrefs.setVerificationToken(null)
            FacebookPixel.initPixelId()
            // Fetch and cache the profile of the freshly verified user
            val map = mutableMapOf<String,String?>("params[token]" to it?.token)
            // If the login model or its userId is null, that map entry is null.
            map["params[userId]"] = it?.userId?.toString()
            val profileResponse = MelteToApiServices.createGetProfileApiSuspend(map)
            if (profileResponse.result==1){
              // Converts the untyped data into a ProfileModel by turning it into JSON and parsing
              // it back. Any other result leaves the cached profile as it was.
              val profileInfo: ProfileModel = gson.fromJson(gson.toJson(profileResponse.data),object : TypeToken<ProfileModel>() {}.type)
              MelteToPrefs.setProfileData(profileInfo)
            }
          }
        }
      }
      withContext(Dispatchers.Main) {
        response.updateVerificationResult(this@VerifyViewModel)
      }
    }
  }

  fun resendCode(token: String,appBundleId: String, deviceVersion: String, appVersion: String){
    if (_inProgress.value==true)
    {
      return
    }
    _inProgress.postValue(true)
    viewModelScope.launch {

      resendCodeCoroutine(token, appBundleId, appVersion, this@VerifyViewModel)
    }
  }
}

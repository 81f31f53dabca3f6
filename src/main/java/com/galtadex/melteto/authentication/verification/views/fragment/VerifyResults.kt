package com.galtadex.melteto.authentication.verification.views.fragment

import android.os.Build
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices

/**
 * Applies a validate-verification-code answer: result 1 marks the user verified, anything else
 * shows the server's message. Either way the request is no longer in progress.
 */
fun BaseResponse.updateVerificationResult(viewModel: VerifyViewModel) {
    val verified = result == 1
    viewModel._isVerified.value = verified
    if (!verified) {
        viewModel.message.value = message
    }
    viewModel._inProgress.value = false
}

/**
 * Asks the server to send a new code and shows its answer; a failed request shows its error.
 */
suspend fun resendCodeCoroutine(token: String, appBundleId: String, appVersion: String, viewModel: VerifyViewModel) {
    try {
        val response = MelteToApiServices.createResendApiSuspend(token, appBundleId, Build.VERSION.SDK_INT.toString(), appVersion)
        viewModel.message.postValue(response.message)
    } catch (e: Exception) {
        viewModel.message.postValue(e.localizedMessage)
    } finally {
        viewModel._inProgress.postValue(false)
    }
}

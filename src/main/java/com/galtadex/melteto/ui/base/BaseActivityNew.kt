/*
 * Base activity that turns view-model request results into user feedback. Losing the network opens
 * the no-internet screen. observeRequestState first passes each RequestState to the overridable
 * requestState hook, then shows a long Snackbar for error statuses. observeMainRequestState hands
 * the main request LiveData to a StateLayout, which shows the state itself.
 */
package com.galtadex.melteto.ui.base

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.NoInternetActivity
import com.galtadex.melteto.presentation.base.NetworkStateActivity
import com.galtadex.melteto.presentation.base.BaseViewModel
import com.galtadex.melteto.shared.data.networking.RequestState
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout

open class BaseActivityNew : NetworkStateActivity() {

    override fun onNetworkFirstConnected() {}

    override fun onNetworkConnected() {}

    /** The no-internet screen covers this one until the connection is back (it closes itself then). */
    override fun onNetworkLostOrUnavailable() = NoInternetActivity.start(this)

    /**
     * Up navigation goes through back handling, so the toolbar arrow and system back behave the
     * same; returning true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    open fun requestState(requestState: RequestState) {}


    fun <T : BaseViewModel> observeRequestState(viewModel: T) {
        // The activity is the lifecycle owner, so the observer is removed when the activity is
        // destroyed.
        viewModel.mRequestLiveData.observe(this) {
            requestState(it)

            when (it.status) {
                RequestState.Status.NETWORK_ERROR -> showSnackBar(getString(R.string.error))
                RequestState.Status.SERVER_ERROR -> showSnackBar(getString(R.string.error))
                // API errors show the message carried in the state; a null msg shows nothing,
                // because showSnackBar ignores null.
                RequestState.Status.API_ERROR -> showSnackBar(it.msg)
                else -> {
                }
            }
        }
    }

    fun <T : BaseViewModel> observeMainRequestState(viewModel: T, stateLayout: StateLayout) {
        stateLayout.setStateHandler(viewModel.mMainRequestLiveData)
    }

    /**
     * The default anchor is looked up at call time, so it needs the content view to exist.
     */
    fun showSnackBar(message: String?, view: View = findViewById(android.R.id.content)) {
        message?.let {
            Snackbar
                .make(view, it, Snackbar.LENGTH_LONG)
                .show()
        }
    }

}

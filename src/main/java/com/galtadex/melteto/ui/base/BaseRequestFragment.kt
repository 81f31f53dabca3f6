/*
 * Fragment base that pairs a view binding with a view model and routes the model's request state
 * to snackbars and an optional StateLayout. onCreateView inflates and runs initView only on the
 * first call or when mIsReflate is set. It runs initLiveData and both request-state observers on
 * every call, because they are bound to the current viewLifecycleOwner. Subclasses supply the
 * binding factory, the view model class and the state layout.
 */
package com.galtadex.melteto.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingDataAdapter
import androidx.viewbinding.ViewBinding
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.base.BaseStoreDetailsFragment
import com.galtadex.melteto.presentation.base.BaseViewModel
import com.galtadex.melteto.shared.data.networking.RequestState
import com.galtadex.melteto.shared.helper.extensions.hideSoftInput
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout

abstract class BaseRequestFragment<VB : ViewBinding, VM : BaseViewModel> : BaseStoreDetailsFragment() {

    private lateinit var _binding: VB
    protected var mIsReflate = false
    val binding: VB
        get() = _binding

    val viewModel: VM
        get() = _viewModel

    /**
     * Created on first access from this fragment's own viewModelStore with NewInstanceFactory, so
     * VM needs a no-argument constructor and outlives each view of the fragment.
     */
    private val _viewModel: VM by lazy {
        ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory()).get(
            viewModelType
        )
    }

    protected abstract val viewModelType: Class<VM>
    protected abstract val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
    protected val mActivity by lazy { activity as BaseActivityNew }

    protected abstract val stateLayout: StateLayout?

    abstract fun initView(binding: VB, viewModel: VM)
    abstract fun initLiveData(viewModel: VM)
    open fun requestState(requestState: RequestState) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!::_binding.isInitialized || mIsReflate) {
            _binding = this.inflater.invoke(inflater, container, false)

            initView(binding, viewModel)
        }
        // Runs even when the binding is reused, because observers registered on the previous
        // viewLifecycleOwner were removed when that view was destroyed.
        initLiveData(viewModel)

        stateLayout?.let { observeMainRequestState(viewModel, it) }
        observeRequestState(viewModel)

        return binding.root
    }

    fun <T : BaseViewModel> observeRequestState(viewModel: T) {
        viewModel.mRequestLiveData.observe(viewLifecycleOwner) {
            // requestState receives every status, including those that show no snackbar, before
            // any message is shown.
            requestState(it)
            when (it.status) {
                RequestState.Status.NETWORK_ERROR -> {
                    showSnackBar(getString(R.string.no_internet_connection))
                }
                RequestState.Status.SERVER_ERROR -> {
                    showSnackBar(getString(R.string.error_while_processing))
                }
                RequestState.Status.API_ERROR -> {
                    // API errors show the message carried by the state; a null msg shows nothing.
                    showSnackBar(it.msg)
                }
                else -> {}
            }
        }
    }

    fun <T : PagingDataAdapter<*, *>> observePaginationRequestState(adapter: T, stateLayout: StateLayout) {
        stateLayout.setStateHandler(adapter)
    }

    fun <T : BaseViewModel> observeMainRequestState(viewModel: T, stateLayout: StateLayout) {
        stateLayout.setStateHandler(viewModel.mMainRequestLiveData)
    }

    fun showSnackBar(message: String?) {
        if (message != null) {
            mActivity.showSnackBar(message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (mActivity as AppCompatActivity).hideSoftInput()
    }
}

/*
 * Bottom-sheet base that also owns a view model and reports that model's requests. The model is
 * created lazily from the fragment's own viewModelStore. The dialog is built on the host activity,
 * which is cast to BaseActivityNew. onCreateView inflates the binding once. On every call it then
 * wires the StateLayout and the request observer to viewLifecycleOwner. Error statuses show a
 * Snackbar anchored to the sheet's root through the activity's showSnackBar.
 */
package com.galtadex.melteto.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingDataAdapter
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.base.BaseViewModel
import com.galtadex.melteto.shared.data.networking.RequestState
import com.galtadex.melteto.shared.helper.extensions.getScreenHeight
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout

abstract class BaseBottomSheetDialogRequestFragment<VB : ViewBinding, VM : BaseViewModel> :
    BottomSheetDialogFragment() {

    private lateinit var _binding: VB
    protected val binding get() = _binding

    /**
     * The cast happens on first use, which is in onCreateDialog; a host of another activity type
     * throws ClassCastException there.
     */
    protected val mActivity: BaseActivityNew by lazy {
        activity as BaseActivityNew
    }

    protected abstract val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
    protected abstract val setMinHeight: Boolean
    protected abstract val marginTop: Int
    abstract fun initView(binding: VB, viewModel: VM)
    protected abstract val viewModelType: Class<VM>
    protected abstract val stateLayout: StateLayout?

    private val _viewModel: VM by lazy {
        // NewInstanceFactory builds the model through its no-argument constructor. Because the
        // store is this fragment's, the model lives and is cleared with this fragment.
        ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory())[viewModelType]
    }

    val viewModel: VM
        get() = _viewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            BottomSheetDialog(mActivity, R.style.BaseBottomSheetDialog)
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val layout =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            // Height is set to screen height minus marginTop rather than using a margin; for
            // example, a 2000 px screen with marginTop 150 gives a 1850 px sheet.
            if (setMinHeight) {
                layout!!.minimumHeight = getScreenHeight(mActivity)
                val params = layout.layoutParams as CoordinatorLayout.LayoutParams
                params.height = getScreenHeight(mActivity) - marginTop
            }

            val behavior = BottomSheetBehavior.from(layout!!)
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Hide the sheet instead of leaving it collapsed
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        behavior.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // There is no reflate option here, so a re-created view returns the first binding's root.
        if (!::_binding.isInitialized) {
            _binding = this.inflater(inflater, container, false)
            initView(binding, _viewModel)
        }

        // Observers are registered outside the once-only block on every onCreateView. Tying them
        // to viewLifecycleOwner drops them with each destroyed view.
        stateLayout?.let { observeMainRequestState(_viewModel, it) }
        observeRequestState(_viewModel)

        return binding.root
    }

    open fun requestState(requestState: RequestState) {}

    private fun <T : BaseViewModel> observeRequestState(viewModel: T) {
        // LiveData delivers its latest value to a new observer, so after view re-creation
        // requestState receives the last state again.
        viewModel.mRequestLiveData.observe(viewLifecycleOwner) {
            requestState(it)

            when (it.status) {
                // These messages differ from the activity's single generic error string.
                RequestState.Status.NETWORK_ERROR -> showSnackBar(getString(R.string.no_internet_connection))
                RequestState.Status.SERVER_ERROR -> showSnackBar(getString(R.string.error_while_processing))
                RequestState.Status.API_ERROR -> showSnackBar(it.msg)
                else -> {}
            }
        }
    }

    /**
     * Subclasses call this themselves to let a StateLayout follow a paging adapter's load states.
     */
    fun <T : PagingDataAdapter<*, *>> observePaginationRequestState(
        adapter: T,
        stateLayout: StateLayout
    ) {
        stateLayout.setStateHandler(adapter)
    }

    private fun <T : BaseViewModel> observeMainRequestState(viewModel: T, stateLayout: StateLayout) {
        stateLayout.setStateHandler(viewModel.mMainRequestLiveData)
    }

    fun showSnackBar(message: String?) {
        message?.let {
            // Anchoring to binding.root shows the Snackbar inside the sheet instead of in the
            // activity content beneath the dialog window.
            mActivity.showSnackBar(it,binding.root)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

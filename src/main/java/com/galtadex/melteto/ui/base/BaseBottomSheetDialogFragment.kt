/*
 * Base for bottom-sheet dialogs built from a view binding. onCreateDialog makes a styled
 * BottomSheetDialog. Its show listener can stretch the sheet to full height below marginTop, then
 * expands it and hides it whenever it would collapse. isLockable turns off dragging and cancelling
 * by an outside touch. onCreateView inflates and calls initView only once per fragment instance
 * unless isReflate is set, and the soft keyboard is hidden when the view goes away.
 */
package com.galtadex.melteto.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.galtadex.melteto.R
import com.galtadex.melteto.shared.data.networking.RequestState
import com.galtadex.melteto.shared.helper.extensions.getScreenHeight
import com.galtadex.melteto.shared.helper.extensions.hideSoftInput

abstract class BaseBottomSheetDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    private lateinit var _binding: VB
    protected val binding get() = _binding

    /**
     * When true, every onCreateView inflates a new binding and runs initView again; when false,
     * the first binding and its views are reused.
     */
    protected var isReflate: Boolean = false
    protected abstract val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
    protected abstract val marginTop: Int
    protected abstract val isLockable: Boolean
    protected abstract val isMatchParent: Boolean
    protected abstract fun initView(binding: VB)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =BottomSheetDialog(requireContext(),R.style.BaseBottomSheetDialog)
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val layout =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (isMatchParent) {
                // Minimum height is the full screen height and the layout height is MATCH_PARENT;
                // the top margin then pushes the sheet down, for example marginTop 100 leaves a
                // 100 px gap above it.
                layout!!.minimumHeight = getScreenHeight(requireActivity())
                val params = layout.layoutParams as CoordinatorLayout.LayoutParams
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                params.setMargins(0, marginTop, 0, 0)
            }

            val behavior = BottomSheetBehavior.from(layout!!)
            // Turning a collapse into a hide means the sheet never rests at its peek height: a
            // drag down from expanded ends hidden.
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Hide the sheet instead of leaving it collapsed
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            behavior.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            // Expanding on show opens the content fully instead of at peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // A locked sheet can't be dragged or dismissed by tapping outside; back press handling is
        // left unchanged.
        if (isLockable){
            dialog.behavior.isDraggable = false
            dialog.setCanceledOnTouchOutside(false)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lateinit check lets a re-created view reuse the binding built the first time.
        if (!::_binding.isInitialized || isReflate) {
            _binding = this.inflater(inflater, container, false)
            initView(binding)
        }
        return binding.root
    }

    open fun requestState(requestState: RequestState) {}

    fun showSnackBar(message: String?, view: View = requireActivity().findViewById(android.R.id.content)) {
        message?.let {
            Snackbar
                .make(view, it, Snackbar.LENGTH_LONG)
                .show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is held by the fragment and not cleared, so its root is still reachable
        // after super.onDestroyView().
        hideSoftInput(binding.root)
    }
}

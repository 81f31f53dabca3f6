/*
 * Base fragment that builds its view binding through a subclass-supplied factory and keeps that
 * binding across view recreation. onCreateView inflates and runs initView only on the first call
 * or when mIsReflate is set; otherwise it returns the kept binding's root again. When the view is
 * destroyed, the soft keyboard is hidden.
 */
package com.galtadex.melteto.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.galtadex.melteto.shared.data.networking.RequestState
import com.galtadex.melteto.shared.helper.extensions.hideSoftInput

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private lateinit var _binding: VB
    /**
     * When true, every onCreateView inflates a fresh binding and reruns initView instead of
     * reusing the kept one.
     */
    protected var mIsReflate = false

    protected val binding: VB
        get() = _binding

    protected abstract val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
    protected val mActivity by lazy { activity as BaseActivityNew }

    protected abstract fun initView(binding: VB)
    open fun requestState(requestState: RequestState) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!::_binding.isInitialized || mIsReflate) {
            _binding = this.inflater.invoke(inflater, container, false)
            initView(binding)
        }
        return binding.root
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

package com.galtadex.melteto.base.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.model.cartModels.CartInfo

/**
 * Base for the older fragments: inflates getContentView(), then hands the view to setupView.
 * BaseActivity pushes cart changes in through updateData.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Null when the fragment is detached or its host is not a BaseActivity.
     */
    val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    abstract fun getContentView(): Int

    abstract fun setupView(view: View?, savedInstanceState: Bundle?)

    abstract fun updateData(cartInfo: CartInfo?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getContentView(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view, savedInstanceState)
    }
}

/*
 * Fragment that inflates the profile layout and adds nothing else: setupView configures no views
 * and updateData ignores the cart info it receives.
 */
package com.galtadex.melteto.stores.view.fragment

import android.os.Bundle
import android.view.View
import com.galtadex.melteto.R
import com.galtadex.melteto.base.views.fragment.BaseFragment
import com.galtadex.melteto.model.cartModels.CartInfo

class ProfileFragment : BaseFragment() {

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_profile
    }

    override fun setupView(view: View?, savedInstanceState: Bundle?) {

    }

    override fun updateData(cartInfo: CartInfo?) {

    }
}

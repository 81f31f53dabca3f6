/*
 * Fragment that inflates the sale layout and adds no behaviour of its own: setupView does nothing
 * and updateData ignores cart info. newInstance builds it with no arguments.
 */
package com.galtadex.melteto.stores.view.fragment

import android.os.Bundle
import android.view.View
import com.galtadex.melteto.R
import com.galtadex.melteto.base.views.adapter.DynamicPagerAdapter
import com.galtadex.melteto.base.views.fragment.BaseFragment
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.stores.model.StoreModel

class SaleFragment : BaseFragment() {

    private var storeModel: StoreModel? = null
    private var isHasSaleTab: Boolean? = null
    private var dynamicPagerAdapter: DynamicPagerAdapter? = null

    companion object {
        fun newInstance(): SaleFragment {
            return SaleFragment()
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_sale
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setupView(view: View?, savedInstanceState: Bundle?) {}

    /**
     * Cart changes reach this fragment through updateData but leave it unchanged.
     */
    override fun updateData(cartInfo: CartInfo?) {

    }

}

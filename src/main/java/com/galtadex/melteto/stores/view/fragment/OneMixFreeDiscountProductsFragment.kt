/*
 * Fragment on the sale layout that reads a store model and a sale-tab flag from its arguments and
 * builds a pager adapter holding one TodayDealsFragment for that store. Cart updates are ignored.
 */
package com.galtadex.melteto.stores.view.fragment

import android.os.Bundle
import android.view.View
import com.galtadex.melteto.R
import com.galtadex.melteto.base.views.adapter.DynamicPagerAdapter
import com.galtadex.melteto.base.views.fragment.BaseFragment
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.stores.model.StoreModel

class OneMixFreeDiscountProductsFragment : BaseFragment() {

    private var storeModel: StoreModel? = null
    private var isHasSaleTab: Boolean? = null
    private var dynamicPagerAdapter: DynamicPagerAdapter? = null

    companion object {
        fun newInstance(): OneMixFreeDiscountProductsFragment {
            return OneMixFreeDiscountProductsFragment()
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_sale
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setupView(view: View?, savedInstanceState: Bundle?) {
        // Requires a "storeModel" argument; the cast throws when it is missing, because null does
        // not cast to the non-null StoreModel.
        storeModel = arguments?.getSerializable("storeModel") as StoreModel
        // Null when the fragment has no arguments bundle; false when the bundle lacks the key.
        isHasSaleTab = arguments?.getBoolean("isHasSaleTab")
        // Built on childFragmentManager, so the deals page is nested under this fragment.
        dynamicPagerAdapter = DynamicPagerAdapter(
            childFragmentManager, arrayOf(
                TodayDealsFragment.newInstance(storeModel = storeModel!!),
            )
        )
    }

    override fun updateData(cartInfo: CartInfo?) {

    }

}

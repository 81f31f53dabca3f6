package com.galtadex.melteto.base.views.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galtadex.melteto.stores.view.adapter.StoreTabsViewPagerAdapter

/**
 * Pager over a fixed set of fragments, one page each in array order.
 */
class DynamicPagerAdapter(fm: FragmentManager, fragments: Array<Fragment>) :
    StoreTabsViewPagerAdapter(arrayListOf(*fragments), fm)

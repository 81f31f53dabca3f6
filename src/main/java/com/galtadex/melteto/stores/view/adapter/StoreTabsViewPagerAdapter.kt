/*
 * Supplies a fixed list of prebuilt fragments to a ViewPager, one page per entry. Only the visible
 * page's fragment is resumed, and the others stay started.
 */
package com.galtadex.melteto.stores.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

open class StoreTabsViewPagerAdapter(val fragmentArrays: ArrayList<Fragment>, fm: FragmentManager): FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {

        return fragmentArrays[position]
    }

    override fun getCount(): Int {
        return fragmentArrays.size
    }
}

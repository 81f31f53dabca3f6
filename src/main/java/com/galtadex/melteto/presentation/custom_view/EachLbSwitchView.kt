/*
 * A two-tab switch for choosing between the Each and LB price units, which reports each new choice
 * to one registered listener. The init block builds the tabs and stores each tab's PriceUnitType
 * as its tag. The selection callback reads that tag back to decide which value to report.
 * selectItem picks a tab by position, so it depends on the order in which init adds the tabs.
 */
package com.galtadex.melteto.presentation.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.tabs.TabLayout
import com.galtadex.melteto.R
import com.galtadex.melteto.databinding.LayoutProductWeighthBinding
import com.galtadex.melteto.shared.enums.PriceUnitType
import com.galtadex.melteto.stores.model.RecognizeProductModel

class EachLbSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    interface EventListener {
        fun onItemSelected(value: PriceUnitType)
    }

    /**
     * The binding inflates the layout into this view on first access, which happens in the init
     * block.
     */
    private val _binding: LayoutProductWeighthBinding by lazy {
        LayoutProductWeighthBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        val binding = _binding

        binding.tabLayout.removeAllTabs()

        // Each is added first and LB second, giving them indexes 0 and 1, which selectItem relies
        // on.
        val values = arrayListOf(PriceUnitType.Each, PriceUnitType.LB)
        values.map {
            when (it) {
                PriceUnitType.LB -> {
                    binding.tabLayout.addTab(binding.tabLayout.newTab().apply {
                        text = context.getString(R.string.lb_title)
                        tag = it
                    })
                }
                PriceUnitType.Each -> {
                    binding.tabLayout.addTab(binding.tabLayout.newTab().apply {
                        text = context.getString(R.string.each_title)
                        tag = it
                    })
                }
            }
        }

        // The listener is attached after the tabs are added, so the first tab's automatic
        // selection during addTab is not reported.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val priceUnitType = tab?.tag as PriceUnitType

                when (priceUnitType) {
                    PriceUnitType.Each -> {
                        listener?.onItemSelected(PriceUnitType.Each)
                    }
                    PriceUnitType.LB -> {
                        listener?.onItemSelected(PriceUnitType.LB)
                    }
                }
            }

            // Picking the tab that is already selected, including through selectItem, lands here
            // and reports nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })

    }

    fun selectItem(priceUnitType: PriceUnitType?){
        // A null unit leaves the current selection unchanged.
        if (priceUnitType == null){
            return
        }
        when(priceUnitType){
            PriceUnitType.LB -> {
                _binding.tabLayout.getTabAt(1)?.select()
            }
            PriceUnitType.Each -> {
                _binding.tabLayout.getTabAt(0)?.select()
            }
        }
    }

    /**
     * Only one listener is kept, and a later call to setOnTabSelectedListener replaces the earlier
     * one.
     */
    private var listener: EventListener? = null

    fun setOnTabSelectedListener(listener: EventListener) {
        this.listener = listener
    }

    private var mRestaurantModel: RecognizeProductModel? = null

    /**
     * This colors the inflated background layout rather than the frame itself.
     */
    fun setBackground(color: Int) {
        _binding.backgroundLayout.setBackgroundColor(color)
    }

    fun setModel(item: RecognizeProductModel) {
        this.mRestaurantModel = item
    }

}

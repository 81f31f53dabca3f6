/*
 * Container fragment for the search section; all behaviour comes from the base class except
 * choosing which binding to inflate.
 */
package com.galtadex.melteto.ui.activities.home.ui.containers

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galtadex.melteto.databinding.FragmentContainerSearchBinding
import com.galtadex.melteto.ui.base.BaseContainerFragment

/**
 * Search Fragment manager
 */
class ContainerSearchFragment :
    BaseContainerFragment<FragmentContainerSearchBinding>() {

    /**
     * Points the base class at the generated search binding's inflate, whose parameters match this
     * function type.
     */
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentContainerSearchBinding get() =
        FragmentContainerSearchBinding::inflate
}

/*
 * Container fragment for the stores section that only selects the generated store binding for the
 * base class to inflate.
 */
package com.galtadex.melteto.ui.activities.home.ui.containers

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galtadex.melteto.databinding.FragmentContainerStoreBinding
import com.galtadex.melteto.ui.base.BaseContainerFragment

/**
 * Store Fragment Manager
 */
class ContainerStoresFragment :
    BaseContainerFragment<FragmentContainerStoreBinding>() {

    /**
     * The binding class is FragmentContainerStoreBinding, singular, while this fragment's name is
     * plural.
     */
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentContainerStoreBinding get() =
        FragmentContainerStoreBinding::inflate
}

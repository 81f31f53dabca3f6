/*
 * Hosts the department section as a container fragment, supplying only the view-binding inflate
 * function its base class needs.
 */
package com.galtadex.melteto.ui.activities.home.ui.containers

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galtadex.melteto.databinding.FragmentContainerDepartmentBinding
import com.galtadex.melteto.ui.base.BaseContainerFragment

/**
 * Department Fragment manager
 */
class ContainerDepartmentFragment :
    BaseContainerFragment<FragmentContainerDepartmentBinding>() {

    /**
     * Matches the generated binding's inflate(inflater, parent, attachToParent) signature, so the
     * method reference fits directly.
     */
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentContainerDepartmentBinding get() =
        FragmentContainerDepartmentBinding::inflate
}

/*
 * Base for fragments whose layout holds a nested nav host with the id container_nav_host_fragment.
 * onCreateView inflates the binding and finds that child's NavController. When the host is a
 * HomeActivity, it then reports every destination id to that activity.
 */
package com.galtadex.melteto.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.galtadex.melteto.R
import com.galtadex.melteto.ui.activities.home.HomeActivity

abstract class BaseContainerFragment<VB : ViewBinding> : Fragment() {

    protected abstract val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = this.inflater(inflater, container, false)
        // If no such child fragment is found, the safe calls skip the listener and destination
        // changes go unreported.
        val mNavController = ((childFragmentManager.findFragmentById(R.id.container_nav_host_fragment)))?.findNavController()
        mNavController?.let {
            // The activity is checked on each change, because the fragment may be detached when
            // the listener fires.
            it.addOnDestinationChangedListener { _, destination, _ ->
                if (activity != null && activity is HomeActivity) {
                    (activity as HomeActivity).destinationChanged(destination.id)
                }
            }
        }
        return binding.root
    }
}

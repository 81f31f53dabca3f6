/*
 * Turns a bottom navigation item selection into a call to the FragmentManager extension
 * lambdaNavigationItemSelected, forwarding the constructor's tag array, reference holders, current
 * tag, live data and the chosen item.
 */
package com.galtadex.melteto.presentation

import android.util.SparseArray
import android.view.MenuItem

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData

import com.google.android.material.bottomnavigation.BottomNavigationView

import kotlin.jvm.internal.Ref

@Suppress("LongParameterList")
class NavigationItemSelectedListener constructor(
    private val fragmentManager: FragmentManager,
    private val sparseArray: SparseArray<String>,
    private val objectRef: Ref.ObjectRef<String>,
    private val currentTag: String,
    private val booleanRef: Ref.BooleanRef,
    private val selectedBottomNavigationItemId: MutableLiveData<Int>
) : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(it: MenuItem): Boolean {
        // The returned Boolean goes straight back to BottomNavigationView, which uses it to decide
        // whether to show the item as selected.
        return fragmentManager.lambdaNavigationItemSelected(
            sparseArray,
            objectRef,
            currentTag,
            booleanRef,
            selectedBottomNavigationItemId,
            it
        )
    }
}

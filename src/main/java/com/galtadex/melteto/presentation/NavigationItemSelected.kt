package com.galtadex.melteto.presentation

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Ref

/**
 * Switches the bottom navigation to the fragment tagged for the chosen item: that fragment is
 * attached and made primary, the other tabs' fragments are detached. Leaving the first tab puts
 * it on the back stack, so Back returns to it. Returns false when nothing changed or the state is
 * already saved.
 */
fun FragmentManager.lambdaNavigationItemSelected(
    sparseArray: SparseArray<String>,
    objectRef: Ref.ObjectRef<String>,
    currentTag: String,
    booleanRef: Ref.BooleanRef,
    selectedItemIdLiveData: MutableLiveData<Int>,
    menuItem: MenuItem
): Boolean {
    val newTag = sparseArray[menuItem.itemId] ?: return false
    if (isStateSaved || objectRef.element == newTag) return false

    // Back to the first tab: drop what was stacked on top of it.
    popBackStack(currentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    val selected = findFragmentByTag(newTag)
    if (selected != null && newTag != currentTag) {
        val transaction = beginTransaction().attach(selected).setPrimaryNavigationFragment(selected)
        for (i in 0 until sparseArray.size()) {
            val tag = sparseArray.valueAt(i)
            if (tag != newTag) findFragmentByTag(tag)?.let { transaction.detach(it) }
        }
        transaction.addToBackStack(currentTag).setReorderingAllowed(true).commit()
    }
    objectRef.element = newTag
    booleanRef.element = newTag == currentTag
    selectedItemIdLiveData.value = menuItem.itemId
    return true
}

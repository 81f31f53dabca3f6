package com.galtadex.melteto.shared.helper

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * Fragment navigator for the home tabs (`<keep_state_fragment>` in nav_home). Each destination's
 * fragment is created once and tagged with the destination id; switching tabs hides the shown
 * fragment and shows the chosen one, so every tab keeps its own state and back stack.
 */
@Navigator.Name("keep_state_fragment")
class KeepStateNavigator(
    private val context: Context,
    private val manager: FragmentManager,
    private val containerId: Int
) : FragmentNavigator(context, manager, containerId) {

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        // Fragment commits after the state is saved throw, so such navigation is dropped.
        if (manager.isStateSaved) return
        for (entry in entries) {
            // show runs before push: it hides the top entry's fragment, which is still the old
            // tab.
            show(entry)
            state.push(entry)
        }
    }

    /**
     * Going back hides the current tab's fragment (it is kept) and shows the tab below it.
     */
    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        if (manager.isStateSaved) return
        val backStack = state.backStack.value
        // Popping the root entry, or one not on the stack, shows nothing: the index below it is
        // negative.
        backStack.getOrNull(backStack.indexOf(popUpTo) - 1)?.let { show(it) }
        state.pop(popUpTo, savedState)
    }

    private fun show(entry: NavBackStackEntry) {
        // One fragment per destination id; returning to it reuses it, so new arguments are not
        // applied.
        val tag = entry.destination.id.toString()
        val transaction = manager.beginTransaction()
        // The shown tab is the top entry's fragment (the manager's primary may be the NavHostFragment itself).
        state.backStack.value.lastOrNull()?.let { manager.findFragmentByTag(it.destination.id.toString()) }?.let { transaction.hide(it) }
        var fragment = manager.findFragmentByTag(tag)
        if (fragment == null) {
            // Only fragment destinations are supported; any other destination type throws
            // ClassCastException.
            val className = (entry.destination as Destination).className
            fragment = manager.fragmentFactory.instantiate(context.classLoader, className)
            fragment.arguments = entry.arguments
            transaction.add(containerId, fragment, tag)
        } else {
            transaction.show(fragment)
        }
        // The primary navigation fragment gets back presses first, so the shown tab handles back
        // in its own stack.
        transaction.setPrimaryNavigationFragment(fragment)
            .setReorderingAllowed(true)
            .commitNow()
    }
}

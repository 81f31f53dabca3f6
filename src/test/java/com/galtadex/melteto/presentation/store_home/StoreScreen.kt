package com.galtadex.melteto.presentation.store_home

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.shown
import com.galtadex.melteto.ui.activities.home.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** A store opened from the app's start, as a person does: its list tab, then its row. */
object StoreScreen {
    /** Lets the app's short delays pass (the main looper's clock moves only when told), then settles. */
    fun settle(): Activity {
        // 400 ms covers the app's short delays; settle then waits until 800 ms pass with nothing
        // new happening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        return AppHost.settle(quietMillis = 800)
    }

    fun open(title: String, modeTab: Int = 0): HomeActivity {
        AppHost.useServer()
        return pick(AppHost.launch(), title, modeTab)
    }

    /** Opens a store from the store list screen. */
    fun pick(list: Activity, title: String, modeTab: Int = 0): HomeActivity {
        // The tab index picks the mode in the store list's tab order: 0 Delivery, 1 Pickup, 2
        // Shipping.
        list.findViewById<TabLayout>(R.id.tabLayout).getTabAt(modeTab)!!.view.shown().performClick()
        AppHost.settle()
        // The chosen tab's page (the pager keeps its neighbours laid out beside it).
        val pager = list.findViewById<ViewPager2>(R.id.stores_view_pager)
        // ViewPager2's first child is its inner RecyclerView, and the current page's holder is
        // chosen because its neighbours are laid out too.
        tap((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView, title)
        return settle() as HomeActivity
    }

    fun tab(home: HomeActivity, id: Int) {
        shown<View>(home.findViewById<BottomNavigationView>(R.id.nav_view), id).performClick()
        settle()
    }

    /** The search tab's list. */
    fun searchTab(home: HomeActivity): RecyclerView {
        tab(home, R.id.nav_search)
        return shown(home.window.decorView, R.id.search_recycler_view)
    }

    /** The search tab's list for [text]. */
    fun search(home: HomeActivity, text: String): RecyclerView {
        val list = searchTab(home)
        // Done is sent after the text is set, as the keyboard would send it.
        shown<EditText>(home.window.decorView, R.id.search_edit_text).run { setText(text); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        settle()
        return list
    }

    /** Taps the shown text that starts with [text] (its nearest clickable holder). */
    fun tap(root: View, text: String) {
        fun find(v: View): View? {
            // A hidden view is skipped with its whole subtree, so another tab's copy of the same
            // text is never tapped.
            if (!v.isShown) return null
            if (v is TextView && v.text.toString().startsWith(text)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v = find(root) ?: error("\"$text\" is not shown")
        // If no ancestor is clickable, the topmost view is clicked.
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        settle()
    }

    /** The shown view with [id] (hidden tabs keep their own copies). */
    fun <T : View> shown(root: View, id: Int): T {
        fun find(v: View): View? {
            if (!v.isShown) return null
            if (v.id == id) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        @Suppress("UNCHECKED_CAST")
        return (find(root) ?: error("no shown view ${root.resources.getResourceEntryName(id)}")) as T
    }

    /** The product names a list shows, in its order. */
    fun names(list: RecyclerView): List<String> = (0 until list.childCount).mapNotNull {
        // Only laid-out rows are read, so a list taller than the screen yields just its visible
        // part.
        list.getChildAt(it).findViewById<TextView>(R.id.item_product_name_text_view)?.text?.toString()
    }
}

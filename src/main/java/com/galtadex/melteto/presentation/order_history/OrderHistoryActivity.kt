/*
 * Shows a user's orders on two swipeable pages, current orders and order history, with two tab
 * frames whose backgrounds mark the selected page. onCreate first checks the stored access token
 * and, if there is none, hands off to authentication before any page is built. Otherwise it fills
 * a ViewPager with the two fragments, keeps the tab highlight in step through a page-change
 * listener and tab click handlers, and highlights page 0. An intent extra can then switch the
 * screen to the history page.
 */
package com.galtadex.melteto.presentation.order_history

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.adapter.DynamicPagerAdapter
import com.galtadex.melteto.presentation.order_history.current_orders.CurrentOrdersFragment
import com.galtadex.melteto.shoping_basket.views.fragment.OrdersHistoryFragment

class OrderHistoryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_history)
        findViewById<View>(R.id.backImageView).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.pageLabelToolbarTextView).text = getString(R.string.orders)

        val token = MelteToPrefs.getAccessToken()

        // A null or empty token opens AuthenticationActivity and finishes this screen. The return
        // skips all pager and tab setup, so none of the views below are wired without a token.
        if (token.isNullOrEmpty()) {
            val intent = Intent(this, AuthenticationActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(intent)
            finish()
            return
        }

        // The array order sets the page indices: 0 is current orders and 1 is history. The
        // listener, the click handlers and the extra check below all depend on those two indices.
        val fragmentsOfActivity = arrayOf<Fragment>(
            CurrentOrdersFragment.newInstance(), OrdersHistoryFragment.newInstance()
        )
        val vpAdapter = DynamicPagerAdapter(supportFragmentManager, fragmentsOfActivity)
        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        viewPager.adapter = vpAdapter
        // Keeps the highlight correct when the user swipes. For position 0 or 1, exactly one frame
        // gets the selected background and the other gets the plain one.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                findViewById<FrameLayout>(R.id.item_current_orders_layout).background = ContextCompat.getDrawable(this@OrderHistoryActivity,
                    if (position == 0) R.drawable.bg_stores_home_item_selected else R.drawable.bg_stores_home_background)
                findViewById<FrameLayout>(R.id.item_orders_history_layout).background = ContextCompat.getDrawable(this@OrderHistoryActivity,
                    if (position == 1) R.drawable.bg_stores_home_item_selected else R.drawable.bg_stores_home_background)
            }
        })
        findViewById<View>(R.id.item_orders_history).setOnClickListener {
            // Tapping the tab that is already shown does nothing. On a real change, setting
            // currentItem also fires onPageSelected above, which applies the same backgrounds as
            // the two lines that follow.
            if (viewPager.currentItem == 1) return@setOnClickListener
            viewPager.currentItem = 1
            findViewById<FrameLayout>(R.id.item_orders_history_layout).background =
                ContextCompat.getDrawable(this, R.drawable.bg_stores_home_item_selected)
            findViewById<FrameLayout>(R.id.item_current_orders_layout).background =
                ContextCompat.getDrawable(this, R.drawable.bg_stores_home_background)
        }
        findViewById<View>(R.id.item_current_orders).setOnClickListener {
            if (viewPager.currentItem == 0) return@setOnClickListener
            viewPager.currentItem = 0
            findViewById<FrameLayout>(R.id.item_orders_history_layout).background =
                ContextCompat.getDrawable(this, R.drawable.bg_stores_home_background)
            findViewById<FrameLayout>(R.id.item_current_orders_layout).background =
                ContextCompat.getDrawable(this, R.drawable.bg_stores_home_item_selected)
        }
        // Sets the starting highlight on page 0 directly, because the listener only reacts to
        // later page changes.
        findViewById<FrameLayout>(R.id.item_current_orders_layout).background =
            ContextCompat.getDrawable(this, R.drawable.bg_stores_home_item_selected)
        findViewById<FrameLayout>(R.id.item_orders_history_layout).background =
            ContextCompat.getDrawable(this, R.drawable.bg_stores_home_background)

        // With extra "isOrderHistory" set to true, the screen opens on page 1 and swaps the
        // highlight. If the extra is absent, it defaults to false and page 0 stays selected.
        if (intent.getBooleanExtra("isOrderHistory", false)) {
            findViewById<ViewPager>(R.id.viewpager)?.currentItem = 1
            findViewById<FrameLayout>(R.id.item_current_orders_layout).background =
                ContextCompat.getDrawable(this, R.drawable.bg_stores_home_background)
            findViewById<FrameLayout>(R.id.item_orders_history_layout).background =
                ContextCompat.getDrawable(this, R.drawable.bg_stores_home_item_selected)
        }
    }
}

/*
 * A ViewPager that ignores user swipes unless paging is switched on, and whose page-change
 * animation runs on a scroller with a fixed duration. While the pager is being built, the init
 * block swaps ViewPager's private scroller field for a ScrollerCustomDuration that uses
 * ViewPager's own static interpolator and the 500 ms default. Calling postInitViewPager(Int) later
 * swaps in another scroller with a different duration, and the latest call wins. Reflection
 * failures are only logged, so the stock scroller stays in place.
 */
package com.galtadex.melteto.base.views.components

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.animation.Interpolator

import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    /**
     * Starts false, so touches are ignored until setPagingEnabled(true). Page changes made from
     * code, such as setCurrentItem, are unaffected because only the touch handlers read this flag.
     */
    private var isSwipeEnabled = false

    companion object {
        private val TAG = CustomViewPager::class.java.simpleName
    }

    init {
        postInitViewPager()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false means the pager does not consume the event, so the swipe gesture never
        // starts.
        return if (isSwipeEnabled) super.onTouchEvent(event) else false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false here also keeps the pager from stealing touches from its child views, so
        // taps on page content still reach them.
        return if (isSwipeEnabled) super.onInterceptTouchEvent(event) else false
    }

    // Replaces ViewPager's private scroller via reflection to control the page scroll duration
     private fun postInitViewPager() {
        try {
            val scroller = ViewPager::class.java.getDeclaredField("mScroller")
            scroller.isAccessible = true
            val interpolator = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolator.isAccessible = true

            // The interpolator field is static, so it is read with a null receiver before being
            // passed into the replacement scroller.
            scroller.set(this, ScrollerCustomDuration(
                context,
                interpolator[null] as Interpolator
            ))
        } catch (e: IllegalAccessException) {
            Log.e(TAG, e.message, e)
        } catch (e: NoSuchFieldException) {
            Log.e(TAG, e.message, e)
        }
    }

     /**
      * Public overload that repeats the same reflective swap with a caller-chosen duration in
      * milliseconds, replacing whatever scroller the constructor installed.
      */
     fun postInitViewPager(scrollerDurationMillis: Int) {
        try {
            val scroller = ViewPager::class.java.getDeclaredField("mScroller")
            scroller.isAccessible = true
            val interpolator = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolator.isAccessible = true

            scroller.set(this, ScrollerCustomDuration(
                context,
                interpolator[null] as Interpolator,
                    scrollerDurationMillis
            ))
        } catch (e: IllegalAccessException) {
            Log.e(TAG, e.message, e)
        } catch (e: NoSuchFieldException) {
            Log.e(TAG, e.message, e)
        }
    }

    fun setPagingEnabled(enabled: Boolean) {
        isSwipeEnabled = enabled
    }
}

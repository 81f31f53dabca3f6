/*
 * A Scroller whose startScroll always uses its own durationValue. The value is 500 ms unless the
 * three-argument constructor sets it. CustomViewPager installs this class to fix how fast pages
 * change.
 */
package com.galtadex.melteto.base.views.components

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class ScrollerCustomDuration : Scroller {
    private var durationValue = 500

    constructor(context: Context) : super(context)
    constructor(context: Context, interpolator: Interpolator) : super(context, interpolator)
    constructor(context: Context, interpolator: Interpolator, durationValue: Int) : super(
            context,
            interpolator
    ) {
        this.durationValue = durationValue
    }

    /**
     * The flywheel constructor keeps the 500 ms default duration.
     */
    constructor(
            context: Context,
            interpolator: Interpolator,
            flywheel: Boolean
    ) : super(context, interpolator, flywheel)

    // Ignores the requested duration and always scrolls with the configured one
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, durationValue)
    }
}

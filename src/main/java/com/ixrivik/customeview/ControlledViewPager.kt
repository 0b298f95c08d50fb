/*
 * Extends ViewPager with a switch that turns off touch paging and with a way to stretch or shorten
 * page-change scroll animations. At construction it uses reflection to replace the pager's
 * internal Scroller with a DurationScroller. If that fails, the error is ignored, scroller stays
 * null and setScrollDurationFactor has no effect.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

class ControlledViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    private var scroller: DurationScroller? = null

    var scrollingEnabled: Boolean = true

    init {
        setupScroller()
    }

    private fun setupScroller() {
        try {
            val viewPager = ViewPager::class.java
            // Looks up the private fields named "j" and "I0" on ViewPager; the second is read with
            // a null receiver, so it is treated as static, and its value is used as the
            // interpolator.
            val scroller = viewPager.getDeclaredField("j").apply {
                isAccessible = true
            }
            val interpolator = viewPager.getDeclaredField("I0").apply {
                isAccessible = true
            }.get(null) as Interpolator

            this.scroller = DurationScroller(context, interpolator)

            scroller.set(this, this.scroller)
        } catch (e: Exception) {
            //no op
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // When disabled, returning false here and in onTouchEvent means the pager neither
        // intercepts nor handles swipes.
        return if (scrollingEnabled) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (scrollingEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }

    fun setScrollDurationFactor(scrollFactor: Double) {
        scroller?.setDurationFactor(scrollFactor)
    }

    inner class DurationScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {

        private var durationFactor = 1.0

        fun setDurationFactor(scrollFactor: Double) {
            durationFactor = scrollFactor
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // Multiplies the requested duration, so 250 ms with a factor of 2.0 becomes 500 ms;
            // the product is truncated to Int.
            super.startScroll(startX, startY, dx, dy, (duration * durationFactor).toInt())
        }
    }
}

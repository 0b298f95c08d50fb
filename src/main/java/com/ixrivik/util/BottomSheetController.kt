package com.ixrivik.util

import android.app.Activity
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Drives the detail sheet that lies over a map (trip and section detail). Expanded, the sheet
 * leaves the top of the screen to the map; collapsed, it peeks and the map is open. The listener
 * is told whether the map is open (setEnabledFlag) and the bottom padding that frames a route in
 * the visible map (setSelectedIndex).
 */
interface BottomSheetController {
    val behavior: BottomSheetBehavior<View>
    var listener: SelectionListener?

    /** Last slide offset of the sheet; 1 is fully expanded. */
    var slideOffset: Float

    val topInset: Int
        get() = 0

    /** Height of the expanded sheet, the bottom padding that keeps a route above it. */
    val mapPadding: Int

    /** Height the collapsed sheet keeps on screen. */
    val peekHeight: Int
        get() = behavior.peekHeight

    fun screenHeight(activity: Activity): Int = activity.resources.displayMetrics.heightPixels

    /** Starts expanded; the sheet stops below the map. */
    fun attach(activity: Activity) {
        behavior.peekHeight = peekHeight
        behavior.isFitToContents = false
        behavior.expandedOffset = screenHeight(activity) - mapPadding
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        listener?.setEnabledFlag(false)
                        listener?.setSelectedIndex(mapPadding)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        listener?.setEnabledFlag(true)
                        listener?.setSelectedIndex(peekHeight)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, offset: Float) {
                slideOffset = offset
            }
        })
    }

    /** Opens the map: the sheet goes down to its peek height. */
    fun expand() {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /** Brings the sheet back up below the map. */
    fun collapse() {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

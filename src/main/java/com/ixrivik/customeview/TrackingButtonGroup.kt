/*
 * Inflates a tracking button layout into this group and reports taps on the group to an optional
 * listener.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ixrivik.R

class TrackingButtonGroup(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    var eventListener: TrackingEventListener? = null

    init {
        inflateLayout(context)
    }

    private fun bindClick(layout: LinearLayout) {
        // eventListener is read at click time, so a listener set after construction still receives
        // taps. While it is null, a tap does nothing.
        setOnClickListener {
            eventListener?.onTrackingClick()
        }
    }

    private fun inflateLayout(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_tracking_button_group, this, true) as LinearLayout
        bindClick(view)
    }

    /**
     * Implemented by the owner to react to a tap on the group.
     */
    interface TrackingEventListener {
        fun onTrackingClick()
    }

}

/*
 * Draws a selectable row with a title, an icon and an optional connector, inflated from a layout
 * and set up from XML attributes. Disabling dims the title and icon to half opacity and resets the
 * background. Selection switches between the selected and normal background colours, but only
 * while the view is enabled. The view takes every touch for itself, and when disabled it does not
 * run its click listener for programmatic clicks.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrivik.R
import com.ixrivik.util.ResourceLazyHelpers as ColorResolver
import app.viewmodel.StyleableAttrs

class RoutingProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Each colour is resolved only on the first read of its value.
     */
    private val selectedColor: Lazy<Int>
    private val highlightColor: Lazy<Int>
    private val normalColor: Lazy<Int>

    private lateinit var title: TextView
    private lateinit var icon: ImageView
    private lateinit var rootView: ConstraintLayout

    init {
        initializeLayout(context, attrs)

        // These are assigned after initializeLayout, so the layout step must not read the colours.
        selectedColor = ColorResolver.lazyColor(context, R.color.purple_100)
        highlightColor = ColorResolver.lazyColor(context, R.color.selection_surface)
        normalColor = ColorResolver.lazyColor(context, R.color.surface)
    }

    private fun initializeLayout(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootView = inflater.inflate(R.layout.routing_profile_view, this, true) as ConstraintLayout
        title = rootView.findViewById(R.id.title_text)
        icon = rootView.findViewById(R.id.activity_icon)

        attrs?.let { applyStyleAttributes(context, it) }
    }

    private fun applyStyleAttributes(context: Context, attrs: AttributeSet?) {
        attrs ?: return

        val styledAttributes =
            context.theme.obtainStyledAttributes(attrs, StyleableAttrs.RoutingProfileView, 0, 0)
        try {
            // The title is always stored in lowercase, whatever case the XML gives.
            title.text =
                styledAttributes.getText(3).toString()
                    .lowercase()
            icon.setImageResource(
                styledAttributes.getResourceId(
                    0,
                    R.drawable.bolt
                )
            )
            // The connector shows only when the boolean attribute is true. By default it stays
            // hidden.
            findViewById<View>(R.id.connector).visibility =
                if (styledAttributes.getBoolean(1, false)) View.VISIBLE else View.GONE
        } finally {
            styledAttributes.recycle()
        }
    }


    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        title.alpha = if (enabled) 1F else 0.5F
        icon.alpha = if (enabled) 1F else 0.5F
        // Any call, enabling or disabling, resets the background to the normal colour. A selection
        // highlight is lost until setSelected runs again.
        setBackgroundColor(normalColor.value)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // While disabled, super still records the selected state, but the background is left
        // unchanged.
        if (!isEnabled) return
        if (selected) {
            setBackgroundColor(selectedColor.value)
        } else {
            setBackgroundColor(normalColor.value)
        }
    }

    // Disabled views swallow programmatic clicks
    override fun callOnClick(): Boolean {
        if (!isEnabled) {
            // Returning true reports the click as handled even though no listener ran.
            return true
        }
        return super.callOnClick()
    }

    // Children never receive touches; the whole view acts as one button
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Every event goes to this view's own onTouchEvent, so presses register on the row rather
        // than on the title or icon.
        return true
    }
}

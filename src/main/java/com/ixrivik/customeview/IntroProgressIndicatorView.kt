/*
 * Shows a three-segment step indicator. The inflated layout holds three segment views, and
 * setCurrentProgressStep tints each one with either the progress color or the inactive color. Both
 * colors come from theme attributes, with fixed color resources as the fallback.
 */
package com.ixrivik.customeview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.ixrivik.R
import com.google.android.material.color.MaterialColors

class IntroProgressIndicatorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayoutCompat(
        context, attrs, defStyleAttr) {

    val layout: LinearLayoutCompat

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, inflate returns this view itself, so layout refers to this
        // container, which holds the inflated children.
        layout = layoutInflater.inflate(R.layout.view_intro_progress_indicator, this, true) as LinearLayoutCompat
    }

    private var inactiveColor = MaterialColors.getColor(context, R.attr.hintTextColor, ContextCompat.getColor(context, R.color.riser_grey_9B9B9B))
    /**
     * Resolved lazily on the first setCurrentProgressStep call, through the extension below, which
     * falls back to a fixed color resource when colorPrimary is not in the theme.
     */
    private val progressColor by lazy { context.defaultProgressColor }
    private val Context.defaultProgressColor get() = MaterialColors.getColor(this, R.attr.colorPrimary, ContextCompat.getColor(this, R.color.riser_blue_3E8DBA))

    // Every step up to and including the current one is tinted with the progress color.
    fun setCurrentProgressStep(step: Int) {
        val one = layout.findViewById<View>(R.id.progress_one)
        // Example: step 1 tints one and two with progressColor and three with inactiveColor. A
        // negative step leaves all three inactive, and any step above 2 fills all three.
        one.backgroundTintList = if (step >= 0) ColorStateList.valueOf(progressColor) else ColorStateList.valueOf(inactiveColor)
        val two = layout.findViewById<View>(R.id.progress_two)
        two.backgroundTintList = if (step >= 1) ColorStateList.valueOf(progressColor) else ColorStateList.valueOf(inactiveColor)
        val three = layout.findViewById<View>(R.id.progress_three)
        three.backgroundTintList = if (step >= 2) ColorStateList.valueOf(progressColor) else ColorStateList.valueOf(inactiveColor)
    }
}

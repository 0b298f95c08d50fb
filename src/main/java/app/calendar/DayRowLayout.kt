/*
 * Ties a LinearLayout's height to its width through a column count set beforehand, and after each
 * layout pass throws if any child is GONE. setColumns requests no layout, so a new value only
 * takes effect on the next measure pass.
 */
package app.calendar

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * A row of day views. When [columns] is set, the height is measured as the row width divided by it.
 */
internal class DayRowLayout(context: Context) : LinearLayout(context) {
    /**
     * Zero or negative leaves the parent's height spec unchanged.
     */
    private var columns = 0

    fun setColumns(columns: Int) {
        this.columns = columns
    }

    /**
     * The check runs after the parent has placed the children, so a GONE child fails during
     * layout.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        for (child in children) {
                if (child.visibility == View.GONE) {
                throw IllegalStateException(
                    "Use `View.INVISIBLE` to hide any unneeded day content instead of `View.GONE`",
                )
                }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val updatedHeight = if (columns > 0) {
            // For example, a width spec size of 700 with 7 columns gives an exact height of 100
            // pixels.
            val width = View.MeasureSpec.getSize(widthMeasureSpec) / columns
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, updatedHeight)
    }
}

/*
 * Draws a bar of 40 rounded segments and fills a share of them that matches a percentage.
 * onMeasure works out the segment geometry from the measured width, and onDraw paints each segment
 * with the filled or the faint paint. setProgressPercentage animates the fill toward a new value.
 * Only one animator is kept: a new target cancels the running one, and detaching from the window
 * cancels it too.
 */
package com.ixrivik.customeview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import com.ixrivik.R
import com.google.android.material.color.MaterialColors

class SegmentedProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val filledPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = MaterialColors.getColor(context, R.attr.seen_color, Color.BLACK)
    }

    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = MaterialColors.getColor(context, R.attr.seen_color, Color.BLACK)
        // Uses the same theme colour as the filled paint but mostly transparent, so empty segments
        // show as a faint track.
        alpha = 75
    }

    private var filledSegments = 0
    private var progressValue = 0F
    private var progressAnimator: ValueAnimator? = null

    /**
     * These stay null until the first measure, and onDraw draws nothing until then.
     */
    private var cornerRadius: Float? = null
    private var segmentStride: Float? = null
    private var segmentWidth: Float? = null

    companion object {
        private const val MAX_SEGMENTS = 40
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        progressAnimator?.cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Each segment takes two units of width, each gap between segments one unit
        val pxVal = measuredWidth.toFloat() / ((MAX_SEGMENTS - 1) * 1 + MAX_SEGMENTS * 2)
        segmentWidth = pxVal
        // segmentStride holds a segment's drawn width of two units, and segmentWidth holds the
        // one-unit gap.
        segmentStride = pxVal * 2
        cornerRadius = pxVal / 2
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val strideVal = segmentStride ?: return
        val widthVal = segmentWidth ?: return
        val radiusVal = cornerRadius ?: return
        val height = height.toFloat()
        repeat(MAX_SEGMENTS) { index ->
            val left = index * (strideVal + widthVal)
            val right = left + strideVal
            canvas.drawRoundRect(
                left, 0f, right, height, radiusVal, radiusVal,
                if (index < filledSegments) filledPaint else emptyPaint
            )
        }
    }

    fun setProgressPercentage(percentage: Int) {
        val clampedProgress = percentage.coerceIn(0, 100)
        val targetProgress = clampedProgress.toFloat()

        // progressValue keeps the point where the cancelled animation stopped, so the new
        // animation starts from there.
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofFloat(progressValue, targetProgress).apply {
            startDelay = 300
            duration = 400
            // The overshoot can carry progressValue briefly past the target, even above 100. In
            // that case every segment is simply drawn filled.
            interpolator = OvershootInterpolator(1.2F)

            addUpdateListener { animation ->
                progressValue = animation.animatedValue as Float
                // At 50 the value 50 × 0.4 gives 20 filled segments. Truncation means 99 fills
                // only 39, and all 40 fill only at 100.
                filledSegments = (progressValue * (MAX_SEGMENTS / 100F)).toInt()
                invalidate()
            }
            start()
        }
    }
}

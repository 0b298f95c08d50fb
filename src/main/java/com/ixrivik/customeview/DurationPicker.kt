package com.ixrivik.customeview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ixrivik.R
import com.ixrivik.util.DensityUtils
import com.ixrivik.util.lazyColor
import kotlin.math.abs

class DurationPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    View(context, attrs, defStyleAttr, defStyleRes) {

    private val selectedColor by context.lazyColor(R.color.mine_shaft_grey)
    private val unselectedColor by context.lazyColor(R.color.silver_chalice_grey)
    private val selectedCirclePaint: Paint by lazy { Paint().apply { color = selectedColor } }
    private val unselectedCirclePaint: Paint by lazy { Paint().apply { color = unselectedColor } }

    private val circleSize = DensityUtils.dpToPx(30).toFloat()
    private val radius = circleSize / 2

    // Called with the selected amount as a fraction of the maximum amount
    var pickerCallback: ((Float) -> Unit)? = null

    private val maxAmount = 8

    private var animatedAmount = 4

    var selectedAmount = 4
        set(amount) {
            if (amount == field) {
                return
            }
            // Equal values return early before this check, so no callback fires for an unchanged
            // amount.
            if (amount < 1 || amount > maxAmount) {
                throw IllegalArgumentException(
                    "selectedAmount must be between 1 and $maxAmount but was $amount"
                )
            }
            // Animates from the currently drawn amount, not the old field value, so a change
            // mid-animation continues from what is on screen.
            animateAmount(animatedAmount, amount)
            field = amount
            pickerCallback?.invoke(field.toFloat() / maxAmount)
        }

    /**
     * These lazy values read width, so they must first be touched after layout; touched earlier
     * they stay fixed at a zero-width result.
     */
    private val possibleSize by lazy { computeContentWidth() }
    private val paddingBetween by lazy { computePaddingBetween() }

    private val drawPoints: FloatArray by lazy {
        // Each point is a circle centre, so the first one sits one radius past the start padding.
        var leadingPadding = paddingStart.toFloat() + radius
        FloatArray(maxAmount) {
            leadingPadding + it * (circleSize + paddingBetween)
        }
    }

    private fun computeContentWidth() = width - (paddingStart + paddingEnd).toFloat()
    /**
     * Spreads the leftover width over the maxAmount - 1 gaps, e.g. 300px content with eight 30px
     * circles leaves 60px, so 60 / 7 ≈ 8.6px per gap.
     */
    private fun computePaddingBetween() = (possibleSize - circleSize * maxAmount) / (maxAmount - 1)

    private var touching: Boolean = false
    private var animator: ValueAnimator? = null

    private fun animateAmount(from: Int, to: Int) {
        // Cancelling stops the previous animation from overwriting animatedAmount after the new
        // one starts.
        animator?.cancel()
        animator = ValueAnimator.ofInt(from, to).apply {
            // 50 ms per step, e.g. moving from 2 to 6 takes 200 ms.
            duration = 50L * abs(from - to)
            addUpdateListener {
                animatedAmount = it.animatedValue as Int
                invalidate()
            }
        }
        animator?.start()
    }

    private fun drawDot(canvas: Canvas, x: Float, selected: Boolean) {
        canvas.drawCircle(
            x,
            paddingTop + radius,
            radius,
            if (selected) selectedCirclePaint else unselectedCirclePaint
        )
    }

    private fun nearestAmount(eventX: Float): Int {
        var min = abs(drawPoints[0] - eventX)
        var location = 0
        // Strict less-than keeps the lower index on ties; the result is 1-based to match
        // selectedAmount's range of 1 to maxAmount.
        drawPoints.forEachIndexed { index, coordinate ->
            val actualDistance = abs(coordinate - eventX)
            if (actualDistance < min) {
                min = actualDistance
                location = index
            }
        }
        return location + 1
    }

    // region <  Overridden >
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Dots with index below animatedAmount are filled, so amount n fills the first n dots.
        drawPoints.forEachIndexed { index, coordinate ->
            drawDot(canvas, coordinate, index < animatedAmount)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSizeAndState(
                paddingStart + paddingEnd + suggestedMinimumWidth,
                widthMeasureSpec,
                1
            ),
            resolveSizeAndState(
                paddingTop + paddingBottom + circleSize.toInt(),
                heightMeasureSpec,
                MeasureSpec.UNSPECIFIED
            )
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_CANCEL -> {
                touching = false
                // A cancelled gesture still commits the selection nearest to the last touch
                // position.
                selectedAmount = nearestAmount(event.x)
            }
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the horizontal drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                touching = true
            }
            MotionEvent.ACTION_MOVE -> {
                if (touching) {
                    selectedAmount = nearestAmount(event.x)
                }
            }
            MotionEvent.ACTION_UP -> {
                touching = false
                selectedAmount = nearestAmount(event.x)
            }
        }

        // Consuming every event ensures MOVE and UP keep arriving after DOWN.
        return true
    }
    // endregion
}

package com.ixrivik.map.offline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot

/**
 * An overlay over the map with a rectangle between two corners the rider drags: the area of an
 * offline region. The corners are screen points; the screen turns them into coordinates.
 */
class AreaPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface Listener {
        fun onPointsChanged()
    }

    var listener: Listener? = null

    val point1 = PointF()
    val point2 = PointF()

    private var dragged: PointF? = null
    private val handleRadius = 12 * resources.displayMetrics.density

    private val areaPaint = Paint().apply {
        color = Color.argb(60, 17, 104, 153)
        style = Paint.Style.FILL
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(17, 104, 153)
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(17, 104, 153)
        style = Paint.Style.FILL
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The area starts as the middle of the view, a fifth of its size in from each side.
        point1.set(w * 0.2f, h * 0.2f)
        point2.set(w * 0.8f, h * 0.8f)
        listener?.onPointsChanged()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = minOf(point1.x, point2.x)
        val top = minOf(point1.y, point2.y)
        val right = maxOf(point1.x, point2.x)
        val bottom = maxOf(point1.y, point2.y)
        canvas.drawRect(left, top, right, bottom, areaPaint)
        canvas.drawRect(left, top, right, bottom, borderPaint)
        canvas.drawCircle(point1.x, point1.y, handleRadius, handlePaint)
        canvas.drawCircle(point2.x, point2.y, handleRadius, handlePaint)
    }

    /**
     * A touch near a corner drags it; any other touch goes on to the map below.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragged = listOf(point1, point2)
                    .filter { hypot(it.x - event.x, it.y - event.y) <= handleRadius * 3 }
                    .minByOrNull { hypot(it.x - event.x, it.y - event.y) }
                return dragged != null
            }
            MotionEvent.ACTION_MOVE -> {
                val point = dragged ?: return false
                point.set(event.x.coerceIn(0f, width.toFloat()), event.y.coerceIn(0f, height.toFloat()))
                invalidate()
                listener?.onPointsChanged()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val wasDragging = dragged != null
                dragged = null
                return wasDragging
            }
        }
        return false
    }
}

package com.ixrivik.customeview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.ixrivik.util.DensityUtils

/** The elevation profile of a trip: elevation drawn over the distance ridden. */
class ElevationChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** Distances (m) from the start and the elevation (m) at each of them, in the same order. */
    data class LocationGraphStats(val distances: List<Double>, val elevations: List<Double>)

    private var stats: LocationGraphStats? = null
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DensityUtils.dpToPx(2).toFloat()
        color = 0xFF000000.toInt()
    }

    fun setLocationGraphStats(stats: LocationGraphStats) {
        this.stats = stats
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val s = stats ?: return
        val count = minOf(s.distances.size, s.elevations.size)
        if (count < 2) return
        val maxDistance = s.distances[count - 1].takeIf { it > 0 } ?: return
        val minElevation = s.elevations.take(count).min()
        val range = (s.elevations.take(count).max() - minElevation).takeIf { it > 0 } ?: 1.0
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        path.reset()
        for (i in 0 until count) {
            val x = paddingLeft + (s.distances[i] / maxDistance * w).toFloat()
            val y = paddingTop + h - ((s.elevations[i] - minElevation) / range * h).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, paint)
    }
}

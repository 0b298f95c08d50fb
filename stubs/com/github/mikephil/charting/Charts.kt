// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served here):
// bar and line chart views that keep the data and settings the app gives them, draw the bars or
// lines with their labels, and report a tapped value to the selection listener.
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

abstract class Chart<T : ChartData<out DataSet<out Entry>>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    var data: T? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    val xAxis = XAxis()
    val legend = Legend()
    val description = Description()
    private var highlightPerTap = true
    var isDoubleTapToZoomEnabled = true
    var highlighted: Highlight? = null
        private set
    private var listener: OnChartValueSelectedListener? = null

    val animator = ChartAnimator()
    val viewPortHandler = ViewPortHandler()

    /** 0..1 along the running animation; the drawn values are scaled by it. */
    protected var phaseX: Float
        get() = animator.phaseX
        set(value) { animator.phaseX = value }
    protected var phaseY: Float
        get() = animator.phaseY
        set(value) { animator.phaseY = value }

    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setOnChartValueSelectedListener(l: OnChartValueSelectedListener?) { listener = l }
    fun setHighlightPerTapEnabled(enabled: Boolean) { highlightPerTap = enabled }
    fun setDrawBorders(enabled: Boolean) = Unit
    fun setDrawGridBackground(enabled: Boolean) = Unit
    fun setPinchZoom(enabled: Boolean) = Unit

    open fun notifyDataSetChanged() = invalidate()

    fun highlightValue(h: Highlight?, callListener: Boolean) {
        highlighted = h
        if (callListener) {
            val entry = h?.let { entryFor(it) }
            if (entry == null) listener?.onNothingSelected() else listener?.onValueSelected(entry, h)
        }
        invalidate()
    }

    private fun entryFor(h: Highlight): Entry? =
        data?.dataSets?.getOrNull(h.dataSetIndex)?.entries?.firstOrNull { it.x == h.x }

    fun animateX(durationMillis: Int, easing: Easing.EasingFunction = Easing.Linear) =
        animate(durationMillis, easing) { phaseX = it }

    fun animateY(durationMillis: Int, easing: Easing.EasingFunction = Easing.Linear) =
        animate(durationMillis, easing) { phaseY = it }

    private fun animate(durationMillis: Int, easing: Easing.EasingFunction, apply: (Float) -> Unit) {
        if (durationMillis <= 0) {
            apply(1f)
            invalidate()
            return
        }
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            setInterpolator { easing.getInterpolation(it) }
            addUpdateListener {
                apply(it.animatedValue as Float)
                invalidate()
            }
            start()
        }
    }

    /** The entry nearest to x (in view pixels) of all data sets, with its highlight. */
    protected abstract fun entryAt(touchX: Float): Pair<Entry, Highlight>?

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!highlightPerTap || data == null) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            val hit = entryAt(event.x)
            if (hit == null) {
                highlighted = null
                listener?.onNothingSelected()
            } else {
                highlighted = hit.second
                listener?.onValueSelected(hit.first, hit.second)
            }
            invalidate()
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}

abstract class BarLineChartBase<T : ChartData<out DataSet<out Entry>>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Chart<T>(context, attrs, defStyle) {

    val axisLeft = YAxis()
    val axisRight = YAxis()
    private var highlightPerDrag = true
    private var autoScaleMinMax = false

    fun setHighlightPerDragEnabled(enabled: Boolean) { highlightPerDrag = enabled }
    fun setAutoScaleMinMaxEnabled(enabled: Boolean) { autoScaleMinMax = enabled }

    protected val labelHeight: Float
        get() = if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) xAxis.textSize * resources.displayMetrics.scaledDensity * 1.6f else 0f

    protected fun yMin(chartData: T): Float =
        if (axisLeft.isAxisMinCustom) axisLeft.axisMinimum else minOf(0f, chartData.yMin)

    protected fun yMax(chartData: T): Float {
        val max = if (axisLeft.isAxisMaxCustom) axisLeft.axisMaximum else chartData.yMax
        return if (max <= yMin(chartData)) yMin(chartData) + 1f else max
    }

    protected fun xRange(chartData: T): Pair<Float, Float> {
        val min = chartData.xMin
        val max = chartData.xMax
        return if (max <= min) (min - 0.5f) to (min + 0.5f) else min to max
    }

    protected fun toPixelY(value: Float, chartData: T): Float {
        val plotBottom = height - paddingBottom - labelHeight
        val plotTop = paddingTop.toFloat()
        val fraction = (value - yMin(chartData)) / (yMax(chartData) - yMin(chartData))
        return plotBottom - fraction * phaseY * (plotBottom - plotTop)
    }

    protected fun drawXLabels(canvas: Canvas, positions: List<Pair<Float, Float>>) {
        val formatter = xAxis.valueFormatter ?: return
        if (!xAxis.isEnabled || !xAxis.isDrawLabelsEnabled) return
        textPaint.color = xAxis.textColor
        textPaint.textSize = xAxis.textSize * resources.displayMetrics.scaledDensity
        textPaint.textAlign = Paint.Align.CENTER
        val y = height - paddingBottom - textPaint.descent()
        positions.forEach { (value, px) ->
            canvas.drawText(formatter.getAxisLabel(value, xAxis), px, y, textPaint)
        }
    }
}

open class BarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BarLineChartBase<BarData>(context, attrs, defStyle), BarDataProvider {

    private var drawBarShadow = false
    private val transformer = Transformer(viewPortHandler)
    private var barRenderer: BarChartRenderer? = null

    fun setDrawBarShadow(enabled: Boolean) { drawBarShadow = enabled }

    /** Bars and highlights are then drawn by this renderer. */
    fun setRenderer(renderer: BarChartRenderer) {
        barRenderer = renderer
        invalidate()
    }

    override val barData: BarData? get() = data
    override val isDrawBarShadowEnabled: Boolean get() = drawBarShadow
    override val isHighlightFullBarEnabled: Boolean get() = false
    override fun getTransformer(axis: YAxis.AxisDependency): Transformer = transformer
    override fun isInverted(axis: YAxis.AxisDependency): Boolean = false

    private fun slotWidth(chartData: BarData): Float {
        val (min, max) = xRange(chartData)
        val slots = (max - min) + 1f
        return (width - paddingLeft - paddingRight) / slots
    }

    private fun centerOf(x: Float, chartData: BarData): Float =
        paddingLeft + (x - xRange(chartData).first + 0.5f) * slotWidth(chartData)

    override fun entryAt(touchX: Float): Pair<Entry, Highlight>? {
        val chartData = data ?: return null
        return chartData.dataSets.flatMapIndexed { index, set -> set.entries.map { Triple(index, it, centerOf(it.x, chartData)) } }
            .minByOrNull { kotlin.math.abs(it.third - touchX) }
            ?.let { (index, entry, _) -> entry to Highlight(entry.x, index, 0) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val chartData = data ?: return
        barRenderer?.let { renderer ->
            viewPortHandler.setContent(
                paddingLeft.toFloat(), paddingTop.toFloat(),
                (width - paddingRight).toFloat(), height - paddingBottom - labelHeight
            )
            val (xMin, xMax) = xRange(chartData)
            transformer.setRanges(xMin, xMax, yMin(chartData), yMax(chartData))
            renderer.drawData(canvas)
            highlighted?.let { renderer.drawHighlighted(canvas, arrayOf(it)) }
            drawXLabels(canvas, chartData.dataSets.flatMap { set -> set.entries.map { it.x } }.distinct().map { it to centerOf(it, chartData) })
            return
        }
        val barWidth = slotWidth(chartData) * chartData.barWidth
        val base = toPixelY(maxOf(0f, yMin(chartData)), chartData)
        chartData.dataSets.forEachIndexed { setIndex, set ->
            set.entries.forEachIndexed { i, entry ->
                val selected = highlighted?.let { it.dataSetIndex == setIndex && it.x == entry.x } == true
                paint.color = if (selected) set.highLightColor else set.getColor(i)
                val cx = centerOf(entry.x, chartData)
                val top = toPixelY(entry.y, chartData)
                canvas.drawRect(cx - barWidth / 2, minOf(top, base), cx + barWidth / 2, maxOf(top, base), paint)
                if (set.isDrawValuesEnabled) {
                    val label = set.valueFormatter?.getBarLabel(entry as? com.github.mikephil.charting.data.BarEntry)
                        ?: entry.y.toString()
                    if (label.isNotEmpty()) {
                        textPaint.color = Color.DKGRAY
                        textPaint.textSize = set.valueTextSize * resources.displayMetrics.scaledDensity
                        textPaint.textAlign = Paint.Align.CENTER
                        canvas.drawText(label, cx, minOf(top, base) - textPaint.descent(), textPaint)
                    }
                }
            }
        }
        val xs = chartData.dataSets.flatMap { set -> set.entries.map { it.x } }.distinct()
        drawXLabels(canvas, xs.map { it to centerOf(it, chartData) })
    }
}

open class LineChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BarLineChartBase<LineData>(context, attrs, defStyle) {

    private fun toPixelX(x: Float, chartData: LineData): Float {
        val (min, max) = xRange(chartData)
        return paddingLeft + (x - min) / (max - min) * (width - paddingLeft - paddingRight)
    }

    override fun entryAt(touchX: Float): Pair<Entry, Highlight>? {
        val chartData = data ?: return null
        return chartData.dataSets.flatMapIndexed { index, set -> set.entries.map { Triple(index, it, toPixelX(it.x, chartData)) } }
            .minByOrNull { kotlin.math.abs(it.third - touchX) }
            ?.let { (index, entry, _) -> entry to Highlight(entry.x, index, 0) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val chartData = data ?: return
        paint.style = Paint.Style.STROKE
        chartData.dataSets.forEachIndexed { _, set ->
            val points = set.entries.sortedBy { it.x }
            val visible = (points.size * phaseX).toInt().coerceIn(0, points.size)
            if (visible < 2) return@forEachIndexed
            paint.color = set.getColor(0)
            paint.strokeWidth = set.lineWidth * resources.displayMetrics.density
            val path = Path()
            points.take(visible).forEachIndexed { i, entry ->
                val px = toPixelX(entry.x, chartData)
                val py = toPixelY(entry.y, chartData)
                if (i == 0) path.moveTo(px, py) else path.lineTo(px, py)
            }
            canvas.drawPath(path, paint)
        }
        paint.style = Paint.Style.FILL
        val (min, max) = xRange(chartData)
        val count = xAxis.labelCount.coerceAtLeast(2)
        val step = (max - min) / (count - 1)
        drawXLabels(canvas, (0 until count).map { min + it * step }.map { it to toPixelX(it, chartData) })
    }
}

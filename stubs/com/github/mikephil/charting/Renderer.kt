// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served here):
// the bar renderer a chart draws its data sets and highlights with; subclasses change the shapes.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

open class BarChartRenderer(
    @JvmField protected val mChart: BarDataProvider,
    @JvmField protected val mAnimator: ChartAnimator,
    @JvmField protected val mViewPortHandler: ViewPortHandler,
) {
    @JvmField protected val mRenderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    @JvmField protected val mHighlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.rgb(0, 0, 0)
        alpha = 120
    }
    @JvmField protected val mShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    @JvmField protected val mBarBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    @JvmField protected var mBarBuffers: Array<BarBuffer> = emptyArray()
    @JvmField protected val mBarRect = RectF()

    /** One buffer per data set, sized for four values per entry. */
    open fun initBuffers() {
        val data = mChart.barData ?: return
        mBarBuffers = Array(data.dataSetCount) { i ->
            BarBuffer(data.getDataSetByIndex(i).entryCount * 4, data.dataSetCount, false)
        }
    }

    open fun drawData(c: Canvas) {
        val data = mChart.barData ?: return
        if (mBarBuffers.size != data.dataSetCount) initBuffers()
        data.dataSets.forEachIndexed { i, set -> drawDataSet(c, set, i) }
    }

    protected open fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val trans = mChart.getTransformer(dataSet.axisDependency)
        val buffer = mBarBuffers[index]
        buffer.setPhases(mAnimator.phaseX, mAnimator.phaseY)
        buffer.setDataSet(index)
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
        buffer.setBarWidth(mChart.barData?.barWidth ?: 0.85f)
        buffer.feed(dataSet)
        trans.pointValuesToPixel(buffer.buffer)
        var j = 0
        while (j < buffer.size()) {
            mRenderPaint.color = dataSet.getColor(j / 4)
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint)
            j += 4
        }
    }

    open fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        val barData = mChart.barData ?: return
        for (high in indices) {
            val set = barData.getDataSetByIndex(high.dataSetIndex)
            if (!set.isHighlightEnabled) continue
            val e = set.getEntryForXValue(high.x, high.y) ?: continue
            if (!isInBoundsX(e, set)) continue
            val trans = mChart.getTransformer(set.axisDependency)
            mHighlightPaint.color = set.highLightColor
            mHighlightPaint.alpha = set.highLightAlpha
            prepareBarHighlight(e.x, e.y, 0f, barData.barWidth / 2f, trans)
            setHighlightDrawPos(high, mBarRect)
            c.drawRect(mBarRect, mHighlightPaint)
        }
    }

    /** Whether the entry lies within the x range the animation has reached. */
    protected fun isInBoundsX(e: Entry, set: IBarDataSet): Boolean {
        val index = (0 until set.entryCount).firstOrNull { set.getEntryForIndex(it) === e } ?: return false
        return index < set.entryCount * mAnimator.phaseX
    }

    protected open fun prepareBarHighlight(x: Float, y1: Float, y2: Float, barWidthHalf: Float, trans: Transformer) {
        mBarRect.set(x - barWidthHalf, y1, x + barWidthHalf, y2)
        mBarRect.top *= mAnimator.phaseY
        mBarRect.bottom *= mAnimator.phaseY
        trans.rectValueToPixel(mBarRect)
    }

    protected fun setHighlightDrawPos(high: Highlight, bar: RectF) = Unit
}

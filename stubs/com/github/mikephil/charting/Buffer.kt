// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served here):
// the left, top, right, bottom values of each bar of a data set, before they become pixels.
package com.github.mikephil.charting.buffer

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

class BarBuffer(size: Int, private val dataSetCount: Int, private val containsStacks: Boolean) {
    @JvmField
    var buffer = FloatArray(size)
    private var index = 0
    private var phaseX = 1f
    private var phaseY = 1f
    private var dataSetIndex = 0
    private var inverted = false
    private var barWidth = 1f

    fun setPhases(phaseX: Float, phaseY: Float) { this.phaseX = phaseX; this.phaseY = phaseY }
    fun setDataSet(index: Int) { dataSetIndex = index }
    fun setInverted(inverted: Boolean) { this.inverted = inverted }
    fun setBarWidth(barWidth: Float) { this.barWidth = barWidth }
    fun size() = buffer.size

    /** Fills the buffer from the data set's entries, as far as the x phase reaches. */
    fun feed(data: IBarDataSet) {
        val count = Math.ceil((data.entryCount * phaseX).toDouble()).toInt()
        if (buffer.size < count * 4) buffer = FloatArray(count * 4)
        index = 0
        val half = barWidth / 2f
        for (i in 0 until minOf(count, data.entryCount)) {
            val e = data.getEntryForIndex(i)
            val y = e.y
            var top = if (inverted) (if (y <= 0) y else 0f) else (if (y >= 0) y else 0f)
            var bottom = if (inverted) (if (y >= 0) y else 0f) else (if (y <= 0) y else 0f)
            if (top > 0) top *= phaseY else bottom *= phaseY
            buffer[index++] = e.x - half
            buffer[index++] = top
            buffer[index++] = e.x + half
            buffer[index++] = bottom
        }
        if (index < buffer.size) buffer = buffer.copyOf(index)
    }
}

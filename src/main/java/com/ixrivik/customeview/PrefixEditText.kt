package com.ixrivik.customeview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Text field that shows a fixed prefix before the editable text; the prefix is drawn, not part of
 * the text.
 */
class PrefixEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private var prefix = ""
    private val basePaddingStart = paddingStart

    fun setPrefix(prefix: String) {
        this.prefix = prefix
        setPaddingRelative(basePaddingStart + paint.measureText(prefix).toInt(), paddingTop, paddingEnd, paddingBottom)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawText(prefix, (scrollX + basePaddingStart).toFloat(), getLineBounds(0, null).toFloat(), paint)
    }
}

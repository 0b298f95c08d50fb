package com.ixrivik.customeview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit field that shows a fixed prefix (for example a file or link start) in front of the
 * text the user types; the prefix is drawn, not part of the text.
 */
class PrefixEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var prefix: String = ""
    private val basePaddingStart = paddingStart

    fun setPrefix(prefix: String?) {
        this.prefix = prefix.orEmpty()
        val prefixWidth = paint.measureText(this.prefix).toInt()
        setPaddingRelative(basePaddingStart + prefixWidth, paddingTop, paddingEnd, paddingBottom)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (prefix.isNotEmpty()) {
            paint.color = currentHintTextColor
            canvas.drawText(prefix, (basePaddingStart + scrollX).toFloat(), getLineBounds(0, null).toFloat(), paint)
        }
    }
}

/*
 * Paints a white rectangle behind each line of text, then draws the text over it.
 */
package com.ixrivik.customeview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view that draws a white background behind each line of its text.
 */
class TextViewWithLineBg(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    override fun draw(canvas: Canvas) {
        val layout = layout
        // layout is null before the text is laid out, and then the view draws with no backgrounds.
        if (layout != null) {
            val lineCount = layout.lineCount
            val textHighlightRect = Rect()
            val textHighlightPaint = Paint()
            textHighlightPaint.color = Color.WHITE
            for (i in 0 until lineCount) {
                textHighlightRect.top = this.layout.getLineTop(i)
                textHighlightRect.left = this.layout.getLineLeft(i).toInt()
                // Both paddings are added to the right edge, widening each box past the end of its
                // line.
                textHighlightRect.right =
                    this.layout.getLineRight(i).toInt() + paddingRight + paddingLeft
                // Line spacing is cut from every line but the last to leave gaps: with spacingAdd
                // 8 and a line bottom at 40, that box ends at 32.
                val extra = if (i + 1 == lineCount) 0 else this.layout.spacingAdd.toInt()
                textHighlightRect.bottom = this.layout.getLineBottom(i) - extra
                canvas.drawRect(textHighlightRect, textHighlightPaint)
            }
            // super.draw runs after the rectangles, so the text lands on top.
            super.draw(canvas)
        } else {
            super.draw(canvas)
        }
    }
}

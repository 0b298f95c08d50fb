package com.ixrivik.customeview

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Countdown to an offer's end date ("2d 05h 13m 09s"): the numbers in the highlight color, the
 * unit letters in the hint color. It ticks once a second while attached and stops at zero.
 */
class TimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var endDate: Date? = null
    private var highlightColor: Int = currentTextColor
    private var hintColor: Int = currentTextColor

    private val ticker = object : Runnable {
        override fun run() {
            if (render()) postDelayed(this, 1000)
        }
    }

    fun bind(endDate: Date, highlightColor: Int, hintColor: Int) {
        this.endDate = endDate
        this.highlightColor = highlightColor
        this.hintColor = hintColor
        removeCallbacks(ticker)
        if (isAttachedToWindow) ticker.run() else render()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (endDate != null) ticker.run()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(ticker)
        super.onDetachedFromWindow()
    }

    /** Shows the time left; returns whether any is left, so the ticker goes on. */
    private fun render(): Boolean {
        val end = endDate ?: return false
        val left = (end.time - System.currentTimeMillis()).coerceAtLeast(0)
        val parts = listOf(
            TimeUnit.MILLISECONDS.toDays(left) to "d",
            TimeUnit.MILLISECONDS.toHours(left) % 24 to "h",
            TimeUnit.MILLISECONDS.toMinutes(left) % 60 to "m",
            TimeUnit.MILLISECONDS.toSeconds(left) % 60 to "s",
        )
        val text = SpannableStringBuilder()
        parts.forEachIndexed { index, (value, unit) ->
            if (index > 0) text.append(' ')
            val number = if (index == 0) value.toString() else value.toString().padStart(2, '0')
            text.append(number, ForegroundColorSpan(highlightColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.append(unit, ForegroundColorSpan(hintColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setText(text)
        return left > 0
    }
}

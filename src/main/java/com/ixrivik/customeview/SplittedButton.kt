/*
 * A two-part button: a LinearLayout that inflates a layout holding a start and an end text view
 * and fills them from XML attributes or setters. The init block inflates before applying
 * attributes because the lazily found text views exist only after inflation.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrivik.R

class SplittedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The lookup runs on first access, so that access must come after inflateLayout.
     */
    private val textViewStart: TextView by lazy { findViewById<TextView>(R.id.splitted_button_text_view_start) }
    private val textViewEnd: TextView by lazy { findViewById<TextView>(R.id.splitted_button_text_view_end) }

    fun setTextEnd(string: CharSequence) {
        textViewEnd.text = string
    }

    fun setTextStart(string: CharSequence) {
        textViewStart.text = string
    }

    init {
        inflateLayout(context)
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Without attributes, as when built in code, the texts keep the layout's defaults.
        attrs ?: return

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SplittedButton, 0, 0)
        try {
            textViewStart.text = typedArray.getString(R.styleable.SplittedButton_textStart)
            textViewEnd.text = typedArray.getString(R.styleable.SplittedButton_textEnd)
            // Only an explicit primary="true" changes the start background.
            if (typedArray.getBoolean(R.styleable.SplittedButton_primary, false)) {
                textViewStart.setBackgroundResource(R.drawable.bg_left_rounded_red)
            }
        } finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            typedArray.recycle()
        }
    }

    private fun inflateLayout(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_splitted_button, this, true) as LinearLayout
    }
}

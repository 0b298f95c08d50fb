/*
 * Badge view that inflates a layout into itself, tints its background image from an XML color
 * attribute and shows text that callers pass to setDiscount.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixrivik.R
import app.viewmodel.StyleableAttrs as Styleable

class DiscountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var discountBackground: ImageView
    private lateinit var discountValue: TextView

    init {
        // Inflation must come first: applyStyle writes to discountBackground, and reading that
        // lateinit field before it is set throws.
        initViews(context)
        applyStyle(context, attrs)
    }

    private fun applyStyle(context: Context, attrs: AttributeSet?) {
        // Views built in code have no attrs, so they get no tint and the image keeps its own
        // colors.
        if (attrs == null) {
            return
        }

        context.theme.obtainStyledAttributes(attrs, Styleable.DiscountView, 0, 0).apply {
            try {
                val tintColor = getColor(
                    0,
                    ContextCompat.getColor(context, R.color.red)
                )
                discountBackground.setColorFilter(tintColor)
            } finally {
                // Recycled in finally so the TypedArray is released even if reading the color
                // throws.
                recycle()
            }
        }
    }

    private fun initViews(context: Context) {
        // With attachToRoot true, inflate returns this view itself, which is why the cast to
        // FrameLayout holds.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_discount, this, true) as FrameLayout

        discountValue = view.findViewById(R.id.discount_value)
        discountBackground = view.findViewById(R.id.discount_background)
    }

    fun setDiscount(value: String) {
        discountValue.text = value
    }
}

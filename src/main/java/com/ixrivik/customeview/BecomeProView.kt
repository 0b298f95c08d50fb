/*
 * Renders a promotional card in one of two layouts, chosen by a boolean styled attribute, and
 * tints the card background with a color that defaults to the theme's colorSurface. Attributes are
 * read before inflation because the flag decides which layout and binding are used; inflation
 * happens only once, at construction.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.ixrivik.R
import app.binding.CardActionBinding
import app.binding.CardContentBinding
import logging.Logger2 as Logger
import app.viewmodel.StyleableAttrs
import com.google.android.material.color.MaterialColors

class BecomeProView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var isSmall = false
    /**
     * This is initialised before the init block runs, so readAttributes can use it as the fallback
     * when the color attribute is absent; it resolves to 0 if the theme lacks colorSurface.
     */
    private var cardColor = MaterialColors.getColor(context, R.attr.colorSurface, 0)

    init {
        readAttributes(context, attrs)
        inflateLayout(context)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // With no attributes, the defaults stay: the large layout and the surface color.
        if (attrs == null) return
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableAttrs.BecomeProView,
            0,
            0
        )
        // If reading fails, the exception is logged and the defaults remain; the typed array is
        // recycled in either case.
        try {
            isSmall = typedArray.getBoolean(1, false)
            cardColor = typedArray.getColor(0, cardColor)
        } catch (e: Exception) {
            Logger.logError(e)
        } finally {
            typedArray.recycle()
        }
    }

    private fun inflateLayout(context: Context) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        if (isSmall) {
            DataBindingUtil.inflate<CardContentBinding>(inflater, R.layout.view_become_pro_small, this, true)
                .cardContent
                .setCardBackgroundColor(cardColor)
        } else {
            DataBindingUtil.inflate<CardActionBinding>(inflater, R.layout.view_become_pro, this, true)
                .cardView
                .setCardBackgroundColor(cardColor)
        }
    }
}

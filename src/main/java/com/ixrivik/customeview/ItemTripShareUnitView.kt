/*
 * Displays one labeled figure, made of a header, a value and a unit. Which of two layouts is used
 * is chosen at inflation from a boolean styleable attribute, and bind sets the three texts.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewmodel.StyleableAttrs
import com.ixrivik.R

class ItemTripShareUnitView @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val valueView: TextView
    private val headerView: TextView
    private val unitView: TextView

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Both layouts must define the same three view ids, since the lookups below do not depend
        // on which layout was chosen.
        val view = layoutInflater.inflate(when {
            isLargeLayout(context, attrs) -> R.layout.item_trip_share_unit_large
            else -> R.layout.item_trip_share_unit
        }, this, true) as ConstraintLayout
        headerView = view.findViewById(R.id.item_share_unit_tv_header)
        valueView = view.findViewById(R.id.item_share_unit_tv_value)
        unitView = view.findViewById(R.id.item_share_unit_tv)
    }

    private fun isLargeLayout(context: Context, attrs: AttributeSet?): Boolean {
        // Views created in code have no attribute set and always get the regular layout.
        if (attrs == null) {
            return false
        }

        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.tripShareUnit, 0, 0)
        try {
            // The attribute defaults to false. finally recycles the typed array even though the
            // value is returned from inside try.
            return typedArray.getBoolean(0, false)
        } finally {
            typedArray.recycle()
        }
    }

    fun bind(header: String, value: String, unit: String) {
        headerView.text = header
        valueView.text = value
        unitView.text = unit
    }

}

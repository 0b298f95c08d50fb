package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Shown in place of an empty list, with a hint of how the list gets filled.
 */
class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val infoText = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        infoText.gravity = Gravity.CENTER
        addView(infoText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setEmptyInfo(info: String?) {
        infoText.text = info
    }
}

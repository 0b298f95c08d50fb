package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text field that, in [editMode] and while it shows text, has a clear icon at its end; tapping
 * the icon empties the text and tells [listener].
 */
class ClearableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    interface Listener {
        fun didClearText(v: View)
    }

    var listener: Listener? = null

    var editMode: Boolean = false
        set(value) {
            field = value
            updateClearIcon()
        }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        updateClearIcon()
    }

    private fun updateClearIcon() {
        val icon = if (editMode && !text.isNullOrEmpty()) android.R.drawable.ic_menu_close_clear_cancel else 0
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2]
        if (icon != null && event.action == MotionEvent.ACTION_UP && event.x >= width - paddingEnd - icon.bounds.width()) {
            text = null
            listener?.didClearText(this)
            return true
        }
        return super.onTouchEvent(event)
    }
}

/*
 * Shows a floating action button with a text label that pops out briefly. Construction inflates
 * the layout, applies the XML text and icon, then schedules one show animation 100 ms later. A
 * finished show chains into a hide that waits about 2 s, and the enableToggle flag can stop this
 * cycle and hide the label at once. Taps on the inner button are forwarded to this view's own
 * click listener.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.ixrivik.R
import app.binding.ActionButtonBinding as ActionExplanationButtonBinding
import app.viewmodel.StyleableAttrs

class ActionExplanationButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding : ActionExplanationButtonBinding

    init {
        initViews(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Without XML attributes the layout keeps its own text and icon.
        attrs ?: return

        val attributes = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.ActionExplanationButton, 0, 0)
        try {
            attributes.getString(0)?.let { text ->
                setActionExplanationText(text)
            }
            // Falls back to the add symbol when the icon attribute is not set.
            setFabIcon(attributes.getResourceId(1, R.drawable.add_symbol))
        } finally {
            attributes.recycle()
        }
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, 2131558858, this, true)

        applyAttributes(context, attrs)

        // The post runs through the main message queue, so it fires only after the constructor has
        // returned and the enableToggle default is in place.
        postDelayed({
            animateIcon(true)
        }, 100)

        binding.fab.setOnClickListener {
            // Lets callers set an ordinary click listener on this view and have it fire for taps
            // on the inner button.
            callOnClick()
        }
    }

    // Expands the explanation label; once shown, it collapses again after a delay
    fun animateIcon(show: Boolean) {
        if (!enableToggle) return
        binding.messageText.clearAnimation()
        // With the pivot on the right edge, the label grows out of and shrinks back into its right
        // side.
        binding.messageText.pivotX = binding.messageText.width.toFloat()

        binding.messageText.animate()
            .setDuration(150)
            .scaleX(if (show) 1F else 0F)
            .setStartDelay(if (show) 0 else 2000)
            .withEndAction {
                if (!show) binding.messageText.visibility = View.GONE
                // A show pass ends by starting a hide pass, and the hide pass's 2 s start delay
                // keeps the label visible. A hide pass ends with the label gone and starts nothing
                // further.
                if (show) animateIcon(false)
            }
            .withStartAction {
                if (show) binding.messageText.visibility = View.VISIBLE
            }
            .start()
    }

    var enableToggle: Boolean = true
        set(value) {
            field = value
            // Turning the flag off hides the label immediately at zero scale. Turning it on again
            // shows nothing until animateIcon(true) is called.
            if (!value) {
                binding.messageText.clearAnimation()
                binding.messageText.scaleX = 0f
                binding.messageText.visibility = View.GONE
            }
        }

    fun setActionExplanationText(char: String) {
        binding.messageText.text = char
    }

    fun setFabIcon(iconRes: Int) {
        binding.fab.setImageResource(iconRes)
    }
}

/*
 * Shows a floating action button with a text tooltip that opens and then closes itself.
 * animateScale(true) grows the text from its right edge. Its end action calls animateScale(false),
 * which waits two seconds before shrinking and hiding the text. enableToggle gates the whole
 * cycle, and turning it off collapses the text at once.
 */
package com.ixrivik.customeview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.binding.FabMessageBinding
import com.ixrivik.R

class FabExplanationView(context: Context) : FrameLayout(context) {

    private lateinit var binding: FabMessageBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_action_explanation, this, true)
    }

    /**
     * Setting false cancels any running or delayed scale and leaves the text collapsed and GONE,
     * so a pending hide never fires later; setting true changes nothing on screen.
     */
    var enableToggle: Boolean = false
        set(value) {
            field = value
            if (!value) {
                binding.messageText.clearAnimation()
                binding.messageText.scaleX = 0f
                binding.messageText.visibility = View.GONE
            }
        }

    /**
     * hides the explanation tooltip automatically after some time, if shown
     */
    fun animateScale(show: Boolean) {

        if (!enableToggle)
            return

        binding.messageText.clearAnimation()
        // The pivot sits at the right edge, so the text grows and shrinks toward its end side.
        // Timeline for show=true: visible at 0 ms, full size at 150 ms, shrinking starts at 2150
        // ms, GONE at 2300 ms.
        binding.messageText.pivotX = binding.messageText.width.toFloat()

        val animationEnd = { visible: Boolean ->
            if (!visible) {
                binding.messageText.visibility = View.GONE
            }
            if (visible) {
                animateScale(false)
            }
        }

        val animationStart = { visible: Boolean ->
            if (visible) {
                binding.messageText.visibility = View.VISIBLE
            }
        }

        binding.messageText.animate().apply {
            setDuration(150L)
            scaleX(if (show) 1f else 0f)
            setStartDelay(if (show) 0L else 2000L)
            withEndAction { animationEnd(show) }
            withStartAction { animationStart(show) }
            start()
        }
    }

    fun setActionExplanationText(char: String) {
        binding.messageText.text = char
    }

    fun setFabIcon(iconRes: Int) {
        binding.fab.setImageResource(iconRes)
    }
}

/*
 * Wraps a two-button follow control. updateVisibility shows btnCancel when not following and
 * btnConfirm when following, never both. Only btnCancel takes part in loading and receives the
 * click listener set on this view. The label for btnCancel can come from the loadingButton
 * styleable attribute and is restored when loading ends.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.binding.ProgressButtonBinding
import app.viewmodel.StyleableAttrs
import com.ixrivik.R

class FollowButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ProgressButtonBinding

    private var buttonLabel: String? = null
    private var loading = false

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_small_loading_button, this, true)
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.loadingButton, 0, 0)
        try {
            // Keeps the current label when the attribute is absent. The typed array is recycled in
            // finally even if reading fails.
            buttonLabel = typedArray.getText(0)?.toString() ?: buttonLabel
            binding.btnCancel.text = buttonLabel
        } finally {
            typedArray.recycle()
        }
    }

    private fun showLoading() {
        binding.btnCancel.isEnabled = false
        // The text is cleared so the progress indicator shows alone, and disabling the button
        // blocks repeated taps while loading.
        binding.btnCancel.text = null
        binding.progressIndicator.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.btnCancel.isEnabled = true
        binding.progressIndicator.visibility = View.GONE
        // Puts back buttonLabel, the text read in applyAttributes, or null if none was given.
        binding.btnCancel.text = buttonLabel
    }

    fun setButtonText(buttonText: String) {
        binding.btnCancel.text = buttonText
        binding.btnConfirm.text = buttonText
    }

    fun updateVisibility(following: Boolean) {
        binding.btnCancel.visibility = if (!following) View.VISIBLE else View.GONE
        binding.btnConfirm.visibility = if (following) View.VISIBLE else View.GONE
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * Routes clicks to btnCancel instead of this frame. While loading, that button is disabled, so
     * taps are ignored.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.btnCancel.setOnClickListener(listener)
    }
}

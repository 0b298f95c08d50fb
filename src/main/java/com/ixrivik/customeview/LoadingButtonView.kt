/*
 * Wraps a single action button and a progress indicator in a FrameLayout. setLoading switches
 * between two states: a disabled, blank button with the indicator visible, and an enabled button
 * showing the saved label. buttonLabel holds that label, set first from the loadingButton
 * styleable attribute and then by setButtonText.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.binding.LoadingButtonBinding2
import app.viewmodel.StyleableAttrs
import com.ixrivik.R

class LoadingButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: LoadingButtonBinding2

    private var buttonLabel: String? = null
    private var loading = false

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_loading_button, this, true)
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.loadingButton, 0, 0)
        try {
            // Falls back to the existing label, which is null at this point, when the attribute is
            // missing.
            buttonLabel = typedArray.getText(0)?.toString() ?: buttonLabel
            binding.actionButton.text = buttonLabel
        } finally {
            typedArray.recycle()
        }
    }

    private fun showLoading() {
        binding.actionButton.isEnabled = false
        // The label is blanked rather than lost, since buttonLabel keeps it for hideLoading.
        binding.actionButton.text = null
        binding.progressIndicator.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.actionButton.isEnabled = true
        binding.progressIndicator.visibility = View.GONE
        // Restores the saved label, from the attribute or from setButtonText.
        binding.actionButton.text = buttonLabel
    }

    fun setButtonText(buttonText: String) {
        // Saving the text first means a later setLoading(false) shows this text, not an older one.
        buttonLabel = buttonText
        binding.actionButton.text = buttonText
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Clicks go to the inner button, so its enabled state gates them; while loading, taps are
        // ignored.
        binding.actionButton.setOnClickListener(listener)
    }
}

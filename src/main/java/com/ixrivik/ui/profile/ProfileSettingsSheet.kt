/*
 * A half-height-style bottom sheet with three buttons whose clicks each forward to one
 * ProfileSettingsListener method and then dismiss the sheet. The listener comes through the
 * constructor, so init keeps the instance across configuration changes and onCreate closes a sheet
 * restored without one.
 */
package com.ixrivik.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.ThreeButtonsBinding
import com.ixrivik.R
import com.ixrivik.util.HeightBottomSheetFragment

class ProfileSettingsSheet(
    private val callback: ProfileSettingsListener? = null
) : HeightBottomSheetFragment(0.5) {

    init {
        // Retained across configuration changes because the callback is a constructor argument
        // that a recreated sheet would not have. After process death the system restores it
        // without one, and it closes (see onCreate).
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (callback == null) dismiss()
    }

    interface ProfileSettingsListener {
        fun onFirstOption()
        fun onSecondOption()
        fun onThirdOption()
    }

    /**
     * With no listener the ?. call does nothing, yet the sheet still dismisses.
     */
    private fun onFirstOptionClick(@Suppress("UNUSED_PARAMETER") view: View) {
        callback?.onFirstOption()
        dismiss()
    }

    private fun onSecondOptionClick(@Suppress("UNUSED_PARAMETER") view: View) {
        callback?.onSecondOption()
        dismiss()
    }

    private fun onThirdOptionClick(@Suppress("UNUSED_PARAMETER") view: View) {
        callback?.onThirdOption()
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ThreeButtonsBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.fragment_bottom_profile_settings, null, false
        )
        // The buttons do not map in order: tertiary calls onThirdOption, primary calls
        // onSecondOption, and secondary calls onFirstOption.
        binding.tertiaryButton.setOnClickListener(this::onThirdOptionClick)
        binding.primaryButton.setOnClickListener(this::onSecondOptionClick)
        binding.secondaryButton.setOnClickListener(this::onFirstOptionClick)
        return binding.root
    }
}

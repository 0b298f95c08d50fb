package app.tools

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import app.binding.BottomCardoConnectBinding
import app.environment.EventTracker2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.CardoConnectBottomSheetDismissed

/**
 * The Cardo Connect onboarding sheet of the feed: offers the app in the store; shown once.
 */
class OnboardingSheet : BottomSheetDialogFragment() {

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: BottomCardoConnectBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_bottom_cardo_connect, container, false
        )
        OnboardingChecker.get(requireContext()).setOnboardingShown()
        binding.descriptionText.setText(R.string.Cardo_Connect_onboarding_title)
        binding.subtitleText.setText(R.string.Cardo_Connect_onboarding_text)
        binding.connectButton.setText(R.string.Download)
        binding.titleText.setText(R.string.Close)
        binding.connectButton.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$CARDO_CONNECT_PACKAGE")))
            } catch (e: ActivityNotFoundException) {
                // No app on the device can open the store link.
            }
            dismiss()
        }
        binding.backButton.setOnClickListener { close() }
        binding.titleText.setOnClickListener { close() }
        return binding.root
    }

    private fun close() {
        EventTracker2.track(CardoConnectBottomSheetDismissed.INSTANCE)
        dismiss()
    }

    companion object {
        private const val TAG = "OnboardingSheet"
        private const val CARDO_CONNECT_PACKAGE = "com.cardo.smartset"

        val sheet: OnboardingSheet
            get() = OnboardingSheet()
    }
}

package app.paywall

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.binding.IntroFollowerBinding
import com.ixrivik.R

/**
 * Shown when a friend's invite gave the user Pro time: welcomes the user as a pro member.
 */
class ProWelcomeReferralDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<IntroFollowerBinding>(inflater, R.layout.fragment_pro_welcome, container, false)
        binding.titleText.setText(R.string.pro_welcome_title)
        binding.subtitleText.setText(R.string.pro_welcome_referral_message)
        binding.actionButton.setText(R.string.Continue)
        binding.actionButton.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    companion object {
        private const val TAG = "ProWelcomeReferralDialog"

        fun show(activity: Activity?) {
            val host = activity as? FragmentActivity ?: return
            if (host.isFinishing || host.supportFragmentManager.isStateSaved) return
            ProWelcomeReferralDialog().show(host.supportFragmentManager, TAG)
        }
    }
}

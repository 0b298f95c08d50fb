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
 * Shown once a purchase went through: welcomes the user as a pro member.
 */
class ProWelcomeDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<IntroFollowerBinding>(inflater, R.layout.fragment_pro_welcome, container, false)
        binding.titleText.setText(R.string.pro_welcome_title)
        binding.subtitleText.setText(R.string.pro_welcome_message)
        binding.actionButton.setText(R.string.Continue)
        binding.actionButton.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    companion object {
        private const val TAG = "ProWelcomeDialog"

        fun show(activity: Activity?) {
            val host = activity as? FragmentActivity ?: return
            if (host.isFinishing || host.supportFragmentManager.isStateSaved) return
            ProWelcomeDialog().show(host.supportFragmentManager, TAG)
        }
    }
}

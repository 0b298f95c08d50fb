package app.paywall

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.binding.TripCardBinding
import com.ixrivik.R

/**
 * Welcomes a user whose purchase went through; the paywall callers show it on completion.
 */
class ProWelcomeDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: TripCardBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_pro_welcome, container, false)
        binding.titleText.setText(R.string.Welcome_to_Pro)
        binding.subtitleText.setText(R.string.Pro_welcome_message)
        binding.actionButton.setText(R.string.Continue)
        binding.actionButton.setOnClickListener { dismiss() }
        return binding.root
    }

    companion object {
        /** Nothing is shown without a live FragmentActivity. */
        fun show(activity: Activity?) {
            val host = activity as? FragmentActivity ?: return
            if (host.isFinishing) return
            ProWelcomeDialog().show(host.supportFragmentManager, "ProWelcomeDialog")
        }
    }
}

/*
 * Shows the referral view of sign-up and ends onboarding when that view's close callback fires.
 * setUpViews, run from onViewCreated, hands the system bar insets to the referral view and wires
 * the close callback to finishOnboarding on the view model shared with the host activity. The
 * binding is valid only between onCreateView and onDestroyView.
 */
package app.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.WelcomeProReferralBinding
import com.ixrivik.R
import com.ixrivik.ui.intro.IntroViewModel
import app.datasource.RiserClient
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory

internal class IntroSignUpReferralFragment : Fragment() {
    //
    // properties
    //

    private val viewModel: IntroViewModel by activityViewModels { createViewModelFactory() }
    private var _binding: WelcomeProReferralBinding? = null

    /**
     * Throws if read outside the span between onCreateView and onDestroyView.
     */
    private val binding: WelcomeProReferralBinding
        get() = _binding!!

    //
    // private
    //

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)

    private fun onCloseClicked() {
        viewModel.finishOnboarding()
    }

    /**
     * Passes the system bar insets to the referral view rather than padding the root, then returns
     * CONSUMED so child views receive no further insets.
     */
    private fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        binding.referralView.applyInsets(insets)
        return WindowInsetsCompat.CONSUMED
    }

    private fun setUpViews() {
        val view = binding.referralView
        // Hand the window insets to the referral view
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets -> applyWindowInsets(v, insets) }
        binding.referralView.closeClick = { onCloseClicked() }
    }

    //
    // Fragment
    //

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false since the fragment manager attaches the returned view.
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_intro_sign_up_welcome_referral, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy while the fragment itself may live on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }
}

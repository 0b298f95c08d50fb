/*
 * Shows the closing welcome screen of sign-up: a background image, a greeting and a button that
 * ends onboarding. setUpViews loads the image, wires the button and starts a coroutine that builds
 * the greeting from the cached user id, using the view model to look up the name. A missing id or
 * any failed lookup falls back to the generic welcome string. The root view's bottom margin tracks
 * the system bar inset through an insets listener.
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
import androidx.lifecycle.lifecycleScope
import app.binding.ButtonTextsBinding
import com.ixrivik.R
import com.ixrivik.ui.intro.IntroViewModel
import com.squareup.picasso.Picasso
import app.datasource.RiserClient
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.environment.RiserKitEnvironment
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import app.viewmodel.ViewModelFactory

internal class IntroSignUpWelcomeFragment : Fragment() {
    //
    // properties
    //

    private val viewModel: IntroViewModel by activityViewModels { createViewModelFactory() }
    private var _binding: ButtonTextsBinding? = null

    private val binding: ButtonTextsBinding
        get() = _binding!!

    //
    // private
    //

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)

    private fun onSignUpClicked(view: View) {
        viewModel.finishOnboarding()
    }

    private fun setUpViews() {
        // Apply the bottom window inset as margin
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets -> applyWindowInsets(v, insets) }

        // fit and centerCrop scale the drawable to the icon view's size and crop the overflow;
        // noFade shows it without a fade-in.
        Picasso.get().load(R.drawable.bg_welcome).fit().centerCrop().noFade().into(binding.icon)
        binding.button.setOnClickListener(::onSignUpClicked)

        // The scope follows the view lifecycle, so the name lookup is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val userId = RiserKitEnvironment.current.cachedUserId
            val message =
                try {
                    // With no cached id there is no name to fetch, so the generic greeting is
                    // used.
                    if (userId == null) {
                        getString(R.string.Welcome_to_the_family_0021)
                    } else {
                        val name = viewModel.getUserName(userId)
                        getString(R.string.Welcome_to_RISER___, name)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    getString(R.string.Welcome_to_the_family_0021)
                }
            binding.titleText.setText(message)
        }
    }

    private fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Relies on the parent giving the root margin layout params; the cast throws otherwise.
        val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        // Only the bottom inset is used: a 48 px navigation bar gives a 48 px bottom margin, and
        // the top and sides stay as laid out.
        layoutParams.bottomMargin = insets.bottom
        // Reassigning layoutParams requests a new layout so the margin takes effect.
        v.layoutParams = layoutParams
        return WindowInsetsCompat.CONSUMED
    }

    //
    // Fragment
    //

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_intro_sign_up_welcome, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view is not retained by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }
}

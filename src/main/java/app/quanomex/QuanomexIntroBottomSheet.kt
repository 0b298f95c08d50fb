/*
 * Shows an intro dialog once, fades a colored background in behind its content and out again on
 * close, and tells the caller when the dialog is gone. The companion's showIfNeeded reads a
 * boolean from SharedPreferences and, if it is set, calls the observer at once without showing
 * anything. Otherwise the sheet is shown and a FragmentManager lifecycle callback is registered,
 * which calls the observer when the sheet is destroyed. onViewCreated fills the views, starts the
 * enter fade and writes the flag. close runs the reverse fade and then dismisses.
 */
package app.quanomex

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.binding.DetailScreenBinding
import app.environment.RiserKitEnvironment
import com.ixrivik.R
import com.ixrivik.util.ColorFilterTransformation
import com.ixrivik.util.ColorGradientFilterTransformation2
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QuanomexIntroBottomSheet : DialogFragment() {

    private var _binding: DetailScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window makes
     * requireNotNull throw IllegalArgumentException.
     */
    private val binding get() = requireNotNull(_binding)

    override fun getTheme(): Int {
        return R.style.TrackingControllerDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_bottom_quanomex_intro, null, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Window changes are made in onStart because the dialog and its window exist by then.
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slide)
        dialog?.window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.navigationBarColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
            // navigationBarDividerColor exists only from API 28, and
            // isNavigationBarContrastEnforced only from API 29, hence the two guards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.navigationBarDividerColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateContent()
        setUpEnterExitAnimation()

        // Remember that the intro has been shown
        requireContext().saveSeenFlag()
    }

    private fun populateContent() {
        // Landscape gets a flat overlay. Portrait gets a gradient from transparent to black, with
        // 0.85f passed straight to the transformation.
        val transformation: Transformation = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ColorFilterTransformation(Color.parseColor("#B3000000"))
        } else {
            ColorGradientFilterTransformation2(Color.TRANSPARENT, Color.BLACK, 0.85f)
        }
        // fit() waits until the target view has a measured size. centerCrop then fills that size
        // and crops the overflow, and noFade skips Picasso's own fade-in.
        Picasso.get()
            .load(R.drawable.quanomex_intro_background)
            .fit()
            .centerCrop()
            .transform(transformation)
            .noFade()
            .into(binding.profileImage)

        binding.fourthLabel.text = getString(
            R.string.Easily_start_a_Pack_Ride_with_friends,
            RiserKitEnvironment.current.remoteConfig.getQuanoMexMaxSize()
        )

        // These labels use ?. because data binding makes a field nullable when that view is
        // missing from some layout variant.
        binding.secondLabel?.text = getString(R.string._0025_0040_needs_fuel, "Alex")

        binding.firstLabel?.text = getString(R.string.follow_0025_0040, "Sam")

        // The fixed value 1500 is formatted by the environment's unit formatter, so the text
        // follows the formatter's units.
        val distance = RiserKitEnvironment.current.getUnitFormatter().formatDistance(1500)
        binding.subtitleText?.text = getString(R.string._00251_0040_is_more_than_00251_0040_away, "Chris", distance)

        binding.titleText?.text = getString(R.string._0025_0040_needs_stop, "Jamie")

        binding.fifthLabel?.text = getString(R.string._0025_0040_says_to_slow_down, "Toni")

        binding.actionButton.setOnClickListener { close() }
        binding.iconImage.setOnClickListener { close() }
    }

    private fun close() {
        // The coroutine runs on the fragment's lifecycleScope, so it is cancelled if the fragment
        // is destroyed before dismiss() is reached.
        lifecycleScope.launch {
            val colorFrom = ContextCompat.getColor(requireContext(), R.color.dialog_background_color)
            val colorTo = Color.TRANSPARENT
            val colorDrawables = arrayOf(ColorDrawable(colorFrom), ColorDrawable(colorTo))
            // With cross-fade on, startTransition(100) moves from the opaque layer to the
            // transparent one over 100 ms. The delay(100) below lets that finish before
            // dismissing.
            TransitionDrawable(colorDrawables).apply {
                binding.bottomLayout.background = this
                isCrossFadeEnabled = true
            }.run {
                startTransition(100)
            }
            // The status bar switches to transparent at once, not in step with the fade.
            setStatusBarColor(colorTo)
            delay(100)
            dismiss()
        }
    }

    private fun setUpEnterExitAnimation() {
        // Timeline after launch: the fade starts at 300 ms and ends at 600 ms, and the status bar
        // takes the final color at 450 ms, halfway through the fade.
        lifecycleScope.launch {
            val colorFrom = Color.TRANSPARENT
            val colorTo = ContextCompat.getColor(requireContext(), R.color.dialog_background_color)
            val colorDrawables = arrayOf(ColorDrawable(colorFrom), ColorDrawable(colorTo))
            TransitionDrawable(colorDrawables).apply {
                binding.bottomLayout.background = this
                isCrossFadeEnabled = true
            }.run {
                delay(300)
                startTransition(300)
                delay(150)
                setStatusBarColor(colorTo)
            }
        }
    }

    /**
     * Does nothing when there is no dialog or window yet.
     */
    private fun setStatusBarColor(color: Int) {
        dialog?.let {
            it.window?.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                statusBarColor = color
            }
        }
    }

    companion object {
        private const val SYNC_SHARED_PREF = "com.ixrivik.util.LOGIN"
        /**
         * The key is built from the file name, so it reads as the file name followed by
         * ".HAS_SEEN_QUANOMEX_INTRO".
         */
        private const val HAS_SEEN_QUANOMEX_INTRO_KEY = "$SYNC_SHARED_PREF.HAS_SEEN_QUANOMEX_INTRO"

        private fun Context.hasSeenIntro() = getSharedPreferences(SYNC_SHARED_PREF, Context.MODE_PRIVATE)
            .getBoolean(HAS_SEEN_QUANOMEX_INTRO_KEY, false)

        private fun Context.saveSeenFlag() = getSharedPreferences(SYNC_SHARED_PREF, Context.MODE_PRIVATE)
            .edit { putBoolean(HAS_SEEN_QUANOMEX_INTRO_KEY, true) }

        /** Shows only if the user has never seen the intro. */
        fun showIfNeeded(activity: FragmentActivity, closeObserver: () -> Unit) {
            // The application context is used, so the same preference file is read whichever
            // activity calls this.
            if (activity.applicationContext.hasSeenIntro()) {
                closeObserver()
                return
            }
            createInstance()
                .show(activity.supportFragmentManager, "QuanomexIntroBottomSheet")
            // The callback is registered with recursive=false, so only fragments directly in this
            // manager are reported.
            activity.supportFragmentManager.registerCloseCallback(closeObserver)
        }

        /**
         * Shows the sheet without checking the flag; the sheet still sets the flag once its view
         * is created.
         */
        fun show(activity: FragmentActivity, closeObserver: () -> Unit) {
            createInstance()
                .show(activity.supportFragmentManager, "QuanomexIntroBottomSheet")
            activity.supportFragmentManager.registerCloseCallback(closeObserver)
        }

        private fun createInstance() = QuanomexIntroBottomSheet()

        /**
         * A null observer registers nothing.
         */
        private fun FragmentManager.registerCloseCallback(closeObserver: (() -> Unit)?) {
            closeObserver?.let {
                registerFragmentLifecycleCallbacks(FragmentCloseCallback(this, it), false)
            }
        }

        private class FragmentCloseCallback(
            private val fragmentManager: FragmentManager,
            private val closeObserver: () -> Unit
        ) : FragmentManager.FragmentLifecycleCallbacks() {

            /**
             * Acts only when the intro sheet itself is destroyed outside a configuration change;
             * other fragments in this manager are ignored.
             */
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
                // A destroy caused by a configuration change is skipped, because the sheet is
                // recreated and the callback must stay registered for the real close.
                // Unregistering before invoking ensures the observer runs once.
                if (f !is QuanomexIntroBottomSheet || f.activity?.isChangingConfigurations == true) return
                fragmentManager.unregisterFragmentLifecycleCallbacks(this)
                closeObserver.invoke()
            }
        }
    }
}

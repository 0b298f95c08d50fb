/*
 * Shows one short message alert per activity, which can be updated in place and dismissed after a
 * delay. The companion show either adds a new fragment under the tag or updates the existing one's
 * fields and calls updateContent. updateContent writes the text and schedules a timed dismissal on
 * handler, replacing any earlier one. Any tap on the backdrop or the content dismisses it.
 * onDestroyView reports the dismissal to onDismissListener and drops pending timers.
 */
package com.ixrivik.customeview

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.ixrivik.R

/**
 * Only one alert lives per activity, under the tag "QuanomexAlertDialog". show and dismissAlert
 * both find it by that tag.
 */
class QuanomexAlertDialogFragment : DialogFragment() {

    var isAlertCancelable: Boolean = false
    var message: String = ""
    /**
     * Null means no timed dismissal; the companion show always passes a value.
     */
    var durationMillis: Int? = null
    var onDismissListener: (() -> Unit)? = null

    /**
     * Set in onCreateView; updateContent checks infoTextView before touching either view.
     */
    lateinit var rootView: View
    lateinit var infoTextView: TextView

    override fun getTheme(): Int = R.style.QuanomexAlertDialogTheme

    /**
     * Holds only the auto-dismiss callback, so clearing all its messages cancels that timer.
     */
    private val handler = Handler()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val layout = inflater.inflate(R.layout.dialog_quanomex_alert, container, false)
        rootView = layout.findViewById(R.id.dialog_quanomex_alert)
        infoTextView = layout.findViewById(R.id.dialog_quanomex_alert_info)

        updateContent()

        layout.setOnClickListener(this::onRootClicked)
        rootView.setOnClickListener(this::onContentClicked)

        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every teardown of the view, whether it comes from a tap, the timer or
        // dismissAlert.
        onDismissListener?.invoke()
        handler.removeCallbacksAndMessages(null)
    }

    fun dismissAlert() {
        handler.removeCallbacksAndMessages(null)
        // Allowing state loss lets this run after onSaveInstanceState without throwing.
        dismissAllowingStateLoss()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRootClicked(view: View) {
        dismissAlert()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onContentClicked(view: View) {
        dismissAlert()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then.
        dialog?.window?.setWindowAnimations(R.style.pack_ride_intro_animation)
        applyWindowStyle(ContextCompat.getColor(requireContext(), R.color.yellow))
    }

    fun updateContent() {
        // Before the view exists, onCreateView pushes the properties in once it is created.
        if (!this::infoTextView.isInitialized) return
        infoTextView.text = message
        // Clearing first restarts the timer instead of stacking callbacks. Example: show with 3000
        // ms, then show again 1000 ms later with 3000 ms, and the alert closes at 4000 ms, not
        // 3000.
        handler.removeCallbacksAndMessages(null)
        durationMillis?.let { duration ->
            handler.postDelayed({
                dismissIfVisible()
            }, duration.toLong())
        }
    }

    private fun dismissIfVisible() {
        // If the fragment is hidden or paused when the delay ends, the timer does nothing.
        if (isVisible && isResumed) {
            dismissAllowingStateLoss()
        }
    }

    private fun applyWindowStyle(color: Int) {
        dialog?.window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = color
            window.navigationBarColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.navigationBarDividerColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
            }
        }
    }

    companion object {
        fun dismissAlert(activity: FragmentActivity?) {
            // This does nothing when the activity is null or finishing, or when no fragment exists
            // under the tag.
            activity
                ?.takeIf { it.isFinishing.not() }
                ?.supportFragmentManager
                ?.findFragmentByTag("QuanomexAlertDialog")?.let {
                    if (it is QuanomexAlertDialogFragment) { it.dismissAlert() }
                }
        }

        fun show(activity: FragmentActivity?, text: String, cancelable: Boolean, durationMillis: Int, onDismiss: (() -> Unit) ) {
            val previous = activity
                    ?.takeIf { it.isFinishing.not() }
                    ?.supportFragmentManager
                    ?.findFragmentByTag("QuanomexAlertDialog")

            // An existing alert keeps its original onDismissListener; the onDismiss passed here is
            // not stored. If the tagged fragment is of another class, nothing happens.
            if (previous != null) {
                (previous as? QuanomexAlertDialogFragment)?.apply {
                    this.isAlertCancelable = cancelable
                    this.message = text
                    this.durationMillis = durationMillis
                    this.updateContent()
                }
                return
            }

            // Null when the activity is null or finishing. The fragment is then built but never
            // added.
            val transaction = activity?.takeIf { it.isFinishing.not() }?.supportFragmentManager?.beginTransaction()
            QuanomexAlertDialogFragment().apply {
                this.message = text
                this.isAlertCancelable = cancelable
                this.durationMillis = durationMillis
                this.onDismissListener = onDismiss
            }.also { transaction?.add(it, "QuanomexAlertDialog") }

            transaction?.commit()
        }
    }
}

/*
 * Shows a title-less dialog fragment with a message that can close itself after a delay, and keeps
 * at most one per activity under a fixed tag. showGeofenceAlert either updates the dialog already
 * registered under that tag with new text and delay and restarts its timer, or adds a new one,
 * which reads its text and delay when its view is created. Timed dismissal runs through a Handler
 * bound to the looper of the thread that constructed the fragment. Pending callbacks are cleared
 * before each reschedule, on forced dismissal and when the view is destroyed.
 */
package com.ixrivik.customeview

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.ixrivik.R

class GeofenceAlertDialog : DialogFragment() {

    /**
     * Read by scheduleDismiss, so set it before the view is created or before calling
     * scheduleDismiss.
     */
    var infoText: String = ""
    /**
     * Milliseconds until auto-dismiss; null means the dialog stays until dismissed explicitly.
     */
    var dismissDelay: Int? = null
    /**
     * Assigned in onCreateView; scheduleDismiss touches it, so calling that earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var infoTextView: TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    fun dismissAlert() {
        handler.removeCallbacksAndMessages(null)
        dismissNow()
    }

    /**
     * Clearing pending callbacks first makes only the latest delay count; e.g. with a delay of
     * 3000, dismissal is attempted 3000 ms after this call.
     */
    fun scheduleDismiss() {
        infoTextView.text = infoText
        handler.removeCallbacksAndMessages(null)

        val localDismissDelay = dismissDelay

        if (localDismissDelay != null) {
            handler.postDelayed(
                { dismissIfVisible(this) },
                localDismissDelay.toLong()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_geofence_alert, container, false)

        infoTextView = view.findViewById(R.id.dialog_geofence_alert_info)

        scheduleDismiss()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending dismissal so it cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    private val handler = Handler()

    companion object {

        private const val TAG = "GeofenceAlertDialog"

        // A callback that fires while the dialog is hidden or paused does nothing.
        private fun dismissIfVisible(dialog: GeofenceAlertDialog) {
            if (dialog.isVisible && dialog.isResumed)
                dialog.dismissNow()
        }

        fun showGeofenceAlert(activity: FragmentActivity?, text: String, delay: Int?) {

            // activity1 is the activity only when it is non-null and not finishing.
            val activity1 = if ((activity != null) && !(activity.isFinishing)) {
                activity
            } else {
                null
            }

            activity1?.let {

                val fragmentManager = activity1.supportFragmentManager

                // Check if any live alert dialog exists
                var frag = fragmentManager.findFragmentByTag(TAG)
                if (frag != null) {
                    // Live dialog exists for activity, use it
                    if (frag is GeofenceAlertDialog) {

                        frag.infoText = text
                        frag.dismissDelay = delay

                        frag.scheduleDismiss()
                    }

                    // let is inline, so this returns from showGeofenceAlert and no second dialog
                    // is added.
                    return
                }
            }

            // Live dialog wasn't found above;

            // Create & show a new dialog, if there is an activity
            if ((activity != null) && !activity.isFinishing) {
                val fragmentManager = activity.supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                val newFragment = GeofenceAlertDialog()

                newFragment.infoText = text
                newFragment.dismissDelay = delay

                // No container is given; the tag is what later calls use to find this dialog.
                transaction.add(newFragment, TAG)
                transaction.commit()

            }

        }

        //
        // Dismiss any alert we might be showing.
        //
        fun dismissGeofenceAlert(activity: FragmentActivity?) {
            (activity?.let {
                // Finishing activities are skipped; dismissAlert cancels the timer and then
                // dismisses synchronously.
                if (activity.isFinishing) null else activity
            })?.run {
                val fragmentManager = this.supportFragmentManager

                // Check if any live alert dialog exists
                fragmentManager.findFragmentByTag(TAG)?.run {

                    (this as? GeofenceAlertDialog)?.run {

                        // Force dismiss
                        dismissAlert()
                    }
                }
            }
        }

    }

}

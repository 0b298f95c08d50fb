/*
 * Presents a dialog with no title, built from the dialog_battery_optimizer layout, with a settings
 * button, a cancel button and a close icon. showIfNeeded asks BatteryOptimizationHelper first. It
 * either runs the callback straight away or adds the dialog with the callback stored in onDismiss.
 * show adds the dialog with no callback.
 */
package com.ixrivik.customeview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.location2.BatteryOptimizationHelper
import com.ixrivik.R

class PurchaseLauncher : DialogFragment() {

    /**
     * Set only by showIfNeeded. The cancel and close handlers call it after dismissing; the
     * settings handler does not.
     */
    private var onDismiss: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_battery_optimizer, container, false)
        view.findViewById<View>(R.id.dialog_battery_optimizer_btn_settings).setOnClickListener(this::onSettingsClicked)
        view.findViewById<View>(R.id.dialog_battery_optimizer_btn_cancel).setOnClickListener(this::onCancelClicked)
        view.findViewById<View>(R.id.dialog_battery_optimizer_icon_cancel).setOnClickListener(this::onCloseClicked)
        return view
    }

    private fun onSettingsClicked(view: View) {
        // The helper is skipped when the fragment has no activity, but the dialog is dismissed
        // either way.
        this.activity?.let { activity ->
            BatteryOptimizationHelper.openBatterySettings(activity)
        }
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
        onDismiss?.invoke()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
        onDismiss?.invoke()
    }

    companion object {
        /**
         * Each call commits a new instance without a tag.
         */
        fun show(activity: FragmentActivity) {
            val dialog = PurchaseLauncher()
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.add(dialog, null)
            transaction.commit()
        }

        fun showIfNeeded(activity: FragmentActivity, onComplete: () -> Unit) {
            // When optimization is already ignored, onComplete runs synchronously and no fragment
            // is added.
            if(BatteryOptimizationHelper.isBatteryOptimizationIgnored(activity)) {
                onComplete()
                return
            }
            val dialog = PurchaseLauncher()
            dialog.onDismiss = onComplete
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.add(dialog, null)
            transaction.commit()
        }
    }
}

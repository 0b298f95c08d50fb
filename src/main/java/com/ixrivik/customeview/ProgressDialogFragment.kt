/*
 * Shows a blocking progress dialog with a title and an optional message. The title and message
 * live in plain fields rather than arguments, and retainInstance keeps them through rotation. The
 * caller shows the dialog with show(), keeps the returned instance and closes it with
 * dismissProgress. Both the fragment and its dialog are made non-cancelable, so the user cannot
 * close it.
 */
package com.ixrivik.customeview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.ixrivik.R

class ProgressDialogFragment : DialogFragment() {

    companion object {

        private fun setTitle(pd: ProgressDialogFragment, titleRes: String) {

            pd.title = titleRes
        }

        private fun setMessage(pd: ProgressDialogFragment, messageRes: String) {
            pd.message = messageRes
        }

        /**
         * Resource ids are resolved to strings here and stored before the fragment is added,
         * because onCreateView reads the fields.
         */
        fun show(activity: FragmentActivity, titleRes: Int, messageRes: Int? = null): com.ixrivik.customeview.ProgressDialogFragment {
            val pd = com.ixrivik.customeview.ProgressDialogFragment()
            setTitle(pd, activity.getString(titleRes))

            // Blocks back presses through the fragment; onCreateDialog also disables touches
            // outside the dialog.
            pd.setCancelable(false)
            // Keeps this instance, its title and message, and the caller's reference across rotation.
            @Suppress("DEPRECATION")
            pd.retainInstance = true

            // When no messageRes is passed, the message keeps its initial empty string.
            if (messageRes != null) {
                setMessage(pd, activity.getString(messageRes))
            }

            activity.supportFragmentManager.beginTransaction().apply {
                add(pd, null)
                // Allows the dialog to be shown even after the activity's state is saved, at the
                // cost of not restoring it from saved state.
                commitAllowingStateLoss()
            }

            return pd
        }
    }

    private var title = ""
    private var message: String? = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    fun dismissProgress() {
        // Allows state loss, so it still closes the dialog after the host's state has been saved.
        dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val rootView = inflater.inflate(R.layout.dialog_progress, container, false)

        (rootView.findViewById(R.id.dialog_progress_text_view_header) as TextView).text = title

        val textViewMessage = (rootView.findViewById(R.id.dialog_progress_text_view_message) as TextView)

        if (message != null) {
            textViewMessage.text = message
        }

        // A non-null message, including an empty one, keeps the view visible; only null hides it.
        textViewMessage.visibility = when {
            message != null -> View.VISIBLE
            else -> View.GONE
        }

        return rootView
    }
}

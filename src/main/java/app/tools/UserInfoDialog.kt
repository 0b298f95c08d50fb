package app.tools

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ixrivik.R

/**
 * Tells about the companion app when it is not installed; the positive button opens its store
 * page.
 */
class UserInfoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.companion_app_title)
            .setMessage(R.string.companion_app_message)
            .setPositiveButton(R.string.Open_Play_Store) { _, _ ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cardo.smartset"))
                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(intent)
                }
            }
            .setNegativeButton(R.string.Cancel, null)
            .create()

    companion object {
        private const val TAG = "UserInfoDialog"

        fun show(fragmentManager: FragmentManager) {
            UserInfoDialog().show(fragmentManager, TAG)
        }
    }
}

/*
 * Offers a bottom sheet from which a pack member sends one of four preset statuses. Each of the
 * four status views routes its click to onClick, which maps the view id to a PackMemberStatus,
 * records a tracking event, passes the status to the client settings and then dismisses. The close
 * view only dismisses. After layout, the sheet is forced fully expanded with zero peek height.
 */
package app.quanomex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.datasource.RiserClient
import app.environment.EventTracker2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrivik.R
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMemberStatus
import com.ixrivik.riserkit.usertracking.userevents.QuanomexMessageSend

class QuanoMexMessageSheet : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {

        fun show(activity: FragmentActivity) {
            // Nothing is shown for an activity that is already finishing.
            if (activity.isFinishing) return

            QuanoMexMessageSheet().show(activity.supportFragmentManager, "QuanoMexMessageSheet")
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun expandBottomSheet() {
        // Relies on BottomSheetDialogFragment supplying a BottomSheetDialog, which is its default
        // dialog.
        val dialog = dialog as BottomSheetDialog
        // If the Material sheet container is not found, the sheet is left as it is.
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return

        BottomSheetBehavior.from(bottomSheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With a peek height of 0, the collapsed position shows none of the sheet.
            setPeekHeight(0)
        }
    }

    private fun sendStatus(status: PackMemberStatus) {
        // The event is tracked before the status is handed to the settings, keyed by status.key.
        EventTracker2.track(QuanomexMessageSend(status.key))
        val settings = RiserClient.instance.settings
        settings.notifyStatus(status)
    }

    // --- View.OnClickListener --------------------------------------------------------------------

    override fun onClick(v: View) {
        // An id that matches none of these branches sends nothing, but the sheet still dismisses
        // below.
        when (v.id) {
            R.id.quanomex_message_break -> sendStatus(PackMemberStatus.NEEDS_STOP)
            R.id.quanomex_message_follow -> sendStatus(PackMemberStatus.FOLLOW)
            R.id.quanomex_message_fuel -> sendStatus(PackMemberStatus.NEEDS_FUEL)
            R.id.quanomex_message_watch -> sendStatus(PackMemberStatus.SLOW_DOWN)
        }
        dismiss()
    }

    // --- Lifecycle -------------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The four status views and the close view are looked up by id, so the layout must contain
        // all five, or findViewById returns null and the call fails.
        val rootView = inflater.inflate(R.layout.fragment_quanomex_message, container, false)

        rootView.findViewById<View>(R.id.quanomex_message_close).setOnClickListener { view ->
            onCloseClick(view)
        }

        rootView.findViewById<View>(R.id.quanomex_message_break).setOnClickListener(this)
        rootView.findViewById<View>(R.id.quanomex_message_watch).setOnClickListener(this)
        rootView.findViewById<View>(R.id.quanomex_message_fuel).setOnClickListener(this)
        rootView.findViewById<View>(R.id.quanomex_message_follow).setOnClickListener(this)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expand the sheet whenever the layout is done.
        view.viewTreeObserver.addOnGlobalLayoutListener { expandBottomSheet() }
    }
}

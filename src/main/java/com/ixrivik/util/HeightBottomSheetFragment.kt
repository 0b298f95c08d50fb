/*
 * A bottom sheet dialog fragment that opens fully expanded at a set fraction of the screen height.
 * The height can only be applied once the dialog is shown and its sheet view exists, so
 * onCreateDialog installs a show listener that does the resizing. The two show helpers use the
 * class's simple name as the fragment tag, which keeps a second copy from opening while one is
 * already present.
 */
package com.ixrivik.util

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrivik.R

/**
 * This is just [BottomSheetDialogFragment] with height of [heightRatio] ratio
 *
 */
open class HeightBottomSheetFragment(private val heightRatio: Double = 2.0 / 3.0) : BottomSheetDialogFragment() {

	/**
	 * requireActivity throws if the fragment is not attached, so this is only valid while the
	 * dialog is showing.
	 */
	private fun getScreenHeightPixels(): Int {
		val metrics = DisplayMetrics()
		requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
		return metrics.heightPixels
	}

	/**
	 * The height is screen height times heightRatio, truncated. For example, 2400 px * 2/3 gives
	 * 1600 px. If the dialog is not a BottomSheetDialog or the sheet view is missing, nothing
	 * changes.
	 */
	private fun applyBottomSheetHeight(fragment: HeightBottomSheetFragment, di: DialogInterface) {
		(di as? BottomSheetDialog)?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
			val behavior = BottomSheetBehavior.from(it)
			behavior.state = BottomSheetBehavior.STATE_EXPANDED
			// Skipping the collapsed state means a downward drag hides the sheet instead of
			// leaving it half open.
			behavior.skipCollapsed = true
			it.layoutParams.apply {
				height = (fragment.getScreenHeightPixels() * fragment.heightRatio).toInt()
				// The params are assigned back so the view requests a new layout with the new
				// height.
				it.layoutParams = this
			}
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = BottomSheetDialog(requireContext(), theme)
		dialog.setOnShowListener { di -> applyBottomSheetHeight(this, di) }
		return dialog
	}

	fun showInActivity(parent: AppCompatActivity) {
		val tag = javaClass.simpleName
		// If a fragment with this tag already exists in the manager, nothing happens, so repeated
		// calls show only one sheet.
		parent.supportFragmentManager.findFragmentByTag(tag) ?: show(parent.supportFragmentManager, tag)
	}

	fun showInFragment(parent: Fragment) {
		val tag = javaClass.simpleName
		parent.childFragmentManager.findFragmentByTag(tag) ?: show(parent.childFragmentManager, tag)
	}
}

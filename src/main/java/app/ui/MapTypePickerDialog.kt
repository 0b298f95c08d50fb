/*
 * Shows four map types in a bottom sheet, marks the active one by bolding its label and showing
 * its row divider, and reports each new choice through mapTypeChanged. Taps on the row icons go
 * through per-type handlers into selectMapType. That method skips repeats, refreshes the views,
 * calls the callback and only then stores the new type. Satellite taps without access call
 * openPurchaseScreen instead and leave the selection unchanged. Every view helper reads the
 * binding created in onCreateView, so none of them may run before that.
 */
package app.ui

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.binding.AbstractChipRowsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.util.setBoldText

/**
 * A bottom dialog to pick the current map type.
 */
class MapTypePickerDialog(currentMap: UserSettings.MapType,
                          /**
                           * Whether the user has access to satellite maps or not.
                           */
                          private val hasSatelliteAccess: Boolean,

                          /**
                           * Open the purchase screen.
                           */
                          private var openPurchaseScreen: () -> Unit,

                          /**
                           * Callback when the map type was changed.
                           */
                          private var mapTypeChanged: (type: UserSettings.MapType) -> Unit) : BottomSheetDialogFragment() {

    init {
        // Keeps this instance across configuration changes, so the constructor-supplied callbacks
        // and current selection stay with it rather than being lost when the fragment is
        // recreated.
        retainInstance = true
    }

    /**
     * Holds the last selected type. It starts as currentMap and is updated in selectMapType only
     * after the callback has run.
     */
    private var mapType = currentMap
    /**
     * Null until onCreateView inflates the layout.
     */
    private var binding: AbstractChipRowsBinding? = null

    /**
     * Example: with street selected, a tap on terrain bolds the terrain label, calls
     * mapTypeChanged(terrain) and stores terrain. A second tap on terrain returns at the first
     * check and does nothing.
     */
    private fun selectMapType(type: UserSettings.MapType) {
        // Ignore if already selected
        if (mapType == type) {
            return
        }

        updateMapTypeViews(type)

        // The callback runs before mapType is reassigned, so code reached from it still sees the
        // previous value in this field.
        mapTypeChanged(type)
        mapType = type
    }

    /**
     * Throws a NullPointerException if used before onCreateView has assigned the binding.
     */
    private fun getBinding(): AbstractChipRowsBinding {
        return binding!!
    }

    /**
     * For each of the four listed types, exactly one label is bold and one divider is visible; all
     * others get plain text and GONE. Example: satellite bolds label2 and shows row2Divider only.
     */
    private fun updateMapTypeViews(type: UserSettings.MapType) {
        getBinding().label3.setBoldText(type === UserSettings.MapType.street)
        getBinding().label4.setBoldText(type === UserSettings.MapType.terrain)
        getBinding().label1.setBoldText(type === UserSettings.MapType.dark)
        getBinding().label2.setBoldText(type === UserSettings.MapType.satellite)

        getBinding().row1Divider.visibility = when (type === UserSettings.MapType.dark) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        getBinding().row3Divider.visibility = when (type === UserSettings.MapType.street) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        getBinding().row4Divider.visibility = when (type === UserSettings.MapType.terrain) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        getBinding().row2Divider.visibility = when (type === UserSettings.MapType.satellite) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    private fun onStreetsClicked(view: View) {
        selectMapType(UserSettings.MapType.street)
    }

    private fun onTerrainClicked(view: View) {
        selectMapType(UserSettings.MapType.terrain)
    }

    private fun onDarkClicked(view: View) {
        selectMapType(UserSettings.MapType.dark)
    }

    /**
     * Without satellite access, the tap only opens the purchase screen, and neither mapType nor
     * the views change.
     */
    private fun onSatelliteClicked(view: View) {
        if (!hasSatelliteAccess) {
            openPurchaseScreen()
            return
        }

        selectMapType(UserSettings.MapType.satellite)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Starts the sheet expanded so all rows show at once instead of at the default peek
        // height.
        return BottomSheetDialog(requireContext(), theme).apply {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map_picker, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In landscape mode, force the bottom sheet to be expanded once it is laid out
        if (context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val vto = view.viewTreeObserver
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on the first layout pass, so the sheet is forced
                    // open once and later layouts don't undo the user's dragging.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val dialog = this@MapTypePickerDialog.dialog as BottomSheetDialog?
                    if (null != dialog) {
                        // design_bottom_sheet is the Material container that BottomSheetDialog
                        // wraps the content in; its behavior controls the sheet's state.
                        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
                        if (bottomSheet != null) {
                            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                            // A peek height of 0 means a collapsed state shows nothing, so in
                            // landscape the sheet is either fully open or out of sight.
                            bottomSheetBehavior.setPeekHeight(0)
                        }
                    }
                }
            })
        }
        // Icon numbering differs from label and divider numbering: row2Icon means street but pairs
        // with label3 and row3Divider. A layout change must keep both mappings in step.
        getBinding().row2Icon.setOnClickListener { onStreetsClicked(it) }
        getBinding().row3Icon.setOnClickListener { onTerrainClicked(it) }
        getBinding().headerIcon.setOnClickListener { onDarkClicked(it) }
        getBinding().row1Icon.setOnClickListener { onSatelliteClicked(it) }

        // Setup latest selection.
        updateMapTypeViews(mapType)
    }
}

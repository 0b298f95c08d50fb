/*
 * Shows a bottom sheet where the user picks an orientation, a line color, whether to show photos
 * and a title for one trip's reWind video, then sends those choices to the trip repository. The
 * companion show() stores the trip id and default title in the fragment arguments, and the tripId
 * and defaultTitle getters read them back. bindViews wires the card and button listeners, which
 * write selectedOrientation and selectedColor and restyle the views. The create button gathers
 * those fields, the switch and the title into createRewind, and isCreating stops repeated taps
 * while a request runs.
 */
package com.ixrivik.ui.tripdetail

import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.ixrivik.R
import com.ixrivik.riserkit.network.ApiErrorException
import com.ixrivik.riserkit.usertracking.userevents.SettingUserEvent
import com.ixrivik.riserkit.usertracking.userevents.TripRewindCreate
import com.ixrivik.riserkit.usertracking.userevents.TripRewindSettingShow
import com.ixrivik.util.ScreenSize
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import app.ui.showActivityThrowable
import app.ui.showMessageForActivity
import timber.log.Timber

/**
 * Bottom sheet for configuring and creating a reWind video.
 */
class TripRewindSettingsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Only a host activity that implements this is told about success; createRewind uses a safe
     * cast, so other hosts get no callback.
     */
    interface RewindCreatedListener {
        fun onRewindCreated(tripId: Long)
    }

    /**
     * The value string is sent both as the tracked orientation and as the repository's type
     * argument.
     */
    private enum class Orientation(val value: String) {
        PORTRAIT("portrait"),
        LANDSCAPE("landscape")
    }

    /**
     * The hex string is passed on unchanged as the tracked lineColor and the repository color;
     * this class never parses it into a color.
     */
    private enum class ButtonColor(val hex: String) {
        BLUE("#4A90E2"),
        GREEN("#87C346"),
        ORANGE("#F5A623"),
        RED("#E84C3D")
    }

    /**
     * These selections are plain fields and are not written to savedInstanceState, so a recreated
     * sheet starts again at PORTRAIT and BLUE.
     */
    private var selectedOrientation = Orientation.PORTRAIT
    private var selectedColor = ButtonColor.BLUE
    /**
     * Set when a request starts; it is cleared only in the unrecognized-error branch, because
     * every other outcome dismisses the sheet.
     */
    private var isCreating = false

    /**
     * Falls back to -1 only when arguments are null; Bundle.getLong yields 0 for an absent key,
     * which passes the check in onViewCreated.
     */
    private val tripId: Long
        get() = arguments?.getLong(ARG_TRIP_ID) ?: -1L

    /**
     * getString returns null for an absent key, so the elvis covers both a missing key and missing
     * arguments.
     */
    private val defaultTitle: String
        get() = arguments?.getString(ARG_DEFAULT_TITLE) ?: ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_bottom_trip_rewind_settings, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // A negative id closes the sheet before any listener is bound or the show event is
        // tracked.
        if (tripId < 0) {
            dismiss()
            return
        }

        bindViews(view)
        EventTracker.track(TripRewindSettingShow.INSTANCE)
    }

    /**
     * The sheet opens fully expanded and can be swiped away, with the peek height at 65% of the
     * screen height, e.g. 2000 px gives 1300 px.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.isHideable = true
        dialog.behavior.peekHeight = (ScreenSize.getScreenSize().y * 0.65).roundToInt()
        return dialog
    }

    /**
     * Only the listeners and initial styles are set here; the actual request is started by
     * createRewind when the create button is tapped.
     */
    private fun bindViews(view: View) {
        val colorButtons =
            mapOf(
                ButtonColor.BLUE to view.findViewById<MaterialButton>(R.id.rewindSettingsColorBlue),
                ButtonColor.GREEN to view.findViewById<MaterialButton>(R.id.rewindSettingsColorGreen),
                ButtonColor.ORANGE to view.findViewById<MaterialButton>(R.id.rewindSettingsColorOrange),
                ButtonColor.RED to view.findViewById<MaterialButton>(R.id.rewindSettingsColorRed),
            )

        val createButton = view.findViewById<MaterialButton>(R.id.rewindSettingsCreate)
        val showPhotosSwitch = view.findViewById<SwitchMaterial>(R.id.rewindSettingsShowPhotos)
        val portraitCard = view.findViewById<MaterialCardView>(R.id.rewindSettingsOrientationPortraitCard)
        val landscapeCard = view.findViewById<MaterialCardView>(R.id.rewindSettingsOrientationLandscapeCard)
        val titleInput = view.findViewById<TextInputEditText>(R.id.rewindSettingsTitleInput)

        val orientationCards =
            mapOf(
                Orientation.PORTRAIT to portraitCard,
                Orientation.LANDSCAPE to landscapeCard,
            )

        orientationCards.forEach { (orientation, card) ->
            card.setOnClickListener {
                selectedOrientation = orientation
                updateOrientationCards(orientationCards)
            }
        }
        // Applied once up front so the default selection is outlined before any tap.
        updateOrientationCards(orientationCards)

        colorButtons.forEach { (color, button) ->
            button.setOnClickListener {
                selectedColor = color
                updateColorButtons(colorButtons)
            }
        }
        updateColorButtons(colorButtons)

        // Pre-fill the title field with the default trip title
        titleInput.setText(defaultTitle)

        createButton.setOnClickListener {
            if (isCreating) return@setOnClickListener

            val orientation = selectedOrientation
            val showPhotos = showPhotosSwitch.isChecked
            val buttonColor = selectedColor
            // Trimmed text that is blank becomes null, e.g. "   " gives null and " Alps " gives
            // "Alps".
            val title = titleInput.text?.toString()?.trim().takeIf { !it.isNullOrBlank() }

            createRewind(createButton, orientation, showPhotos, buttonColor, title)
        }
    }

    /**
     * Locks the button, tracks the create event, then calls updateTrip in a coroutine and routes
     * the outcome to success handling or one of three error branches.
     */
    private fun createRewind(
        createButton: MaterialButton,
        orientation: Orientation,
        showPhotos: Boolean,
        buttonColor: ButtonColor,
        videoTitle: String?,
    ) {
        isCreating = true
        createButton.isEnabled = false
        createButton.setText(R.string.rewind_settings_creating)

        // The same converted unit key goes to both the tracking event and updateTrip.
        val unit = RiserKitEnvironment.current.userSettings.unit
        val settings = SettingUserEvent.getUserTrackKey(unit)
        // Tracking runs before the request, so the event is recorded even when creation later
        // fails.
        EventTracker.track(
            TripRewindCreate(
                orientation = orientation.value,
                showPhotos = showPhotos,
                lineColor = buttonColor.hex,
                unit = settings,
            ),
        )

        // The coroutine is bound to the view lifecycle, so it is cancelled when the sheet's view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val tripRepository = RiserKitEnvironment.current.syncComponent.tripRepository
                tripRepository.updateTrip(
                    id = tripId,
                    unit = settings,
                    color = buttonColor.hex,
                    showPhotos = showPhotos,
                    type = orientation.value,
                    title = videoTitle,
                )

                // Notify the host activity that rewind was created
                (activity as? RewindCreatedListener)?.onRewindCreated(tripId)
                // activity can be null after detachment, in which case the listener call and the
                // message are skipped but the sheet still dismisses.
                activity?.showMessageForActivity(R.string.rewind_settings_create_success)
                dismiss()
            } catch (e: Exception) {
                Timber.e(e, "Failed to create reWind")

                // Check for specific error codes
                val errorCode = (e as? ApiErrorException)?.errorResponse?.error?.code

                // The two known server codes show an explanatory dialog and close the sheet,
                // leaving the button locked; any other failure keeps the sheet open for a retry.
                when (errorCode) {
                    "BELOW_MINIMUM_LENGTH" -> {
                        activity?.let { safeActivity ->
                            showErrorDialog(
                                safeActivity,
                                getString(R.string.rewind_error_trip_too_short_title),
                                getString(R.string.rewind_error_trip_too_short_message),
                            )
                        }
                        dismiss()
                    }

                    "RENDER_LIMIT_REACHED" -> {
                        activity?.let { safeActivity ->
                            showErrorDialog(
                                safeActivity,
                                getString(R.string.rewind_error_one_at_a_time_title),
                                getString(R.string.rewind_error_one_at_a_time_message),
                            )
                        }
                        dismiss()
                    }

                    else -> {
                        activity?.let { safeActivity ->
                            safeActivity.showActivityThrowable(e)
                        }
                        // Restoring the flag, the enabled state and the label lets the user tap
                        // create again.
                        isCreating = false
                        createButton.isEnabled = true
                        createButton.setText(R.string.rewind_settings_create_video)
                    }
                }
            }
        }
    }

    /**
     * The dialog is built on the activity rather than this fragment, so it stays visible after the
     * sheet dismisses right after showing it.
     */
    private fun showErrorDialog(
        activity: Activity,
        title: String,
        message: String,
    ) {
        MaterialAlertDialogBuilder(activity, R.style.RiserDefaultDialog)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .setIcon(R.drawable.ic_voucher_warning)
            .show()
    }

    /**
     * The selected card gets a 4 px dark stroke and the others a 2 px lighter grey one; the widths
     * are raw pixel values.
     */
    private fun updateOrientationCards(cards: Map<Orientation, MaterialCardView>) {
        cards.forEach { (orientation, card) ->
            val isSelected = selectedOrientation == orientation
            val strokeColor =
                if (isSelected) {
                    ContextCompat.getColor(requireContext(), R.color.riser_grey_222222)
                } else {
                    ContextCompat.getColor(requireContext(), R.color.riser_grey_9B9B9B)
                }
            val strokeWidth = if (isSelected) 4 else 2

            card.setStrokeColor(strokeColor)
            card.setStrokeWidth(strokeWidth)
        }
    }

    /**
     * Every button shares one stroke color, and a width of 0 hides it, so only the selected color
     * is outlined.
     */
    private fun updateColorButtons(buttons: Map<ButtonColor, MaterialButton>) {
        buttons.forEach { (color, button) ->
            val isSelected = selectedColor == color
            val strokeWidth = if (isSelected) 4 else 0
            val strokeColor =
                ContextCompat.getColor(requireContext(), R.color.riser_grey_222222)
            button.strokeWidth = strokeWidth
            button.strokeColor = ColorStateList.valueOf(strokeColor)
        }
    }

    companion object {
        private const val ARG_TRIP_ID = "trip_id"
        private const val ARG_DEFAULT_TITLE = "default_title"

        fun show(
            parent: AppCompatActivity,
            tripId: Long,
            defaultTitle: String,
        ) {
            val tag: String = TripRewindSettingsBottomSheet::class.java.simpleName
            // If a fragment with this tag already exists, no second sheet is added, so repeated
            // calls open at most one.
            if (parent.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment != null) return

            TripRewindSettingsBottomSheet()
                .apply {
                    // The id and title go into arguments, not constructor fields, so they are
                    // still readable after the framework recreates the fragment.
                    arguments =
                        Bundle().apply {
                            putLong(ARG_TRIP_ID, tripId)
                            putString(ARG_DEFAULT_TITLE, defaultTitle)
                        }
                }.show(parent.supportFragmentManager, tag)
        }
    }
}

/*
 * Bottom sheet for spoken navigation audio, where the user picks the output stream, one of three
 * relative loudness levels and the stream's system volume, and every choice is written straight
 * into the shared user settings. setupViews reads those settings back to set up the controls. A
 * broadcast receiver, registered after the view is created and unregistered in onDestroyView,
 * pulls in volume changes made outside the sheet. Whenever the seek bar is set from code its
 * listener is detached first, and updateVolumeWarning then recomputes the effective percentage and
 * the low-volume notice.
 */
package app.ui

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.binding.ProgressBinding2
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.riserkit.usertracking.userevents.SettingNavigationAudioShow
import com.ixrivik.util.RoutingTtsAnnouncer
import com.ixrivik.util.ScreenSize
import com.ixrivik.util.showAlertDialog
import com.ixrivik.util.showListDialog
import logging.Logger2
import announcement.SpeechAnnouncement
import java.util.Locale
import kotlin.math.roundToInt

class NavigationAudioSettingsSheet : BottomSheetDialogFragment() {

    companion object

    private val userSettings: UserSettings by lazy {
        RiserKitEnvironment.current.userSettings
    }

    /**
     * Labels paired with AudioManager stream constants; the list order is the picker's index
     * order, and the first entry is the fallback when the saved stream is not listed. Lazy because
     * getString needs an attached fragment.
     */
    private val streamOptions: List<Pair<String, Int>> by lazy {
        listOf(
            getString(R.string.Music_Stream) to AudioManager.STREAM_MUSIC,
            getString(R.string.System_Stream) to AudioManager.STREAM_SYSTEM,
            getString(R.string.Voice_Call_Stream) to AudioManager.STREAM_VOICE_CALL
        )
    }

    private val outputStreamName : String by lazy {
        getString(R.string.Welcome_to_the_family_0021)
    }

    private var _binding: ProgressBinding2? = null
    /**
     * Throws when used before onCreateView or after onDestroy, which clears _binding.
     */
    private val binding get() = _binding!!

    /**
     * Uses the device's default language; first touched by stopTracking in onCreateView, and
     * released in onDestroyView.
     */
    private val audioHelper: RoutingTtsAnnouncer by lazy {
        RoutingTtsAnnouncer(requireContext(), Locale.getDefault().language, false)
    }

    private val audioManager: AudioManager by lazy {
        context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private val seekListener: SeekBar.OnSeekBarChangeListener by lazy {
        VolumeSeekListener(this)
    }

    inner class VolumeChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any volume change re-reads the saved stream's volume into the seek bar and the
            // percentage display.
            if (intent.action == "android.media.VOLUME_CHANGED_ACTION") {
                applyVolumeProgress(userSettings.navigationAudioOutputStream)
            }
        }
    }

    fun show(parent: AppCompatActivity) {
        // Uses the class's simple name as tag and shows the sheet only when no fragment with that
        // tag exists, so repeated calls don't stack sheets.
        val tag = NavigationAudioSettingsSheet::class.java.simpleName
        parent.supportFragmentManager.findFragmentByTag(tag) ?: show(parent.supportFragmentManager, tag)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes registerVolumeReceiver from onViewCreated and releases the announcer created in
        // onCreateView.
        context?.unregisterReceiver(volumeReceiver)
        audioHelper.release()
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.behavior.setState(3)
        dialog.behavior.setSkipCollapsed(true)
        // Peek height is half the screen height, for example 1000 px on a screen 2000 px tall.
        dialog.behavior.setPeekHeight(
            (ScreenSize.getScreenSize().y * 0.5).roundToInt())

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        // Registered only after setupViews, since the receiver writes into the binding and reads
        // the stream saved there.
        registerVolumeReceiver()

        EventTracker2.track(
            SettingNavigationAudioShow.INSTANCE
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Touches audioHelper before inflation, so the announcer is created here and handed a null
        // announcement.
        stopTracking()

        _binding = DataBindingUtil.inflate<ProgressBinding2>(
            inflater,
            R.layout.fragment_bottom_navigation_audio_settings,
            container,
            false
        )

        return binding.root
    }

    private val volumeReceiver by lazy { VolumeChangeReceiver() }

    private fun registerVolumeReceiver() {
        val intentFilter = IntentFilter("android.media.VOLUME_CHANGED_ACTION")
        context?.registerReceiver(volumeReceiver, intentFilter)
    }

    private fun setupViews() {
        // The subtitle, value and title texts serve as the LOW, NORMAL and LOUD options; each tap
        // saves the level and speaks the sample.
        binding.subtitleText.setOnClickListener {
            applyLoudness(UserSettings.RelativeLoudness.LOW)
            trackOutputStreamChange()
        }
        binding.valueText.setOnClickListener {
            applyLoudness(UserSettings.RelativeLoudness.NORMAL)
            trackOutputStreamChange()
        }
        binding.titleText.setOnClickListener {
            applyLoudness(UserSettings.RelativeLoudness.LOUD)
            trackOutputStreamChange()
        }

        binding.captionText.setOnClickListener {
            showOutputStreamPicker()
        }


        binding.actionButton.setOnClickListener {
            trackOutputStreamChange()
        }

        // Falls back to the first option, music, when the saved stream matches none of the three.
        val defaultStream = streamOptions.firstOrNull { it.second == userSettings.navigationAudioOutputStream }
            ?: streamOptions.first()

        binding.seekBar.max = audioManager.getStreamMaxVolume(defaultStream.second)
        binding.seekBar.progress = audioManager.getStreamVolume(defaultStream.second)

        applyOutputStream(defaultStream.second, defaultStream.first)
        applyLoudness(userSettings.navigationAudioVolume)
        applyVolumeProgress(defaultStream.second)
    }

    /**
     * Builds a new speech announcement from outputStreamName on each call and speaks it through
     * the announcer.
     */
    private fun trackOutputStreamChange() {
        val formattedOutput = SpeechAnnouncement
            .builder()
            .text(outputStreamName)
            .build()

        audioHelper.speak(formattedOutput)
    }

    private fun applyLoudness(loudness: UserSettings.RelativeLoudness) {
        // Exactly one loudness option ends up selected; the level is saved before the display is
        // recomputed, since updateVolumeWarning reads it from settings.
        binding.subtitleText.isSelected = loudness == UserSettings.RelativeLoudness.LOW
        binding.valueText.isSelected = loudness == UserSettings.RelativeLoudness.NORMAL
        binding.titleText.isSelected = loudness == UserSettings.RelativeLoudness.LOUD
        userSettings.navigationAudioVolume = loudness

        updateVolumeWarning()
    }

    private fun showDoNotDisturbWarning() {
        activity?.showAlertDialog(
            getString(R.string.Do_Not_Disturb_Mode_Active),
            getString(R.string.Navigation_audio_settings_cannot_be_changed)
        )
        dismiss()
    }

    private fun showOutputStreamPicker() {
        activity?.showListDialog(
            getString(R.string.Output__Stream),
            streamOptions.map { it.first }
        ) { _, which ->
            streamOptions.getOrNull(which)?.let {
                applyOutputStream(it.second, it.first)
            }
        }
    }

    private fun applyOutputStream(stream: Int, label: String) {
        // The seek listener stays detached while the stream, its range and its progress are set
        // from code, and is attached again at the end.
        binding.seekBar.setOnSeekBarChangeListener(null)
        userSettings.navigationAudioOutputStream = stream
        binding.captionText.text = label
        // Max is set before the progress is read from the new stream, so the progress fits that
        // stream's range.
        binding.seekBar.max = audioManager.getStreamMaxVolume(stream)

        applyVolumeProgress(stream)
        binding.seekBar.setOnSeekBarChangeListener(seekListener)

        binding.currentText.text = getString(R.string.Your_music_volume_is_low__Increase_for_a_better_navigation_experience_, label)
        binding.minText.text = getString(R.string.The_total_voice_instruction_volume_is_a_combination_of, label)
    }

    /**
     * Copies the stream's current system volume into the seek bar, the reverse of applyVolume.
     */
    private fun applyVolumeProgress(stream: Int) {
        binding.seekBar.setOnSeekBarChangeListener(null)
        binding.seekBar.progress = audioManager.getStreamVolume(stream)
        updateVolumeWarning()
        binding.seekBar.setOnSeekBarChangeListener(seekListener)
    }

    /**
     * Writes the seek bar position as the system volume of the saved stream, with no flags.
     */
    private fun applyVolume() {
        binding.seekBar.setOnSeekBarChangeListener(null)

        val stream = userSettings.navigationAudioOutputStream
        val value = binding.seekBar.progress

        try {
            audioManager.setStreamVolume(stream, value, 0)
        } catch (e: SecurityException) {
            Logger2.error(e, "Failed to set stream volume")
            showDoNotDisturbWarning()
        }

        binding.seekBar.setOnSeekBarChangeListener(seekListener)

        updateVolumeWarning()
    }

    private fun updateVolumeWarning() {
        // For example, volume 5 of max 15 at a loudness percentage of 100 gives 33.3, rounded to
        // 33.
        val stream = userSettings.navigationAudioOutputStream
        // Stream volume in percent, scaled by the chosen relative loudness
        val volume = (
            audioManager.getStreamVolume(stream).toFloat() /
                    audioManager.getStreamMaxVolume(stream) *
                    100 *
                    (userSettings.navigationAudioVolume.percentage / 100.0f)
        ).roundToInt()

        // Below 35 percent the low-volume notice shows, so the 33 above would show it.
        binding.currentText.visibility = if(volume < 35) View.VISIBLE else View.GONE
        binding.progressIndicator.progress = volume
        binding.maxText.text = "$volume%"
    }

    private fun stopTracking() {
        audioHelper.speak(null)
    }

    /**
     * Holds the sheet and acts only when the user lifts the thumb, so the system volume is written
     * once per drag rather than on each progress step.
     */
    private class VolumeSeekListener(
        private val sheet: NavigationAudioSettingsSheet
    ) : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = Unit

        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            sheet.applyVolume()
        }
    }
}

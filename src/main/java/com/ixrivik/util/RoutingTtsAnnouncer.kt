/*
 * Speaks navigation announcements through Android's TextToSpeech engine, sending audio to the
 * stream and relative volume taken from the user settings. Construction registers this object as a
 * settings observer, copies the stream and volume, then creates the engine, preferring the Google
 * engine when it is installed. The init callback picks a language and installs a progress
 * listener, which holds audio focus through the playback helper while an utterance is playing.
 * speak() skips empty or muted input, may raise a quiet stream to 30 percent, and flushes any
 * queued speech. settingsChanged() keeps the stream and volume current until release() detaches
 * everything and shuts the engine down.
 */
package com.ixrivik.util

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import announcement.AnnouncementOutput
import announcement.SpeechAnnouncement
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.UserSettings
import logging.Logger2 as Logger
import java.util.Locale
import kotlin.math.ceil

class RoutingTtsAnnouncer(
    context: Context,
    private val language: String,
    private val boostVolume: Boolean,
) : AnnouncementOutput, UserSettings.SettingsObserver {

    /**
     * Resolved on first use, which is the addObserver call in init, so the environment must
     * already hold user settings when this class is constructed.
     */
    private val settings by lazy {
        loadSettings()
    }
    /**
     * When true, speak() drops announcements; setting it also cuts off the current utterance.
     */
    private var muted = false
    private val appContext = context.applicationContext
    /**
     * Package names of services that handle the TTS service intent; the list is empty if the query
     * throws.
     */
    private val installedTtsEngines by lazy { queryTtsEngines(appContext) }
    /**
     * Null when the Google engine package is not among the installed engines, which makes
     * createTts use the system default engine.
     */
    private val preferredTtsEngine by lazy { findGoogleTtsEngine() }

    /**
     * Stream type and 0–100 relative volume, filled in init and refreshed by settingsChanged;
     * buildSpeakParams reads both for each utterance.
     */
    private var outputStream: Int
    private var volumePercent: Int

    private fun loadSettings(): UserSettings {
        return RiserKitEnvironment.current.userSettings
    }

    private val audioManager by lazy { createAudioManager(context) }
    private val playback by lazy { createPlayback(context) }

    /**
     * Assigned last in init, so the init listener can read it only because the engine calls it
     * back after construction.
     */
    private val tts: TextToSpeech

    // Must exist before the engine is created, it is handed to the TextToSpeech constructor
    private val initListener: TextToSpeech.OnInitListener = TextToSpeech.OnInitListener { status ->
        if (status == TextToSpeech.SUCCESS) {
            Logger.tree.i("[RoutingTTS] Native TTS initialized. activeEngine=${tts.defaultEngine}")
            // Shadows the constructor string with the parsed Locale for the rest of this block.
            val language = parseLocale(language)
            setupLanguage(language)
        } else {
            Logger.tree.e(
                "[RoutingTTS] There was an error initializing native TTS (status=$status requestedEngine=${preferredTtsEngine ?: "default"} defaultSynth=${getDefaultSynthName()} installedEngines=${installedTtsEngines.joinToString()})"
            )
        }
    }

    /**
     * Reports the system default engine package for log messages only, falling back to "unknown"
     * when the setting is missing or cannot be read.
     */
    private fun getDefaultSynthName(): String {
        return try {
            Settings.Secure.getString(
                appContext.contentResolver,
                Settings.Secure.TTS_DEFAULT_SYNTH,
            ) ?: "unknown"
        } catch (t: Throwable) {
            Logger.tree.w(t, "[RoutingTTS] Failed to read default synth")
            "unknown"
        }
    }

    private fun queryTtsEngines(context: Context): List<String> {
        val intent = Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE)

        return try {
            // An engine may expose several matching services, so the set removes repeated package
            // names.
            context.packageManager
                .queryIntentServices(intent, 0)
                .mapNotNull { it.serviceInfo?.packageName }
                .toSet()
                .toList()
        } catch (e: Exception) {
            Logger.tree.e(e, "[RoutingTTS] Failed to query TTS engines")
            emptyList()
        }
    }

    private fun findGoogleTtsEngine(): String? {
        return if ("com.google.android.tts" in installedTtsEngines) {
            "com.google.android.tts"
        } else {
            null
        }
    }


    /**
     * The observer is registered before the values are copied, so a change that arrives right
     * after construction is not missed.
     */
    init {
        settings.addObserver(this)
        outputStream = settings.navigationAudioOutputStream
        volumePercent = settings.navigationAudioVolume.percentage


        tts = createTts()
    }

    private fun createPlayback(context: Context) = SpeechPlayback(context)

    private fun createAudioManager(context: Context) =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private fun createTts(): TextToSpeech {
        Logger.tree.i(
            "[RoutingTTS] Creating native TTS: sdk=${Build.VERSION.SDK_INT} device=${Build.MANUFACTURER}/${Build.MODEL} language=$language requestedEngine=${preferredTtsEngine ?: "default"} defaultSynth=${getDefaultSynthName()} installedEngines=${installedTtsEngines.joinToString()}"
        )
        // Both branches pass the same listener; only the engine package differs.
        if (preferredTtsEngine == null) {
            Logger.tree.w("[RoutingTTS] Preferred TTS engine com.google.android.tts is not installed. Falling back to default engine.")
            return TextToSpeech(appContext, initListener)
        }

        return TextToSpeech(appContext, initListener, preferredTtsEngine)
    }

    private fun setupLanguage(language: Locale) {
        val languageAvailability = tts.isLanguageAvailable(language)
        // isLanguageAvailable returns zero or more when the locale is usable and negative codes
        // when data is missing or the language is unsupported.
        val languageIsAvailable = languageAvailability >= 0
        val availableLanguages = tts.availableLanguages
        Logger.tree.i("[RoutingTTS] Available languages are ${availableLanguages.joinToString()}")
        val availableEngines = tts.engines
        Logger.tree.i("[RoutingTTS] Available engines ${availableEngines.joinToString()}")
        Logger.tree.i("[RoutingTTS] Default engine is ${tts.defaultEngine}")
        // Fallback order is the requested locale, then English, then the locale of the engine's
        // default voice.
        if (!languageIsAvailable) {
            Logger.tree.w(
                "[RoutingTTS] The specified language(${language}/${language.language}) is not supported and returned $languageAvailability by TTS so english(${Locale.ENGLISH}) ist used"
            )
            if (tts.isLanguageAvailable(Locale.ENGLISH) >= 0) {
                tts.setLanguage(Locale.ENGLISH)
            } else {
                val defaultLocale = tts.defaultVoice?.locale
                Logger.tree.w("[RoutingTTS] English is not supported by TTS so default($defaultLocale) ist used")
                tts.setLanguage(defaultLocale)
            }
        } else {
            Logger.tree.d("[RoutingTTS] Set language to ${language}/${language.language}")
            tts.setLanguage(language)
        }
        // Focus is requested when an utterance starts and given back on completion or on either
        // error callback, so focus is held only while speech plays.
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                Logger.tree.d("[RoutingTTS] Start tts")
                playback.requestFocusReportingPlayback()
            }

            override fun onDone(utteranceId: String?) {
                playback.abandonFocus()
            }

            override fun onError(utteranceId: String?) {
                Logger.tree.w("[RoutingTTS] Error during tts)")
                playback.abandonFocus()
            }

            override fun onError(utteranceId: String?, errorCode: Int) {
                Logger.tree.w("[RoutingTTS] Error($errorCode) during tts)")
                playback.abandonFocus()
            }

        })
    }

    private fun stopSpeaking() {
        if (tts.isSpeaking) tts.stop()
    }

    /**
     * Underscores become hyphens so tags like "de_DE" parse as "de-DE" (German, Germany); input
     * whose parsed language is blank, such as an empty string, yields the device default locale.
     */
    private fun parseLocale(languageString: String): Locale {
        var language = Locale.getDefault()
        val usLanguage = languageString.replace('_', '-')
        val locale = Locale.forLanguageTag(usLanguage)
        if (locale.language.isNotBlank()) {
            language = locale
        }
        return language
    }

    /**
     * Unmuting does not replay anything; only later calls to speak() are affected.
     */
    override fun setMuted(muted: Boolean) {
        this.muted = muted
        if (muted) stopSpeaking()
    }

    /**
     * The progress listener is cleared before stop, so no progress callback reaches playback after
     * focus has been abandoned here.
     */
    override fun release() {
        settings.removeObserver(this)
        playback.abandonFocus()

        tts.setOnUtteranceProgressListener(null)
        tts.stop()
        tts.shutdown()
    }

    override fun speak(announcement: SpeechAnnouncement?) {
        // Null announcements, null text and empty text all become null and are skipped below.
        val text = announcement?.text?.takeIf { it.isNotEmpty() }
        Logger.tree.d("[RoutingTTS] Start routing SpeechAnnouncement: $text")
        Logger.tree.d("[RoutingTTS] Start routing with settings: ${getStreamName(outputStream)}($outputStream) and relative volume ${volumePercent}")

        if (text == null) {
            Logger.tree.d("[RoutingTTS] Skip SpeechAnnouncement because it is empty")
            return
        }

        if (muted) {
            Logger.tree.d("[RoutingTTS] Cannot play spec // isMuted = $muted")
            return
        }
        // Only logged: QUEUE_FLUSH below drops the ongoing utterance and anything queued behind
        // it.
        if (tts.isSpeaking) {
            Logger.tree.d("[RoutingTTS] Still has ongoing SpeechAnnouncement")
        }

        // Holds -1 if the volume query fails, which is below 30 and so still triggers the boost.
        val beforeVolume = getCurrentVolumePercent(outputStream)

        Logger.tree.d("[RoutingTTS] Current volume for stream ${getStreamName(outputStream)}($outputStream) with stream volume $beforeVolume and relative volume ${volumePercent}")

        //boost volume if needed, and this is not muted
        val minVolumePercent = 30
        // Example: with a maximum of 15 and a current level of 3, the stream is at 20 percent, so
        // it is set to ceil(0.30 × 15) = 5. The raised level is not restored afterwards.
        if (beforeVolume < minVolumePercent && boostVolume) {
            setStreamVolumePercent(outputStream, minVolumePercent)
        }
        // The utterance id is the text's hash code, so repeating a sentence reuses its id.
        val res = tts.speak(
            text,
            TextToSpeech.QUEUE_FLUSH,
            buildSpeakParams(),
            "${text.hashCode()}"
        )
        Logger.tree.d("[RoutingTTS] Speak announcement success = ${res == TextToSpeech.SUCCESS} with stream volume ${
            getCurrentVolumePercent(
                outputStream
            )
        } for ${getStreamName(outputStream)} and relative volume ${volumePercent}")
    }

    override fun isMuted() = muted

    override fun interrupt() {
        stopSpeaking()
    }


    /**
     * The engine takes volume as a fraction, so 75 percent becomes 0.75; the stream key routes the
     * audio to the stream chosen in settings.
     */
    private fun buildSpeakParams(): Bundle {
        return Bundle().apply {
            putFloat(
                TextToSpeech.Engine.KEY_PARAM_VOLUME,
                volumePercent / 100f,
            )
            putInt(
                TextToSpeech.Engine.KEY_PARAM_STREAM,
                outputStream,
            )
        }
    }

    /**
     * Integer truncation applies: level 7 of 15 gives 46.67, reported as 46.
     */
    private fun getCurrentVolumePercent(streamType: Int): Int {
        return try {
            (audioManager.getStreamVolume(streamType).toFloat() / audioManager.getStreamMaxVolume(
                streamType
            ) * 100).toInt()
        } catch (e: Exception) {
            Logger.tree.e(e, "failed to get current audio volume")
            -1
        }
    }

    /**
     * ceil rounds the target up to the next whole volume step, so a nonzero percentage never
     * yields level zero when the maximum is positive.
     */
    private fun setStreamVolumePercent(streamType: Int, backupVolume: Int) {
        try {
            audioManager.setStreamVolume(
                outputStream,
                ceil(backupVolume / 100.0f * (audioManager.getStreamMaxVolume(streamType))).toInt(),
                0,
            )
        } catch (e: Exception) {
            Logger.tree.e(
                e,
                "[RoutingTTS] failed to SET current audio volume fot ${getStreamName(streamType)} to $backupVolume",
            )
        }
    }

    /**
     * Covers three stream types; any other value is reported with its raw number.
     */
    fun getStreamName(stream: Int): String {
        return when (stream) {
            AudioManager.STREAM_VOICE_CALL -> "voice"
            AudioManager.STREAM_MUSIC -> "music"
            AudioManager.STREAM_SYSTEM -> "system"
            else -> "unknown $stream"
        }
    }


    /**
     * Only the stream and volume keys are handled; other keys are ignored. A new value applies to
     * the next utterance, not to the one already playing.
     */
    override fun settingsChanged(key: UserSettings.Companion.SETTINGS_KEY) {
        if (UserSettings.Companion.SETTINGS_KEY.navigationAudioOutputStream == key) {
            outputStream = settings.navigationAudioOutputStream
            Logger.tree.d("[RoutingTTS] update stream to ${getStreamName(outputStream)}")
        }
        if (UserSettings.Companion.SETTINGS_KEY.navigationAudioVolume == key) {
            volumePercent = settings.navigationAudioVolume.percentage
            Logger.tree.d("[RoutingTTS] update volume to relative $volumePercent")
        }
    }

    companion object

}

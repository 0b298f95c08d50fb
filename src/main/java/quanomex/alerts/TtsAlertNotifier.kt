/*
 * Speaks pack alerts aloud with Android TextToSpeech. The engine is created in the constructor and
 * starts up asynchronously. Only after onTtsInit succeeds and a language is chosen does ready
 * become true, and alerts that arrive earlier are dropped. onAlert skips the listed statuses, and
 * announce takes the member's first name from a cache or from UserRepository2. speak then formats
 * the distance, builds the sentence with alertStringProvider and queues it. stop shuts the engine
 * down.
 */
package quanomex.alerts

import android.content.Context
import android.speech.tts.TextToSpeech
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import app.location2.UnitFormatter
import logging.Logger2
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMemberStatus
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import com.ixrivik.riserkit.model.mapping.User
import java.util.Locale

internal class TtsAlertNotifier(
    context: Context,
    private val userDataSource: UserRepository2,
    private val alertStringProvider: (PackMemberStatus, String, String) -> String
) : PackAlertListener {

    private companion object {
        // Statuses that are not announced by voice
        private val alertStatuses = listOf(
            PackMemberStatus.MEMBER_ADDED,
            PackMemberStatus.MEMBER_REMOVED,
            PackMemberStatus.OFFLINE,
            PackMemberStatus.LOW_BATTERY
        )
    }

    private var ready: Boolean = false
    /**
     * Holds the last sentence queued, so an identical sentence is not spoken twice in a row. stop
     * clears it.
     */
    private var lastSpokenText: String? = null

    private val distanceFormatter: UnitFormatter = RiserKitEnvironment.current.getUnitFormatter()
    /**
     * Maps a user id to a non-blank first name. Only successful lookups are cached, so a member
     * with a blank name is looked up again on every alert.
     */
    private val nameCache = mutableMapOf<Long, String>()

    private val tts: TextToSpeech?

    init {
        tts = TextToSpeech(context) { onTtsInit(it) }
    }

    private fun initLanguage(locale: Locale) {
        // Any result other than LANG_AVAILABLE counts as unsupported, and the engine then falls
        // back to English.
        val unsupported = tts?.isLanguageAvailable(locale) != TextToSpeech.LANG_AVAILABLE
        if (unsupported) {
            Logger2.warn("The specified language is not supported by TTS")
        }

        ready = true
        tts?.language = if (unsupported) Locale.ENGLISH else locale
    }

    private fun onTtsInit(status: Int) = if (status == TextToSpeech.SUCCESS) {
        // The locale is built from the language code alone, so a device set to a regional variant
        // asks for the plain language.
        initLanguage(Locale(Locale.getDefault().language))
    } else {
        Logger2.error("There was an error initializing native TTS")
    }

    private fun speak(text: String, alert: PackAlertState.AlertInfo) {
        val formattedDistance = distanceFormatter.formatDistance(alert.distance)
        val announcement = alertStringProvider(alert.status, text, formattedDistance)
        if (lastSpokenText != announcement) {
            // QUEUE_ADD places the sentence behind anything still being spoken instead of cutting
            // it off.
            tts?.speak(announcement, TextToSpeech.QUEUE_ADD, null)
            lastSpokenText = announcement
        }
    }

    private fun announce(userId: Long, alert: PackAlertState.AlertInfo) {
        val cachedName = nameCache[userId]
        if (cachedName != null) {
            speak(cachedName, alert)
        } else userDataSource.getUser(userId, { onUserLoaded(userId, alert, it) }, { onNameError(it) })
    }

    private fun onUserLoaded(userId: Long, alert: PackAlertState.AlertInfo, user: User) {
        // A null or blank first name ends here without speaking or caching anything.
        val realName = user.firstname?.takeIf { it.isNotBlank() }
        if (realName != null) {
            nameCache[userId] = realName
            speak(realName, alert)
        }
    }

    private fun onNameError(error: Error) {
        Logger2.error("requestName error ${error.message}")
    }

    override fun onAlert(alert: PackAlertState.AlertInfo?) {
        if (ready && alert != null && alert.status !in alertStatuses) {
            announce(alert.userId, alert)
        }
    }

    override fun stop() {
        lastSpokenText = null
        tts?.run {
            stop()
            shutdown()
        }
    }

    override fun onPackLoaded(pack: Quanomex) = Unit
    override fun onError(error: Throwable?) = Unit
}

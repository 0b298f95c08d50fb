package announcement

import org.maplibre.navigation.android.navigation.v5.milestone.VoiceInstructionMilestone

/**
 * One text to speak: a voice instruction of the route, or a test text of the audio settings.
 */
class SpeechAnnouncement private constructor(val text: String?) {

    class Builder {
        private var text: String? = null

        fun text(text: String?) = apply { this.text = text }

        fun voiceInstructionMilestone(milestone: VoiceInstructionMilestone) =
            apply { text = milestone.voiceInstructions.announcement() }

        fun build() = SpeechAnnouncement(text)
    }

    override fun toString() = "SpeechAnnouncement($text)"

    companion object {
        fun builder() = Builder()
    }
}

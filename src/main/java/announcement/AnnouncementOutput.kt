package announcement

/**
 * Speaks the navigation's announcements (RoutingTtsAnnouncer).
 */
interface AnnouncementOutput {
    fun speak(announcement: SpeechAnnouncement?)

    fun setMuted(muted: Boolean)

    fun isMuted(): Boolean

    fun interrupt()

    fun release()
}

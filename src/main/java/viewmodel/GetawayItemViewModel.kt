/*
 * Presents one getaway in a data-bound list item. Assigning getaway starts an asynchronous load of
 * its owner, and the success callback stores that user as organizer and notifies the dependent
 * bindings. Most text and flag members are recomputed on each read from getaway, organizer,
 * participantCount and the cached current user id, so views stay current only as far as the
 * setters notify the binding. Join state comes from comparing that user id with the getaway's
 * owner, attendees and invited lists, and canAccept also picks the join button label.
 */
package viewmodel

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import app.location2.Privacy
import app.location2.UnitFormatter
import app.datasource.LocalImageRepository2
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import app.format.resolvePhotoThumbUrl

import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.util.getDurationLabel
import com.ixrivik.util.getStyleLabel
import com.ixrivik.util.getGetawayPrivacyIcon
import com.ixrivik.util.getPrivacyLabel

import java.util.Date
import java.util.Locale

class GetawayItemViewModel(
    private val context: Context,
    private val unitConverter: UnitFormatter,
    private val userDataSource: UserRepository2,
    private val localImageDataSource: LocalImageRepository2
) : BaseObservable() {


    /**
     * Each non-null assignment requests the owner's user record by userId; organizer changes only
     * when onUserLoaded runs, which may come after this setter returns.
     */
    @get:Bindable
    var getaway: Getaway? = null
        set(value) {
            field = value
            value?.let {
                userDataSource.getUser(it.userId, ::onUserLoaded, ::onUserLoadError)
            }

            notifyPropertyChanged(0)
        }

    /**
     * The only place organizer is set; the three notifications let bound views that read organizer
     * data re-read it.
     */
    private fun onUserLoaded(user: User) {
        organizer = user
        notifyPropertyChanged(95)
        notifyPropertyChanged(97)
        notifyPropertyChanged(51)
    }

    private fun onUserLoadError(error: Error) {
        // Load errors are ignored.
    }

    private var organizer: User? = null

    @get:Bindable
    var isJoined: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(27)
        }

    @get:Bindable
    var hasMoreParticipants: Boolean = false
        set(value) {
            field = value
            // notifyChange refreshes every binding on this object, not just this property.
            notifyChange()
        }

    @Bindable
    var participantCount = 0

        set(value) {
            // Notifies two ids so count-based text such as participantsText and seeAllText can be
            // re-read after the count changes.
            field = value
            notifyPropertyChanged(67)
            notifyPropertyChanged(52)
        }

    /**
     * Read once at construction; when no user is cached, -1 stands in for the id in every join
     * check below.
     */
    private val currentUserId = RiserKitEnvironment.current.cachedUserId ?: -1L

    val joinButtonText: String
        get() = context.getString(if (canAccept()) R.string.Accept else R.string.Participate)

    val participantsText: String
        get() = context.getString(R.string.Participants__0025d, participantCount)

    val seeAllText: String
        get() = context.getString(R.string.see_all__0025d_bikers, participantCount)

    val privacyText: String
        get() = Privacy.getPrivacyLabel(getaway?.privacy, context.applicationContext)

    /**
     * Returns null until the organizer loads. Example with firstname "Ana", lastname "Li" and an
     * organizer word of 9 chars: label "Ana Li\nOrganizer" has length 16, so bold covers 0..6
     * ("Ana Li") and the grey, 0.8-size spans cover 6..16 (the newline and the word).
     */
    fun buildOrganizerSpannable(): Spannable? {
        organizer ?: return null
        val organizerWord = context.getString(R.string.Organizer)
        // A missing name part becomes an empty string, so both missing gives " \nOrganizer".
        val fullLabel = (organizer?.firstname ?: "") + " " +
                (organizer?.lastname ?: "") + "\n" +
                organizerWord
        val spannable = SpannableString(fullLabel)

        spannable.setSpan(
            StyleSpan(android.graphics.Typeface.BOLD),
            0,
            spannable.length - (organizerWord.length + 1),
            0
        )

        val color = Color.parseColor("#9B9B9B")
        spannable.setSpan(
            ForegroundColorSpan(color),
            spannable.length - (organizerWord.length + 1),
            spannable.length,
            0
        )

        spannable.setSpan(
            RelativeSizeSpan(0.8f),
            spannable.length - (organizerWord.length + 1),
            spannable.length,
            0
        )

        return spannable
    }

    /**
     * Returns the organizer's photo thumbnail URL resolved through the local image repository, or
     * an empty string before the organizer loads.
     */
    @get:Bindable
    val organizerName: String?
        get() = organizer?.let {
            it.resolvePhotoThumbUrl(localImageDataSource)
        } ?: ""

    fun getCoverPhotoUrl(): String? {
        getaway?.let {
            return app.format.getCoverPhotoUrl(it, localImageDataSource)
        }
        return null
    }


    /**
     * Start "S" and end "E" give "S - E"; without an end only "S". With no start time but an end,
     * the result is " - E" because the start falls back to "".
     */
    val dateRangeText
        @Bindable get() = run {
            val start = formatStartTime()
            val end = formatEndTime()
            if (end != null) "$start - $end" else start
        }

    private fun formatStartTime() = getaway?.startTime?.let {
        unitConverter.formatDateTime(it)
    } ?: ""

    private fun formatEndTime() = getaway?.endTime?.let {
        unitConverter.formatDateTime(it)
    }


    fun getPrivacyValue() = Privacy.getGetawayPrivacyIcon(getaway?.privacy)

    /**
     * Example: duration tag " #short " (8 chars) and style tag " #touring " (10 chars) give a
     * 20-char string. The first black background covers 0..9, the duration tag plus one separator
     * space; the second covers 10..20. This leaves index 9 unshaded between the two.
     */
    fun buildTagSpannable(): Spannable {
        getaway ?: return SpannableString("")

        val imageDistanceAndSpeed = " #" + getaway!!.getStyleLabel(
            context.applicationContext
        ).lowercase(Locale.ROOT) + " "
        val builder =
            " #" + getaway!!.getDurationLabel(context.applicationContext)
                .lowercase(Locale.ROOT) + " "

        val seperator = "  "
        val fullString = builder + seperator + imageDistanceAndSpeed
        val tagSpannable = SpannableString(fullString)
        tagSpannable.setSpan(
            BackgroundColorSpan(0xFF000000.toInt()),
            0,
            builder.length + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tagSpannable.setSpan(
            BackgroundColorSpan(0xFF000000.toInt()),
            builder.length + seperator.length,
            tagSpannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return tagSpannable
    }

    /**
     * Uses the title when it is non-empty, otherwise the duration label; null only when there is
     * no getaway.
     */
    @get:Bindable
    val titleText: String?
        get() = getaway?.title?.takeIf { it.isNotEmpty() } ?: getaway?.let {
            it.getDurationLabel(context)
        }

    val meetingPointName: String?
        @Bindable get() = getaway?.meetingPointName

    val note: String?
        @Bindable get() = getaway?.note


    val ownerId
        get() = getaway?.userId

    /**
     * This and isNotAttending both return false when there is no getaway or the current user is
     * the owner, so they are not exact opposites.
     */
    fun isAttending(): Boolean {
        getaway?.let {
            if (currentUserId != it.userId) {
                return it.attendees.firstOrNull { it == currentUserId } != null
            }
        }
        return false
    }

    fun isNotAttending(): Boolean {
        getaway?.let {
            if (currentUserId != it.userId) {
                return it.attendees.firstOrNull { it == currentUserId } == null
            }
        }
        return false
    }

    /**
     * True only when a getaway exists, the user is not its owner, is not already an attendee, is
     * in the invited list, and startTime is after now. A null getaway falls through to the invited
     * check and returns false.
     */
    fun canAccept(): Boolean {
        if (getaway != null && currentUserId == getaway!!.userId) return false

        if (getaway?.attendees?.firstOrNull { it == currentUserId } != null) return false
        if (getaway?.invited?.firstOrNull { it == currentUserId } == null) return false

        if (getaway?.startTime?.after(Date()) != true) return false


        return true
    }

    fun hasNote(): Boolean {
        val note = getaway?.note
        return !(note == null || note.length == 0)
    }

    fun hasMeetingPoint(): Boolean {
        // Only null counts as missing here; an empty name still returns true, unlike hasNote which
        // also rejects empty text.
        return getaway?.meetingPointName != null
    }
}

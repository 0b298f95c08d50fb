/*
 * Exposes one Getaway for data binding and opens its screen on click. Most values are computed
 * once at construction from the Getaway snapshot, while the getters format start time, hashtags,
 * privacy icon and organizer fields on each read. Nothing here calls notifyPropertyChanged, so a
 * changed Getaway needs a new instance.
 */
package app.viewmodel2

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import app.datasource.LocalImageRepository2
import app.format.getDisplayName
import app.format.resolvePhotoThumbUrl
import app.location2.Privacy
import app.location2.UnitFormatter
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.ui.getaway.GetawayActivity
import com.ixrivik.util.getDurationLabel
import com.ixrivik.util.getPrivacyIcon
import com.ixrivik.util.getStyleLabel
import java.util.Locale

class GetawayViewModel(
    private val getaway: Getaway,
    private val context: Context,
    private val unitConverter: UnitFormatter,
    private val localImageDataSource: LocalImageRepository2,
    val attendeeCount: Int,
    private val getawayId: Long,
    private val owner: Boolean
) : BaseObservable() {

    /**
     * Uses the title only when it is non-null and non-empty; otherwise the duration label stands
     * in.
     */
    val title = getaway.title?.takeIf { it.isNotEmpty() }
        ?: getaway.getDurationLabel(context)

    private val organizer: User?



    val isOwner: Boolean
        get() = owner

    fun onGetawayClick(v: View) {
        GetawayActivity.start(context, getaway.id, null)
    }

    init {
        organizer = getaway.user
    }


    val formattedStartTime: String
        get() = unitConverter.formatLongDate(getaway.startTime)

    val hashtagTitle: String
        get() = "#" + getaway.getDurationLabel(context.applicationContext).lowercase(Locale.ROOT)

    val hashtagPrivacy: String
        get() = "#" + getaway.getStyleLabel(context.applicationContext).lowercase(Locale.ROOT)

    val privacyIconRes: Int
        get() = Privacy.getPrivacyIcon(getaway.privacy)

    val participantsPreview: List<User> = getaway.participantsPreview

    val startTimeText: String = "- ${unitConverter.formatTimeOfDay(getaway.startTime)}"

    val userId: Long = getaway.userId

    val hasInvitesOrAttendees: Boolean =
        getaway.invited.isNotEmpty() || getaway.attendees.isNotEmpty()

    /**
     * Both organizer fields fall back to an empty string when the getaway carries no user, so
     * layouts never receive null.
     */
    val organizerName: String
        get() = organizer?.getDisplayName() ?: ""

    val organizerAvatarUrl: String
        get() = organizer?.resolvePhotoThumbUrl(localImageDataSource) ?: ""
}

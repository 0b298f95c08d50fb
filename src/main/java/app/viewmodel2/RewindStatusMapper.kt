package app.viewmodel2

import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.RewindRenderStatusType

/**
 * Maps a rewind render status and the notification setting to everything the rewind card shows.
 */
object RewindStatusMapper {

    fun toUiState(renderStatusType: RewindRenderStatusType, notificationsEnabled: Boolean): RewindUiState =
        when (renderStatusType) {
            // While pending, disabled notifications switch the icon and call to action to a prompt
            // to turn them on; title and hint stay the same.
            RewindRenderStatusType.PENDING -> if (notificationsEnabled) {
                RewindUiState(
                    status = RewindDisplayStatus.PENDING,
                    iconRes = R.drawable.ic_rewind,
                    titleRes = R.string.rewind_trip_detail_title_pending,
                    descriptionRes = R.string.rewind_trip_detail_notification_hint,
                    ctaRes = R.string.rewind_trip_detail_cta_pending,
                    action = RewindStatus.NONE,
                    pending = true
                )
            } else {
                RewindUiState(
                    status = RewindDisplayStatus.PENDING_NOTIFICATIONS_OFF,
                    iconRes = R.drawable.ic_notification_disabled,
                    titleRes = R.string.rewind_trip_detail_title_pending,
                    descriptionRes = R.string.rewind_trip_detail_notification_hint,
                    ctaRes = R.string.Turn_on_notifications,
                    action = RewindStatus.ENABLE_NOTIFICATIONS,
                    pending = true
                )
            }

            // Created and none both open the rewind screen; only the texts and icon differ.
            RewindRenderStatusType.CREATED -> RewindUiState(
                status = RewindDisplayStatus.CREATED,
                iconRes = R.drawable.ic_play_outline,
                titleRes = R.string.rewind_trip_detail_title_created,
                descriptionRes = R.string.rewind_trip_detail_description_created,
                ctaRes = R.string.rewind_trip_detail_cta_created,
                action = RewindStatus.OPEN_REWIND,
                pending = false
            )

            RewindRenderStatusType.NONE -> RewindUiState(
                status = RewindDisplayStatus.NONE,
                iconRes = R.drawable.ic_create_rewind,
                titleRes = R.string.rewind_trip_detail_title_none,
                descriptionRes = R.string.rewind_trip_detail_description_none,
                ctaRes = R.string.rewind_trip_detail_cta_none,
                action = RewindStatus.OPEN_REWIND,
                pending = false
            )
        }
}

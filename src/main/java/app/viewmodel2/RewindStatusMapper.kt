/*
 * Maps a rewind render status to the icon, texts, action status and loading flag shown on the trip
 * detail screen. Pending splits on whether notifications are on, and created and none both lead to
 * the OPEN_REWIND status.
 */
package app.viewmodel2

import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.RewindRenderStatusType

object RewindStatusMapper {

    /**
     * The when is an expression without an else, so a new render status type fails to compile
     * until it gets a branch here.
     */
    fun toUiState(renderStatusType: RewindRenderStatusType, notificationsEnabled: Boolean): RewindUiState =
        when (renderStatusType) {
            // With notifications on, pending shows loading with a hint. With them off, the call to
            // action asks to turn notifications on instead, through ENABLE_NOTIFICATIONS.
            RewindRenderStatusType.PENDING -> if (notificationsEnabled) {
                RewindUiState(
                    displayStatus = RewindDisplayStatus.PENDING,
                    iconRes = R.drawable.ic_rewind,
                    titleRes = R.string.rewind_trip_detail_title_pending,
                    descriptionRes = R.string.rewind_trip_detail_notification_hint,
                    ctaRes = R.string.rewind_trip_detail_cta_pending,
                    status = RewindStatus.NONE,
                    isLoading = true
                )
            } else {
                RewindUiState(
                    displayStatus = RewindDisplayStatus.PENDING_NOTIFICATIONS_OFF,
                    iconRes = R.drawable.ic_notification_disabled,
                    titleRes = R.string.rewind_trip_detail_title_pending,
                    descriptionRes = R.string.rewind_trip_detail_notification_hint,
                    ctaRes = R.string.Turn_on_notifications,
                    status = RewindStatus.ENABLE_NOTIFICATIONS,
                    isLoading = true
                )
            }

            // Only the pending states set isLoading. CREATED and NONE differ only in icon and
            // texts and share the OPEN_REWIND status.
            RewindRenderStatusType.CREATED -> RewindUiState(
                displayStatus = RewindDisplayStatus.CREATED,
                iconRes = R.drawable.ic_play_outline,
                titleRes = R.string.rewind_trip_detail_title_created,
                descriptionRes = R.string.rewind_trip_detail_description_created,
                ctaRes = R.string.rewind_trip_detail_cta_created,
                status = RewindStatus.OPEN_REWIND,
                isLoading = false
            )

            RewindRenderStatusType.NONE -> RewindUiState(
                displayStatus = RewindDisplayStatus.NONE,
                iconRes = R.drawable.ic_create_rewind,
                titleRes = R.string.rewind_trip_detail_title_none,
                descriptionRes = R.string.rewind_trip_detail_description_none,
                ctaRes = R.string.rewind_trip_detail_cta_none,
                status = RewindStatus.OPEN_REWIND,
                isLoading = false
            )
        }
}

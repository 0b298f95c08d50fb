package app.viewmodel2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** What the trip detail rewind card shows; status is the action a tap on the card starts. */
enum class RewindStatus { NONE, ENABLE_NOTIFICATIONS, OPEN_REWIND }

enum class RewindDisplayStatus { PENDING, PENDING_NOTIFICATIONS_OFF, CREATED, NONE }

data class RewindUiState(
    val displayStatus: RewindDisplayStatus,
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @StringRes val ctaRes: Int,
    val status: RewindStatus,
    val isLoading: Boolean,
)

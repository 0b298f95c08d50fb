package com.ixrivik.ui.tripdetail

import extensions.showActivityError

/**
 * Shows the error on the activity; nothing else is done.
 */
suspend fun deletePhotoErrorContinuation(activity: TripActivity, error: Error) {
    activity.showActivityError(error)
}

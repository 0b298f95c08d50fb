/*
 * Shows the given error on the activity through the app's showError helper.
 */
package com.ixrivik.ui.tripdetail

import app.ui.showError

suspend fun deletePhotoErrorContinuation(activity: TripActivity, error: Error) {
    activity.showError(error)
}

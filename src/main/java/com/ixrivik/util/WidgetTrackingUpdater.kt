/*
 * Visibility callback that refreshes every widget through IxriVikWidgetUpdaterWorker.updateAll on
 * both onShow and onHide. The two handlers differ only in their log message.
 */
package com.ixrivik.util

import android.content.Context
import com.ixrivik.widget.IxriVikWidgetUpdaterWorker
import app.environment.VisibilityCallback
import timber.log.Timber

class WidgetTrackingUpdater(
    private val context: Context
) : VisibilityCallback {

    override fun onShow() {
        Timber.tag("RiserWidget").d("Updating tracking state widgets")
        IxriVikWidgetUpdaterWorker.updateAll(context)
    }

    override fun onHide() {
        Timber.tag("RiserWidget").d("Updating trip related widgets")
        IxriVikWidgetUpdaterWorker.updateAll(context)
    }
}

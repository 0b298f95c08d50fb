package com.ixrivik.util

import android.content.Context
import com.ixrivik.widget.IxriVikWidgetUpdaterWorker
import app.environment.VisibilityCallback
import m20.a_2

/**
 * Both becoming visible and becoming hidden refresh every widget; only the log text differs.
 */
class WidgetTrackingUpdater(
    private val context: Context
) : VisibilityCallback {

    override fun onShow() {
        a_2.a.t("RiserWidget").a("Updating tracking state widgets")
        IxriVikWidgetUpdaterWorker.updateAll(context)
    }

    override fun onHide() {
        a_2.a.t("RiserWidget").a("Updating trip related widgets")
        IxriVikWidgetUpdaterWorker.updateAll(context)
    }
}

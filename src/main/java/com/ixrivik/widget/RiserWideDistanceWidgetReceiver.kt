package com.ixrivik.widget

import android.appwidget.AppWidgetProvider

/**
 * The wide distance home-screen widget that DebugActivity asks the launcher to pin;
 * IxriVikWidgetUpdaterWorker sends it the update broadcasts.
 */
class RiserWideDistanceWidgetReceiver : AppWidgetProvider()

package com.ixrivik.util

import android.content.Context
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener

/**
 * The app's listener for Braze in-app messages (set in initBraze); it keeps Braze's own handling
 * of display, clicks and dismissal.
 */
class BrazeInAppMessageListener(private val context: Context) : IInAppMessageManagerListener

/*
 * Supplies MainTrackingService with its notifications through the NotificationFactory interface.
 * Constructing it registers two channels. The silent low-importance "tracking-channel" carries the
 * tracking and trip status notifications, and "tracking-alert-channel" carries the auto-pause and
 * long-running alerts. Status notifications share one lazily built PendingIntent that opens
 * MainActivity. Alerts build their own with the FORCE_FOLLOW_MODE extra and distinct request
 * codes, so the PendingIntents do not replace each other.
 */
package com.ixrivik.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.environment.RiserKitEnvironment
import com.ixrivik.R
import com.ixrivik.riserkit.tracking.MainTrackingService
import com.ixrivik.ui.MainActivity
import tracking.StatsSnapshot

class TrackingNotificationProvider(private val context: Context) : MainTrackingService.NotificationFactory {

	/**
	 * Lazy, so the environment's formatter is looked up only when the first trip notification is
	 * built.
	 */
	val formatter by lazy {
		RiserKitEnvironment.current.getUnitFormatter()
	}

	val autoPauseText by lazy {
		context.getString(R.string.Auto_Pause)
	}

	val pauseText by lazy {
		context.getString(R.string.Pause)
	}

	val drivingText by lazy {
		context.getString(R.string.Driving)
	}

	private fun createChannels() {
		/**
		 * min SDK ensures O+
		 */
		val trackingChannel = NotificationChannel(
			"tracking-channel",
			context.getString(R.string.Tracking_Notification),
			NotificationManager.IMPORTANCE_LOW
		)

		// Clearing the sound keeps the frequently updated tracking notifications silent.
		trackingChannel.setSound(null, null)

		val alertChannel = NotificationChannel(
			"tracking-alert-channel",
			context.getString(R.string.Tracking_alerts),
			NotificationManager.IMPORTANCE_DEFAULT
		)
		val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

		notificationManager.createNotificationChannel(trackingChannel)
		notificationManager.createNotificationChannel(alertChannel)
	}

	/**
	 * The request code keeps PendingIntents apart. With FLAG_UPDATE_CURRENT, a later intent with
	 * the same code and a matching Intent replaces the extras of the earlier one. From Android S
	 * onward, an explicit mutability flag is required.
	 */
	private fun createPendingIntent(resourceId: Int, activityIntent: Intent): PendingIntent {
		return PendingIntent.getActivity(
			/* context = */ context,
			/* requestCode = */ resourceId,
			/* intent = */ activityIntent,
			/* flags = */
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
			} else {
				PendingIntent.FLAG_UPDATE_CURRENT
			}
		)
	}

	init {
		// This runs after the constructor has set context, which is all createChannels reads. The
		// channels must exist before any notification below is posted to them.
		createChannels()
	}

	override fun buildTrackingNotification(autoPaused: Boolean): Notification {
		// An auto-pause shows the auto-pause label; any other call shows the plain pause label.
		val text = if (autoPaused) {
			autoPauseText
		} else {
			pauseText
		}

		return NotificationCompat.Builder(context, "tracking-channel")
			.setSmallIcon(R.drawable.ic_bike_vector)
			.setOngoing(false)
			.setPriority(NotificationCompat.PRIORITY_MAX)
			.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
			.setOnlyAlertOnce(true)
			.setShowWhen(true)
			.setContentText(text)
			.setContentIntent(contentIntent)
			.build()
	}

	override fun buildTripNotification(currentStats: StatsSnapshot): Notification {
		// Only values above 1000 use formatDistance, so exactly 1000 still goes through
		// formatLength. For example, 850 uses formatLength and 1500 uses formatDistance.
		val distance = if (currentStats.totalDistance > 1000) formatter.formatDistance(currentStats.totalDistance) else formatter.formatLength(currentStats.totalDistance)
		// drivingTime is divided by 1000.0 before formatting. For example, 90000 is passed on as
		// 90.0.
		val duration = formatter.formatDuration(currentStats.drivingTime / 1000.0)
		// A missing current speed is shown as zero rather than left out.
		val speed = formatter.formatSpeed(currentStats.currentSpeed ?: 0f)


		// The three formatted parts are joined with " - " into a single title line.
		val title = "$distance - $duration - $speed"

		return NotificationCompat.Builder(context, "tracking-channel")
			.setSmallIcon(R.drawable.ic_bike_vector)
			.setOngoing(false)
			.setPriority(NotificationCompat.PRIORITY_MAX)
			.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
			.setWhen(0)
			.setSound(null)
			.setOnlyAlertOnce(true)
			.setContentTitle(title)
			.setContentIntent(contentIntent)
			.setContentText(drivingText)
			.build()
	}

	override fun buildPausedNotification(): Notification {
		val activityIntent = Intent(context, MainActivity::class.java).apply {
			putExtra("FORCE_FOLLOW_MODE", true)
		}

		// Unlike the status notifications, the alerts are ongoing, use the default-importance
		// channel and set default priority.
		return NotificationCompat.Builder(context, "tracking-alert-channel")
			.setSmallIcon(R.drawable.ic_bike_vector)
			.setOngoing(true)
			.setPriority(NotificationCompat.PRIORITY_DEFAULT)
			.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
			.setContentTitle(context.getString(R.string.Tracking_auto_pause_alert_title))
			.setContentText(context.getString(R.string.Tracking_auto_pause_alert_body))
			.setContentIntent(createPendingIntent(AUTO_PAUSE_ALERT_REQUEST_CODE, activityIntent))
			.build()
	}

	override fun buildLongRunningNotification(): Notification {
		val activityIntent = Intent(context, MainActivity::class.java).apply {
			putExtra("FORCE_FOLLOW_MODE", true)
		}

		return NotificationCompat.Builder(context, "tracking-alert-channel")
			.setSmallIcon(R.drawable.ic_bike_vector)
			.setOngoing(true)
			.setPriority(NotificationCompat.PRIORITY_DEFAULT)
			.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
			.setContentTitle(context.getString(R.string.Tracking_long_running_alert_title))
			.setContentText(context.getString(R.string.Tracking_long_running_alert_body))
			.setContentIntent(createPendingIntent(LONG_RUNNING_ALERT_REQUEST_CODE, activityIntent))
			.build()
	}

	/**
	 * Built on first use and then shared by the tracking and trip notifications, so both open
	 * MainActivity with the same request code.
	 */
	private val contentIntent: PendingIntent by lazy {
		createPendingIntent(
			MAIN_REQUEST_CODE,
			Intent(context, MainActivity::class.java)
		)
	}

	companion object {
		/**
		 * The three codes differ so that each alert's PendingIntent stays separate from the main
		 * one.
		 */
		private const val MAIN_REQUEST_CODE = 78
		private const val AUTO_PAUSE_ALERT_REQUEST_CODE = 79
		private const val LONG_RUNNING_ALERT_REQUEST_CODE = 80
	}
}

package com.ixrivik.service

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import logging.Logger2 as AppLogger
import com.ixrivik.util.LoggingDataSender

/**
 * Sends collected log data in the background and runs as a foreground service on Android 8.0 and
 * later.
 */
class SendLoggingDataToServer : IntentService("SendLoggingDataToServer") {

    override fun onCreate() {
        super.onCreate()

        // A service started with startForegroundService must call startForeground soon, so the
        // notification goes up in onCreate.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("sendLog", "Send Logs",
                    NotificationManager.IMPORTANCE_DEFAULT)
            channel.setSound(null, null)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)

            val builder = NotificationCompat.Builder(this, "sendLog")
                .setContentTitle("")
                .setSmallIcon(0)
                // Set Intent
                .setContentIntent(null)
                .setContentText("")

            startForeground(1, builder.build())
        }

    }


    override fun onHandleIntent(intent: Intent?) {
        AppLogger.log("start")
        // Any failure is only logged, so the service still leaves the foreground state below.
        try {
            val sender = LoggingDataSender()
            sender.send(applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logError("error => ${e.localizedMessage}")
        }


        // Matches the startForeground call, which runs only on Android 8.0 and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true)
        }

        AppLogger.log("stop")

    }


    companion object {

        /**
         * Older versions have no foreground start, so a plain startService is used.
         */
        fun start(context: Context) {
            val intent = Intent(context, SendLoggingDataToServer::class.java)

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(intent)
            } else {
                ContextCompat.startForegroundService(context, intent)
            }
        }

    }

}

package com.ixrivik.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.datasource.GetawayApi
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.TosAccept
import com.ixrivik.riserkit.usertracking.userevents.TosDecline
import com.ixrivik.riserkit.usertracking.userevents.TosShow
import timber.log.Timber

/**
 * Asks the user to accept changed terms of service; declining closes the main screen.
 */
class TosChangeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tos_change)
        intent.getStringExtra(KEY_LATEST)?.let { latest ->
            findViewById<TextView>(R.id.tos_message).append("\n\n$latest")
        }
        EventTracker2.track(TosShow.INSTANCE)
        findViewById<Button>(R.id.tos_accept).setOnClickListener {
            EventTracker2.track(TosAccept.INSTANCE)
            val env = RiserKitEnvironment.current
            env.usageRepository.acceptTermsOfService(env.userPreferences.userId ?: 0L, intent.getStringExtra(KEY_LATEST), {}) { error ->
                Timber.w(error, "Failed to accept TOS")
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
        findViewById<Button>(R.id.tos_decline).setOnClickListener {
            EventTracker2.track(TosDecline.INSTANCE)
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    companion object {
        const val REQUEST_CODE = 4711
        private const val KEY_LATEST = "KEY_LATEST"

        /** Opens the screen when the backend reports that the user has not accepted the latest terms. */
        fun checkForTosChange(activity: Activity, userApi: GetawayApi, userId: Long) {
            userApi.fetchTermsOfService(userId, { response ->
                if (!response.accepted && !activity.isFinishing) {
                    val intent = Intent(activity, TosChangeActivity::class.java)
                        .putExtra(KEY_LATEST, response.latest)
                    activity.startActivityForResult(intent, REQUEST_CODE)
                }
            }, { error ->
                Timber.w(error, "Failed to fetch TOS status")
            })
        }

        /** Calls [onDeclined] when the result is the TOS screen's and the user declined. */
        fun handleActivityResult(requestCode: Int, resultCode: Int, onDeclined: () -> Unit) {
            if (requestCode == REQUEST_CODE && resultCode != Activity.RESULT_OK) {
                onDeclined()
            }
        }
    }
}

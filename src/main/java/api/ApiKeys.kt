package api

import app.environment.RiserKitEnvironment
import com.ixrivik.R

/**
 * Keys that the app sends to its services; read from the settings (res/values).
 */
object ApiKeys {
    val apiKey: String
        get() = RiserKitEnvironment.current.context.getString(R.string.live_tracking_api_key)
}

package tools

import android.content.Context
import android.content.SharedPreferences

/**
 * The state the onboarding flow keeps on the device while it runs; IntroViewModel clears it once
 * the flow is finished.
 */
class FlowTools private constructor(private val preferences: SharedPreferences) {

    fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        fun get(context: Context): FlowTools =
            FlowTools(context.getSharedPreferences("flow_tools", Context.MODE_PRIVATE))
    }
}

package app.tools

import android.content.Context
import android.content.SharedPreferences

/**
 * Decides whether the feed shows the Cardo Connect onboarding sheet: only while it is pending after
 * the onboarding, has not been shown yet, is enabled by remote config and the app is not installed.
 */
class OnboardingChecker private constructor(private val prefs: SharedPreferences) : CardoOnboardingPrefs {

    override fun isOnboardingPending(): Boolean = prefs.getBoolean(KEY_PENDING, false)

    override fun isOnboardingShown(): Boolean = prefs.getBoolean(KEY_SHOWN, false)

    override fun setCardoConnectInstalled(installed: Boolean) {
        prefs.edit().putBoolean(KEY_INSTALLED, installed).apply()
    }

    override fun setRemoteConfigEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_REMOTE_CONFIG, enabled).apply()
    }

    fun setOnboardingShown() {
        prefs.edit().putBoolean(KEY_SHOWN, true).apply()
    }

    fun shouldShow(remoteConfigEnabled: Boolean, cardoConnectInstalled: Boolean): Boolean {
        setRemoteConfigEnabled(remoteConfigEnabled)
        setCardoConnectInstalled(cardoConnectInstalled)
        val decision = CardoConnectOnboardingBottomSheetDecision(
            isOnboardingPending(), isOnboardingShown(), remoteConfigEnabled, cardoConnectInstalled
        )
        return decision.pendingAfterOnboarding && !decision.hasBeenShown &&
            decision.remoteConfigEnabled && !decision.cardoConnectInstalled
    }

    companion object {
        private const val PREFS = "cardo_onboarding"
        private const val KEY_PENDING = "onboarding_pending"
        private const val KEY_SHOWN = "onboarding_shown"
        private const val KEY_INSTALLED = "cardo_connect_installed"
        private const val KEY_REMOTE_CONFIG = "remote_config_enabled"

        fun get(context: Context): OnboardingChecker =
            OnboardingChecker(context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE))
    }
}

/*
 * Exposes the parsed referral config as a StateFlow. It is seeded synchronously at construction
 * and parsed again whenever the remote config's enabledFlow emits.
 */
package com.ixrivik.ui.referral

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.location2.RemoteConfigInterface

class ReferralViewModel(
    private val remoteConfigInterface: RemoteConfigInterface,
) : ViewModel() {

    /**
     * The config is loaded on construction, so the screen has a value before the collector first
     * runs.
     */
    private val _config = MutableStateFlow(loadConfig())
    val config: StateFlow<ReferralScreenConfig> = _config.asStateFlow()

    init {
        viewModelScope.launch {
            // The emitted value is ignored, and each emission just triggers a fresh read of the
            // config string.
            remoteConfigInterface.enabledFlow.collect {
                _config.value = loadConfig()
            }
        }
    }

    private fun loadConfig(): ReferralScreenConfig {
        return ReferralScreenConfig.parse(remoteConfigInterface.getReferralScreenConfig())
    }
}

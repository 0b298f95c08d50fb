package com.ixrivik

import app.environment.RiserKitEnvironment
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A backend stand-in the Application points at (start it in @BeforeClass, before the Application
 * reads `ixrivik.backend.host`), and a user signed up and logged in the way IntroViewModel does it.
 */
object LoggedIn {
    var backend: BackendStandIn? = null

    fun startBackend(): BackendStandIn {
        val b = backend ?: BackendStandIn().start().also { backend = it }
        System.setProperty("ixrivik.backend.host", b.baseUrl.removePrefix("http://").trimEnd('/'))
        System.setProperty("ixrivik.backend.quanomex.port", b.packRiding.port.toString())
        return b
    }

    fun stopBackend() {
        backend?.stop()
        backend = null
        System.clearProperty("ixrivik.backend.host")
        System.clearProperty("ixrivik.backend.quanomex.port")
    }

    private var n = 0

    /** Signs a new user up and in; returns its id. [acceptTerms]: the ToS accepted at the stand-in. */
    fun user(password: String = "secret", acceptTerms: Boolean = true): Long = runBlocking {
        val env = RiserKitEnvironment.current
        val email = "rider${System.nanoTime()}${n++}@example.org"
        env.syncComponent.onboardingRepository.register(email, "Ann", "Rider", "", password, env.userPreferences.tId, null)
        val r = env.syncComponent.onboardingRepository.loginWithPassword(email, password, "")
        env.userPreferences.saveSession(r.token, r.user, r.refreshToken, "")
        env.syncComponent.userRepository.saveUserLocally(r.user)
        // The terms are accepted (the ToS screen would otherwise open over every start).
        if (acceptTerms) OkHttpClient().newCall(Request.Builder().url("${backend!!.baseUrl}users/${r.user.id}/settings")
            .header("Authorization", "Token \"${r.token}\"")
            .post("{\"tos_accepted\":true}".toRequestBody("application/json".toMediaType())).build()).execute().close()
        r.user.id
    }
}

// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): there is
// no config server here, so a fetch fails and every getter answers from the defaults the app set,
// or the library's static fallbacks ("", false, 0). Each task completes after the call returns, on
// the main looper, as the library's do.
package com.google.firebase.remoteconfig

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = later { setResult(null) }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        synchronized(this.defaults) {
            this.defaults.clear()
            defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        }
        return later { setResult(null) }
    }

    fun fetchAndActivate(): Task<Boolean?> = later { setException(IOException("No remote config server")) }

    private fun <T> later(answer: TaskCompletionSource<T>.() -> Unit): Task<T> =
        TaskCompletionSource<T>().also { Handler(Looper.getMainLooper()).post { it.answer() } }.task

    fun getString(key: String): String = synchronized(defaults) { defaults[key] } ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in TRUE_VALUES

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    companion object {
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

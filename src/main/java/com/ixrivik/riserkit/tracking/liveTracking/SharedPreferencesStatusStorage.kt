/*
 * Keeps the session id, secret and viewer link as strings in a private SharedPreferences file,
 * writing each change synchronously with commit. A null value is written as an empty string, and
 * every getter maps an empty or absent value back to null. So hasSession is true only when both id
 * and secret hold non-empty text, whatever the link holds.
 */
package com.ixrivik.riserkit.tracking.liveTracking

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesStatusStorage(context: Context) : LiveTrackingManager.StatusStorage {

    private val preferences: SharedPreferences = context.getSharedPreferences("LiveTrackingStatusStorageManager", Context.MODE_PRIVATE)

    /**
     * One editor is created on first use and reused by every setter and by clearSession.
     */
    private val editor by lazy {
        preferences.edit()
    }

    override var sessionId: String?
        get() {
            return preferences.getString(sessionKeyName, "")?.let {
                if(it.isEmpty()) {
                    null
                }
                else {
                    it
                }
            }
        }
        set(value) {
            editor.putString(sessionKeyName, value ?: "").commit()
        }

    override fun destroy() {}

    override fun hasSession(): Boolean {
        return sessionId != null && sessionSecret != null
    }

    /**
     * Clearing the editor removes every key in this preferences file, including the viewer link.
     */
    override fun clearSession() {
        editor.clear().commit()
    }

    override var sessionLink: String?
        get() {
            return preferences.getString(linkKeyName, "")?.let {
                if(it.isEmpty()) {
                    null
                }
                else {
                    it
                }
            }
        }
        set(value) {
            editor.putString(linkKeyName, value ?: "").commit()
        }

    override var sessionSecret: String?
        get() {
            return preferences.getString(secretKeyName, "")?.let {
                if(it.isEmpty()) {
                    null
                }
                else {
                    it
                }
            }
        }
        set(value) {
            editor.putString(secretKeyName, value ?: "").commit()
        }

    private companion object {
        const val sessionKeyName = "KEY_SESSION"
        const val secretKeyName = "KEY_SECRET"
        const val linkKeyName = "KEY_LINK"
    }
}

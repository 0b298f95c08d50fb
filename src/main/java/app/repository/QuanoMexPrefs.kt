/*
 * Stores a set of member ids and two flags in a private SharedPreferences file, and each write is
 * made synchronously with commit. Members are kept as one comma-joined string and work as a
 * one-shot handoff, because reading them through getMembers also deletes them. The two flags can
 * only be set to true here. Only clearAll resets them, and it wipes the whole file, members
 * included.
 */
package app.repository

import android.content.Context
import android.content.SharedPreferences
import logging.Logger2 as Logger

object QuanoMexPrefs {
    private const val PREF_NAME = "PACK_RIDE_MEMBERS_PREF_NAME"
    private const val KEY_MEMBERS = "KEY_MEMBERS"
    private const val KEY_QUANOMEX = "KEY_QUANOMEX"
    private const val KEY_NAVIGATION = "KEY_NAVIGATION"

    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun clearAll(context: Context) {
        Logger.i("clearAll")
        val editor = getPrefs(context).edit()
        editor.clear()
        editor.commit()
    }

    fun removeMembers(context: Context) {
        val editor = getPrefs(context).edit()
        editor.remove(KEY_MEMBERS)
        editor.commit()
    }

    // Returns the stored members once and removes them afterwards
    fun getMembers(context: Context): String? {
        Logger.i("get user")
        // An absent or blank value yields null and leaves the store as it is. A non-blank value is
        // returned and then removed, so a second call returns null.
        return getPrefs(context).getString(KEY_MEMBERS, null)?.takeIf { it.isNotBlank() }?.also { members ->
            removeMembers(context)
        }
    }

    fun setMembers(context: Context, memberIds: Set<Long>) {
        Logger.i("Set user $memberIds")
        val editor = getPrefs(context).edit()
        // A set such as {3, 7} is stored as "3,7". An empty set stores an empty string, which
        // getMembers treats as absent.
        editor.putString(KEY_MEMBERS, memberIds.joinToString(","))
        editor.commit()
    }

    fun setNavigation(context: Context) {
        Logger.i("setQuanoMex")
        val editor = getPrefs(context).edit()
        editor.putBoolean(KEY_NAVIGATION, true)
        editor.commit()
    }

    fun setQuanoMex(context: Context) {
        Logger.i("setQuanoMex")
        val editor = getPrefs(context).edit()
        editor.putBoolean(KEY_QUANOMEX, true)
        editor.commit()
    }

    fun isNavigation(context: Context): Boolean {
        return getPrefs(context).getBoolean(KEY_NAVIGATION, false)
    }

    fun isQuanoMex(context: Context): Boolean {
        return getPrefs(context).getBoolean(KEY_QUANOMEX, false)
    }
}

/*
 * Persists a single pack id in private shared preferences and tells registered PackListener
 * objects whenever it is set or cleared, passing the new id or null. Writes use commit, so the
 * value is on disk before listeners run, and reads treat a missing or empty string as no pack.
 */
package app.repository

import android.content.Context
import android.content.SharedPreferences
import logging.Logger2

class QuanoMexManager(private val context: Context) {

    private val listeners: MutableSet<PackListener> = mutableSetOf()
    fun addListener(listener: PackListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PackListener) {
        listeners.remove(listener)
    }



    fun setPackId(packId: String) {
        QuanoMexPrefs.setQuanoMex(context)

        val prefs = context.getPreferences()
        val editor = prefs.edit()
        editor.putString(PackKey.PACK_ID.key, packId)
        editor.commit()
        // Listeners get the exact string passed in, even an empty one, although getPackId would
        // then return null.
        notifyListeners(packId)
    }

    fun clearPackId() {
        val prefs = context.getPreferences()
        val editor = prefs.edit()
        editor.remove(PackKey.PACK_ID.key)
        editor.commit()
        notifyListeners(null)
    }

    fun getPackId(): String? {
        val prefs = context.getPreferences()
        return prefs.readPackId()
    }

   // An empty stored id counts as no pack ride.
   private fun SharedPreferences.readPackId(): String? =
        this.getString(PackKey.PACK_ID.key, PackKey.PACK_ID.default as String?).run {
            if ((this?:"").isNotEmpty()) this else null
        }

    private fun notifyListeners(packId: String?) {
        Logger2.put("sendQuanoMexChange")
        listeners.forEach {
            it.onPackChanged(packId)
        }
    }

    interface PackListener {
        fun onPackChanged(packId: String?)
    }

    private enum class PackKey(val key: String, val default: Any?) {
        PACK_ID("PACKID", null)
    }

    /**
     * Every read and write goes through this one preferences file, so all instances share the
     * stored id.
     */
    fun Context.getPreferences(): SharedPreferences {
        return getSharedPreferences("QuanoMexManager", Context.MODE_PRIVATE)
    }

    companion object
}

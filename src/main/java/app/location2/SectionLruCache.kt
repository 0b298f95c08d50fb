/*
 * Holds lists of locations keyed by Long in one process-wide LruCache. init(context) must run
 * first; until then every other method throws IllegalArgumentException. Only put takes a lock.
 */
package app.location2

import android.app.ActivityManager
import android.content.Context
import android.util.LruCache
import com.ixrivik.riserkit.model.mapping.Location
import logging.Logger2 as Logger

// Do NOT inject us
object SectionLruCache : SectionCache {

    init {
        println("This ($this) is a singleton")
    }

    private var cache: LruCache<Long, List<Location>>? = null

    override fun clear() {
        cache?.evictAll() ?: throw(IllegalArgumentException("init function was never called"))
    }

    override fun trimToHalf() {
        // LruCache counts entries here, since sizeOf is not overridden. For example, 40 cached
        // lists are trimmed to the 20 most recently used.
        cache?.also { it.trimToSize(it.size() / 2) } ?: throw(IllegalArgumentException("init function was never called"))
    }

    override fun put(l: Long, location: List<Location>) {
        synchronized(this) {
            cache?.also {
                // Empty lists are never stored, so get returns null for them.
                if (location.isNotEmpty()) it.put(l, location)
            } ?: throw(IllegalArgumentException("init function was never called"))
        }
    }

    override fun init(context: Context) {
        // memoryClass is a per-app heap figure in megabytes, used directly as the entry limit; 256
        // allows up to 256 lists.
        val maxMemory = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).memoryClass

        // Calling init again replaces the cache and drops every cached list.
        cache = LruCache(maxMemory)

        Logger.log("SectionLruCache was init with ${cache?.maxSize()?.toString() ?: "invalid size"}")
    }

    override fun get(l: Long): List<Location>? {
        return (cache ?: throw(IllegalArgumentException("init function was never called"))).get(l)
    }
}

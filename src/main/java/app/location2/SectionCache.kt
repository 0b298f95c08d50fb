package app.location2

import android.content.Context
import com.ixrivik.riserkit.model.mapping.Location

/**
 * An in-memory cache of the locations of sections, by section id.
 */
interface SectionCache {
    fun init(context: Context)

    fun put(l: Long, location: List<Location>)

    fun get(l: Long): List<Location>?

    fun clear()

    fun trimToHalf()
}

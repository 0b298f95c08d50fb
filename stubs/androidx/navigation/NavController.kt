// Stand-in for androidx.navigation:navigation-fragment (not served): follows the actions of a
// navigation graph resource, showing each destination fragment in its NavHostFragment.
package androidx.navigation

import android.content.res.XmlResourceParser
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import org.xmlpull.v1.XmlPullParser

class NavController internal constructor(
    private val host: Fragment,
    private val containerId: Int,
    private val graphResId: Int
) {
    private class Node(val id: Int, val className: String?, val destination: Int, val isAction: Boolean)

    private val nodes: List<Node> by lazy { parseGraph() }

    /** The graph's start destination, shown when the host is created. */
    internal fun startFragment(): Fragment? {
        val parser = host.resources.getXml(graphResId)
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "navigation") {
                val start = parser.getAttributeResourceValue(APP_NS, "startDestination", 0)
                return instantiate(start)
            }
        }
        return null
    }

    /** Follows the action [resId], or goes to the destination [resId], keeping the way back. */
    fun navigate(@IdRes resId: Int) {
        val action = nodes.firstOrNull { it.isAction && it.id == resId }
        val fragment = instantiate(action?.destination ?: resId)
            ?: throw IllegalArgumentException("Navigation action/destination $resId cannot be found")
        host.childFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun popBackStack(): Boolean {
        val manager = host.childFragmentManager
        if (manager.backStackEntryCount == 0) return false
        manager.popBackStack()
        return true
    }

    private fun instantiate(destination: Int): Fragment? {
        val className = nodes.firstOrNull { !it.isAction && it.id == destination }?.className ?: return null
        return Class.forName(className).getDeclaredConstructor().newInstance() as Fragment
    }

    private fun parseGraph(): List<Node> {
        val parser: XmlResourceParser = host.resources.getXml(graphResId)
        val result = ArrayList<Node>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            val id = parser.getAttributeResourceValue(ANDROID_NS, "id", 0)
            when (parser.name) {
                "fragment" -> result.add(Node(id, parser.getAttributeValue(ANDROID_NS, "name"), 0, false))
                "action" -> result.add(Node(id, null, parser.getAttributeResourceValue(APP_NS, "destination", 0), true))
            }
        }
        return result
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
        const val APP_NS = "http://schemas.android.com/apk/res-auto"
    }
}

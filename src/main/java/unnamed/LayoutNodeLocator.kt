/*
 * containsPosition passes a float pair, through f_2.a(x, y), to b() on a g_2 value built for a
 * LayoutNode. findPosition builds that value with b0_2.c from the a() of the first v0() entry
 * whose a().f() holds, and falls back to w() when no entry matches. Any exception is logged and
 * gives null, which containsPosition reports as false.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode
import b3.b0_2
import j2.f_2
import j2.g_2
import xg.a_2

class LayoutNodeLocator(private val logger: a_2) {

    private fun LayoutNode.findPosition(): g_2? {
        try {
            val modifierInfos = v0()

            // only searched when the first entry is not attached
            val lazyListItem by lazy {
                modifierInfos.find { itemInfo ->
                    itemInfo.a().f()
                }
            }

            val firstContentPosition = modifierInfos.firstOrNull()?.let {
                it.a().takeIf { it.f() }
            } ?: lazyListItem?.a()

            return b0_2.c(
                    firstContentPosition ?: w()
            )
        } catch (e: Exception) {
            logger.warn("Could not fetch position for LayoutNode")
            return null
        }
    }

    fun containsPosition(node: LayoutNode, position: Pair<Float, Float>): Boolean {
        return node.findPosition()?.b(f_2.a(position.first, position.second)) ?: false
    }
}

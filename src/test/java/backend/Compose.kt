package backend

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The semantics nodes of the Compose content of this activity. */
fun Activity.composeNodes(): List<SemanticsNode> = window.decorView.composeNodes()

/**
 * The semantics nodes of the Compose content under this view (an activity's or a dialog's decor view); [laidOut]
 * measures and lays it out first, as a phone's next frame does (lazy lists compose their rows only then).
 */
@OptIn(ExperimentalComposeUiApi::class)
fun View.composeNodes(laidOut: Boolean = false): List<SemanticsNode> {
    fun roots(v: View): List<ViewRootForTest> = (if (v is ViewRootForTest) listOf(v) else emptyList()) +
        if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList()
    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    return roots(this).onEach { if (laidOut) it.measureAndLayoutForTest() }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
}

fun SemanticsNode.text(): String =
    (config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: "") +
        (config.getOrNull(SemanticsProperties.EditableText)?.text ?: "")

fun Activity.composeShows(text: String, laidOut: Boolean = false) = window.decorView.composeNodes(laidOut).any { it.text().contains(text) }

fun Activity.composeClick(text: String) = window.decorView.composeClick(text)

/** Clicks the clickable node that holds [text] (itself or its nearest clickable parent). */
fun View.composeClick(text: String) {
    var node: SemanticsNode? = composeNodes().first { it.text().contains(text) }
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
}

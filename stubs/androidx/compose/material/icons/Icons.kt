// Stand-in for androidx.compose.material:material-icons-core/-extended (not served): the Icons
// object, and a helper that draws each icon the app uses as a plain solid shape.
package androidx.compose.material.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

object Icons {
    val Default = Filled

    object Filled

    object AutoMirrored {
        object Filled
    }
}

/** A 24dp icon: a solid rounded square, cached per name by the callers' lazy properties. */
fun solidIcon(name: String, autoMirror: Boolean = false): ImageVector =
    ImageVector.Builder(
        name = name,
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = autoMirror
    ).path(fill = SolidColor(Color.Black)) {
        moveTo(6f, 4f)
        lineTo(18f, 4f)
        arcTo(2f, 2f, 0f, false, true, 20f, 6f)
        lineTo(20f, 18f)
        arcTo(2f, 2f, 0f, false, true, 18f, 20f)
        lineTo(6f, 20f)
        arcTo(2f, 2f, 0f, false, true, 4f, 18f)
        lineTo(4f, 6f)
        arcTo(2f, 2f, 0f, false, true, 6f, 4f)
        close()
    }.build()

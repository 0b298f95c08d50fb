// Stand-in for androidx.compose.material:material-icons-core (not served): the auto-mirrored
// filled icons the app uses, each a plain solid shape.
package androidx.compose.material.icons.automirrored.filled

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.solidIcon
import androidx.compose.ui.graphics.vector.ImageVector

private val _ArrowBack: ImageVector by lazy { solidIcon("AutoMirrored.Filled.ArrowBack", autoMirror = true) }
val Icons.AutoMirrored.Filled.ArrowBack: ImageVector get() = _ArrowBack

private val _Send: ImageVector by lazy { solidIcon("AutoMirrored.Filled.Send", autoMirror = true) }
val Icons.AutoMirrored.Filled.Send: ImageVector get() = _Send

// Stand-in for androidx.compose.material:material-icons-extended (not served): the copy icon of
// the referral screen's copy-link button, a plain solid shape like the other icons here.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.solidIcon
import androidx.compose.ui.graphics.vector.ImageVector

private val _ContentCopy: ImageVector by lazy { solidIcon("Filled.ContentCopy") }
val Icons.Filled.ContentCopy: ImageVector get() = _ContentCopy

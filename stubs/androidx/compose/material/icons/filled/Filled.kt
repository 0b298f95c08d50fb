// Stand-in for androidx.compose.material:material-icons-core/-extended (not served): the filled
// icons the app uses, each a plain solid shape.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.solidIcon
import androidx.compose.ui.graphics.vector.ImageVector

private val _Add: ImageVector by lazy { solidIcon("Filled.Add") }
val Icons.Filled.Add: ImageVector get() = _Add

private val _ArrowBack: ImageVector by lazy { solidIcon("Filled.ArrowBack") }
val Icons.Filled.ArrowBack: ImageVector get() = _ArrowBack

private val _Check: ImageVector by lazy { solidIcon("Filled.Check") }
val Icons.Filled.Check: ImageVector get() = _Check

private val _Close: ImageVector by lazy { solidIcon("Filled.Close") }
val Icons.Filled.Close: ImageVector get() = _Close

private val _Delete: ImageVector by lazy { solidIcon("Filled.Delete") }
val Icons.Filled.Delete: ImageVector get() = _Delete

private val _Download: ImageVector by lazy { solidIcon("Filled.Download") }
val Icons.Filled.Download: ImageVector get() = _Download

private val _KeyboardArrowDown: ImageVector by lazy { solidIcon("Filled.KeyboardArrowDown") }
val Icons.Filled.KeyboardArrowDown: ImageVector get() = _KeyboardArrowDown

private val _List: ImageVector by lazy { solidIcon("Filled.List") }
val Icons.Filled.List: ImageVector get() = _List

private val _Lock: ImageVector by lazy { solidIcon("Filled.Lock") }
val Icons.Filled.Lock: ImageVector get() = _Lock

private val _Notifications: ImageVector by lazy { solidIcon("Filled.Notifications") }
val Icons.Filled.Notifications: ImageVector get() = _Notifications

private val _Person: ImageVector by lazy { solidIcon("Filled.Person") }
val Icons.Filled.Person: ImageVector get() = _Person

private val _PersonRemove: ImageVector by lazy { solidIcon("Filled.PersonRemove") }
val Icons.Filled.PersonRemove: ImageVector get() = _PersonRemove

private val _PlayArrow: ImageVector by lazy { solidIcon("Filled.PlayArrow") }
val Icons.Filled.PlayArrow: ImageVector get() = _PlayArrow

private val _Remove: ImageVector by lazy { solidIcon("Filled.Remove") }
val Icons.Filled.Remove: ImageVector get() = _Remove

private val _Save: ImageVector by lazy { solidIcon("Filled.Save") }
val Icons.Filled.Save: ImageVector get() = _Save

private val _Search: ImageVector by lazy { solidIcon("Filled.Search") }
val Icons.Filled.Search: ImageVector get() = _Search

private val _Settings: ImageVector by lazy { solidIcon("Filled.Settings") }
val Icons.Filled.Settings: ImageVector get() = _Settings

private val _Share: ImageVector by lazy { solidIcon("Filled.Share") }
val Icons.Filled.Share: ImageVector get() = _Share

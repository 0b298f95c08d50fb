package privacyui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.datasource.GetawayVisibility
import com.ixrivik.R

/**
 * The icon shown beside a group's privacy label; Unknown shares the Anyone icon, as in
 * GetawayVisibility.icon().
 */
@Composable
fun privacyIcon(privacy: GetawayVisibility): ImageVector {
    return ImageVector.vectorResource(
        when (privacy) {
            GetawayVisibility.Secret -> R.drawable.ic_privacy_me
            GetawayVisibility.Closed -> R.drawable.ic_privacy_friends
            GetawayVisibility.Anyone, GetawayVisibility.Unknown -> R.drawable.ic_privacy_anyone
        }
    )
}

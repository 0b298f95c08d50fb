/*
 * Holds ready-made composable lambdas for the share route sheet: button contents that take a
 * RowScope receiver, and preview bodies that render the whole sheet. Because they are vals of an
 * object, each lambda is created once and the same instance is handed out on every use.
 */
package app.routeplanner.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrivik.R

internal object ShareRouteSheetSingletons {
    val shareLinkContent: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(id = R.string.Share_Link))
    }
    /**
     * Shows an icon, an 8dp gap, then the label. The icon has no content description because the
     * text next to it names the action.
     */
    val exportGpxContent: @Composable (RowScope.() -> Unit) = {
        Icon(
            painter = rememberVectorPainter(Icons.Default.Download),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(stringResource(id = R.string.Export_as_gpx))
    }
    // Sample sheet content with a placeholder route link
    val sharePreviewBody: @Composable (() -> Unit) = {
        ShareRouteSheet(
            url = "https://routes.example/route?id=123",
            enabled = true,
            exportGpx = {},
        )
    }
    /**
     * Renders the sheet enabled, with an export action that does nothing.
     */
    val shareLinkPreviewBody: @Composable (() -> Unit) = {
        ShareRouteSheet(
            url = "https://routes.example/route?id=123",
            enabled = true,
            exportGpx = {},
        )
    }
}

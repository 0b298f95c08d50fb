/*
 * Describes one share choice: a label, an optional share target, an optional bitmap or vector
 * icon, and flags for the system share and save actions.
 */
package app.rewind.share

import android.graphics.Bitmap
import androidx.compose.ui.graphics.vector.ImageVector
import com.ixrivik.util.ShareTarget.ShareTargetInfo as ShareTarget

private data class ShareOption(
    val label: String,
    val shareTarget: ShareTarget?,
    val icon: Bitmap?,
    val iconVector: ImageVector?,
    val isSystemShare: Boolean,
    val isSaveAction: Boolean,
)

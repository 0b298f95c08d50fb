/*
 * Holds ready-made composable lambdas for a posting sheet: each public slot property wraps a
 * private composable that draws either a localized text label or a Close icon with no content
 * description. Callers pass a slot straight into a Compose slot parameter. Slots with a RowScope
 * receiver suit row-shaped content such as button bodies, while the others fit plain icon or
 * content slots.
 */
package app.group

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrivik.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close

internal object GroupCreatePostingSheetComposables {
    /**
     * Each slot is a val on an object, so each lambda is created once and shared by every caller.
     */
    val leadingIconSlot: @Composable () -> Unit = { leadingIconContent() }
    val addPhotoButtonSlot: @Composable RowScope.() -> Unit = { addPhotoButtonContent() }
    val tripButtonSlot: @Composable RowScope.() -> Unit = { tripButtonContent() }
    val emptySlot: @Composable () -> Unit = { emptyContent() }
    val cancelButtonSlot: @Composable RowScope.() -> Unit = { cancelButtonContent() }
    val closeIconSlot: @Composable () -> Unit = { closeIconContent() }
    val backIconSlot: @Composable () -> Unit = { backIconContent() }

    @Composable
    private fun RowScope.tripButtonContent() {
        Text(stringResource(R.string.Trip))
    }

    @Composable
    private fun closeIconContent() {
        Icon(
            Icons.Filled.Close,
            null,
        )
    }

    /**
     * Draws the same Close vector as the close and leading icon slots.
     */
    @Composable
    private fun backIconContent() {
        Icon(
            Icons.Filled.Close,
            null,
        )
    }

    @Composable
    private fun leadingIconContent() {
        Icon(
            Icons.Filled.Close,
            null,
        )
    }

    /**
     * Emits nothing, for places that need a slot value but should stay blank.
     */
    @Composable
    private fun emptyContent() {
    }

    @Composable
    private fun RowScope.cancelButtonContent() {
        Text(stringResource(R.string.Cancel))
    }

    @Composable
    private fun RowScope.addPhotoButtonContent() {
        Text(stringResource(R.string.Add_Photo))
    }
}

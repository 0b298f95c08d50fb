/*
 * Holds ready-made composable lambdas for a point-of-interest section: each public slot wraps a
 * private composable that draws a localized text label or an icon with no content description.
 * Callers hand these slots to Compose slot parameters. Only the try-again slot has a RowScope
 * receiver, which suits a button body. The map picker icon differs from the others because it
 * comes from a drawable resource.
 */
package app.group

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixrivik.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close

internal object GroupPoiSectionComposables {
    val mapPickerIconSlot: @Composable () -> Unit = { mapPickerIconContent() }
    val allButtonSlot: @Composable () -> Unit = { allButtonContent() }
    val poiListIconSlot: @Composable () -> Unit = { poiListIconContent() }
    val tryAgainButtonSlot: @Composable RowScope.() -> Unit = { tryAgainButtonContent() }
    val poiIconSlot: @Composable () -> Unit = { poiIconContent() }

    @Composable
    private fun allButtonContent() {
        Text(stringResource(R.string.All))
    }

    @Composable
    private fun poiListIconContent() {
        // Uses the same Close vector as the POI icon slot.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
        )
    }

    @Composable
    private fun poiIconContent() {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
        )
    }

    @Composable
    private fun RowScope.tryAgainButtonContent() {
        Text(stringResource(R.string.Try_again))
    }

    @Composable
    private fun mapPickerIconContent() {
        // Loads a drawable resource through painterResource instead of a vector from Icons.
        Icon(
            painter = painterResource(R.drawable.map_picker_icon),
            contentDescription = null,
            // Tinted with a colour taken from the theme's colour scheme.
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}

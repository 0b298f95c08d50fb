/*
 * Builds the round-trip settings sheet: a title over a direction picker and an index picker,
 * stacked in portrait and side by side in landscape. It keeps no state of its own. Both current
 * values arrive as parameters, and every change goes out through one callback that carries the
 * full pair, so the caller must store it and recompose for a pick to show.
 */
package app.routeplanner.compose

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrivik.R
import com.ixrivik.ui.routeplanner.RoundTripSettings.Direction

@Composable
fun RoundTripSettingsSheet(
    index: Int,
    direction: Direction,
    onSelectedChange: (selected: Int, direction: Direction) -> Unit,
) {
    // Landscape lays the pickers out side by side with wider spacing
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // The same spacing feeds spacedBy below, so it sets the gap between the pickers in whichever
    // container is used.
    val itemSpacing = if (isLandscape) 24.dp else 16.dp
    val itemArrangement = Arrangement.spacedBy(itemSpacing)

    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            stringResource(R.string.Direction_Duration),
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(modifier = Modifier.height(16.dp))
        if (isLandscape) {
            Row(
                horizontalArrangement = itemArrangement,
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each picker reports only its own value, and the lambda pairs it with the
                // unchanged other value; for example, a new direction goes out with the current
                // index.
                DirectionPicker(
                    selected = direction,
                    onSelectedChange = { dir -> onSelectedChange(index, dir) },
                )
                IndexPicker(
                    index = index,
                    onSelectedChange = { i -> onSelectedChange(i, direction) },
                )
            }
        } else {
            Column(
                verticalArrangement = itemArrangement,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth(),
            ) {
                DirectionPicker(
                    selected = direction,
                    onSelectedChange = { dir -> onSelectedChange(index, dir) },
                )
                // In portrait this spacer sits between two 16dp spacedBy gaps, so the pickers end
                // up 16 + 4 + 16 = 36dp apart.
                Spacer(modifier = Modifier.height(4.dp))
                IndexPicker(
                    index = index,
                    onSelectedChange = { i -> onSelectedChange(i, direction) },
                )
                // This leaves room under the index picker: the 16dp gap plus this 32dp gives 48dp.
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}

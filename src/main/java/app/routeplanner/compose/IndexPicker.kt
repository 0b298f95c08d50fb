package app.routeplanner.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Picks the roundtrip duration, 1 to 8 hours; [index] is the selected number of hours. */
@Composable
fun IndexPicker(
    index: Int,
    onSelectedChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        for (hours in 1..8) {
            FilterChip(
                selected = hours == index,
                onClick = { onSelectedChange(hours) },
                label = { Text("${hours}h") },
                modifier = Modifier.size(width = 40.dp, height = 32.dp),
            )
        }
    }
}

package app.routeplanner.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.routeplanner.PlannedRouteItem
import com.ixrivik.R

/** The user's planned routes; tapping one loads it into the planner. */
@Composable
fun PlannedRoutesSheet(routes: List<PlannedRouteItem>, onSelect: (id: String) -> Unit) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(stringResource(R.string.Planned_routes), style = MaterialTheme.typography.titleMedium)
        LazyColumn {
            items(routes, key = { it.id }) { route ->
                Column(
                    modifier = Modifier.fillMaxWidth().clickable { onSelect(route.id) }.padding(vertical = 12.dp),
                ) {
                    Text(route.title, style = MaterialTheme.typography.bodyLarge)
                    Text(route.distance, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

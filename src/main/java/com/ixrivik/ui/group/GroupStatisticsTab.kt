package com.ixrivik.ui.group

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.environment.RiserKitEnvironment
import app.format.getDisplayName
import com.ixrivik.R
import com.ixrivik.riserkit.network.webclient.GroupWebClient.GroupPeriod
import com.ixrivik.ui.group.GroupDetailViewModel.LeaderboardState
import com.ixrivik.ui.group.GroupDetailViewModel.StatisticsAction
import com.ixrivik.ui.group.GroupDetailViewModel.StatisticsState

/**
 * The group's leaderboard for the chosen period: period chips, then one row per rider by rank.
 * A row opens the rider's profile; on error the rider can load it again.
 */
@Composable
internal fun GroupStatisticsTab(
    statistics: StatisticsState,
    leaderboard: LeaderboardState,
    onStatisticsAction: (StatisticsAction) -> Unit,
    onUserClick: (Long) -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val unitFormatter = RiserKitEnvironment.current.getUnitFormatter()
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            GroupPeriod.entries.forEach { period ->
                FilterChip(
                    selected = period == statistics.period,
                    onClick = { onStatisticsAction(StatisticsAction.PeriodSelected(period)) },
                    label = { Text(stringResource(period.labelRes())) },
                )
            }
        }
        when {
            leaderboard.isLoading -> Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            leaderboard.error != null -> Column(
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(text = leaderboard.error, style = MaterialTheme.typography.bodyMedium)
                Button(onClick = onRefresh) { Text(stringResource(R.string.Try_again)) }
            }
            else -> LazyColumn {
                items(leaderboard.rankings, key = { it.user.id }) { ranking ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onUserClick(ranking.user.id) }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(text = ranking.rank.toString(), style = MaterialTheme.typography.titleMedium)
                        Text(
                            text = ranking.user.getDisplayName(),
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier.weight(1f),
                        )
                        Text(text = unitFormatter.formatDistance(ranking.distance), style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}

private fun GroupPeriod.labelRes(): Int = when (this) {
    GroupPeriod.Year -> R.string.Year
    GroupPeriod.Month -> R.string.Month
    GroupPeriod.AllTime -> R.string.All_time
}

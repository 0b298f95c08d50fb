package com.ixrivik.ui.group

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab as TabItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import app.datasource.GetawayMembership
import app.datasource.GetawayVisibility
import app.group.GroupDetailHeaderSingletons
import coil.compose.AsyncImage
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.GroupDetail
import com.ixrivik.ui.group.GroupDetailViewModel.HeaderAction
import com.ixrivik.ui.group.GroupDetailViewModel.Tab
import com.ixrivik.ui.group.GroupDetailViewModel.ViewerState
import groupui.coverHeight

/**
 * The group header over the detail content. It shrinks from expandedHeight to collapsedHeight as
 * collapseFraction goes from 0 to 1; the tab row stays at its bottom and the cover, title and note
 * slide out above it.
 */
@Composable
internal fun GroupDetailHeader(
    maxWidth: Dp,
    detail: GroupDetail,
    avatarUrls: List<String>,
    selectedTab: Tab,
    onTabSelected: (Tab) -> Unit,
    viewerState: ViewerState,
    onHeaderAction: (HeaderAction) -> Unit,
    collapseFraction: Float,
    onBack: () -> Unit,
    headerMeasurement: HeaderMeasurement,
    expandedHeight: Dp,
    collapsedHeight: Dp,
    topInset: Dp,
    modifier: Modifier = Modifier,
) {
    val height = lerp(expandedHeight, collapsedHeight, collapseFraction)
    // Only the owner sees the admin tab.
    val tabs = Tab.entries.filter { it != Tab.Admin || viewerState.membership == GetawayMembership.Owner }
    var showFullNote by rememberSaveable { mutableStateOf(false) }
    Box(
        modifier = modifier
            .height(height)
            .clipToBounds()
            .background(MaterialTheme.colorScheme.surface),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = height - expandedHeight)
                .alpha(1f - collapseFraction),
        ) {
            AsyncImage(
                model = detail.coverPhotoUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(coverHeight(maxWidth)).background(MaterialTheme.colorScheme.surfaceVariant),
                contentScale = ContentScale.Crop,
            )
            Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp)) {
                Text(
                    text = detail.title ?: stringResource(R.string.Groups),
                    style = MaterialTheme.typography.headlineSmall,
                    modifier = Modifier.height(headerMeasurement.metrics.titleHeight),
                )
                val note = detail.note
                if (!note.isNullOrBlank()) {
                    Text(
                        text = note,
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = HEADER_NOTE_MAX_LINES,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(top = 8.dp).height(headerMeasurement.metrics.noteHeight),
                    )
                    if (headerMeasurement.metrics.hasOverflow) {
                        TextButton(
                            onClick = { showFullNote = true },
                            modifier = Modifier.height(24.dp),
                            content = GroupDetailHeaderSingletons.showMoreLambda,
                        )
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp).height(40.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    PrivacyLabel(detail.mappedPrivacy ?: GetawayVisibility.Unknown)
                    OverlappingAvatarRow(avatarUrls)
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                        when (viewerState.membership) {
                            null, GetawayMembership.None -> Button(onClick = { onHeaderAction(HeaderAction.Join) }) {
                                Text(stringResource(R.string.Join))
                            }
                            GetawayMembership.Owner -> Unit
                            else -> OutlinedButton(onClick = { onHeaderAction(HeaderAction.Leave) }) {
                                Text(stringResource(R.string.Leave))
                            }
                        }
                    }
                }
            }
        }
        ScrollableTabRow(
            selectedTabIndex = tabs.indexOf(selectedTab).coerceAtLeast(0),
            modifier = Modifier.fillMaxWidth().height(48.dp).align(Alignment.BottomCenter),
            edgePadding = 16.dp,
        ) {
            tabs.forEach { tab ->
                TabItem(
                    selected = tab == selectedTab,
                    onClick = { onTabSelected(tab) },
                    text = { Text(stringResource(tab.labelRes())) },
                )
            }
        }
        BackButtonOverlay(
            onBack = onBack,
            modifier = Modifier.padding(start = 8.dp, top = topInset + 8.dp),
            tint = MaterialTheme.colorScheme.surface,
        )
    }
    if (showFullNote) {
        AlertDialog(
            onDismissRequest = { showFullNote = false },
            confirmButton = {
                TextButton(onClick = { showFullNote = false }, content = GroupDetailHeaderSingletons.closeLambda)
            },
            text = { Text(detail.note.orEmpty(), style = MaterialTheme.typography.bodyMedium) },
        )
    }
}

private fun Tab.labelRes(): Int = when (this) {
    Tab.Posts -> R.string.Posts
    Tab.Statistics -> R.string.Statistics
    Tab.Members -> R.string.Members
    Tab.Share -> R.string.Share
    Tab.POI -> R.string.POI
    Tab.Admin -> R.string.Admin
}

/*
 * Builds the groups overview screen: a top bar with My Groups and Discover tabs that can switch
 * into a search field, and a body showing the invites-and-groups list, a paged discover list or
 * paged search results. GroupOverviewScreen measures the available width once, and at 600.dp or
 * more the top bar becomes a single row and the lists become an adaptive grid. Data arrives as a
 * UiState plus two paging flows, and every user action leaves through a callback. Each list first
 * checks its loading, error and empty cases when it has no items, and only then hands rows to
 * GroupOverviewCollection, which picks a grid or a column.
 */
package com.ixrivik.ui.group

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil3.compose.AsyncImage
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.GroupDetail
import com.ixrivik.riserkit.model.mapping.GroupLocation
import com.ixrivik.ui.group.GroupOverviewViewModel.GroupListState
import com.ixrivik.ui.group.GroupOverviewViewModel.InviteAction
import com.ixrivik.ui.group.GroupOverviewViewModel.SearchState
import com.ixrivik.ui.group.GroupOverviewViewModel.UiState
import app.ui.avatar.paddingOf
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import app.ui.social.SocialCardContainer
import timber.log.Timber

/**
 * Width at which the screen counts as wide; isDpAtLeast and isWidthAtLeast use it as their default
 * minimum, and nothing in this file uses it to cap content width.
 */
private val ContentMaxWidth = 600.dp
/**
 * Minimum cell width for the adaptive grid; at 600.dp two cells fit with the 12.dp gap (280 + 12 +
 * 280 = 572), while three need 864.dp.
 */
private val CardMinWidth = 280.dp
/**
 * Used only as the horizontal gap between grid cells, not as padding inside a card.
 */
private val CardPadding = 12.dp
/**
 * Upper width limit for the tab row when the wide top bar centres it.
 */
private val PanelWidth = 320.dp
/**
 * Height of the separator Spacer between invites and groups in the single-column layout; in the
 * grid the separator gets zero height.
 */
private val ItemSpacing = 8.dp

/**
 * Fixed sample state with one invite and three groups, so buildListItems turns it into five rows:
 * invite, separator, then three groups. The third group's location name is the literal text
 * "Worldwide", which the card shows as is rather than using the localized fallback.
 */
internal fun previewGroupsState(): GroupListState = GroupListState(
    isLoading = false,
    invites = listOf(
        GroupDetail(
            id = 10L,
            title = "Dolomites Weekenders",
            membersCount = 37,
            location = GroupLocation(name = "Bolzano")
        )
    ),
    groups = listOf(
        GroupDetail(
            id = 1L,
            title = "Alpine Riders",
            membersCount = 214,
            location = GroupLocation(name = "Innsbruck")
        ),
        GroupDetail(
            id = 2L,
            title = "Weekend Climbers",
            membersCount = 98,
            location = GroupLocation(name = "Salzburg")
        ),
        GroupDetail(
            id = 3L,
            title = "Gravel Escape",
            membersCount = 56,
            location = GroupLocation(name = "Worldwide")
        )
    )
)

/**
 * Flattens invites and groups into one row list, invites first. A separator is added only when
 * both lists are non-empty, so a screen with only invites or only groups has no break row. For
 * example, 1 invite and 3 groups give Invite, Separator, Group, Group, Group.
 */
internal fun buildListItems(
    invites: List<GroupDetail>,
    groups: List<GroupDetail>
): List<ListItem> {
    // Pre-sizes the list to its exact final length: 1 invite + 3 groups + 1 separator = 5, while 0
    // invites + 3 groups = 3.
    val capacity = invites.size + groups.size + if (invites.isNotEmpty() && groups.isNotEmpty()) 1 else 0
    return buildList(capacity) {
        invites.forEach { add(ListItem.Invite(it)) }
        // The same condition as the capacity line; the two must stay in step or the pre-sized
        // capacity no longer matches the list.
        if (invites.isNotEmpty() && groups.isNotEmpty()) add(ListItem.Separator)
        groups.forEach { add(ListItem.Group(it)) }
    }
}

/**
 * The create-group button is shown only here: on the My Groups tab with search closed. On
 * Discover, or while searching on any tab, this is false.
 */
internal fun isMyGroupsTabActive(selectedTab: GroupOverviewViewModel.Tab, isSearchActive: Boolean): Boolean {
    return selectedTab == GroupOverviewViewModel.Tab.MyGroups && !isSearchActive
}

/**
 * Inclusive comparison, so exactly 600.dp already counts as wide.
 */
internal fun isDpAtLeast(current: Dp, minimum: Dp = ContentMaxWidth): Boolean {
    return current >= minimum
}

/**
 * Same check as isDpAtLeast with the same default; the screen uses one for the body layout and the
 * other for the top bar, so both switch at the same width.
 */
internal fun isWidthAtLeast(width: Dp, minimum: Dp = ContentMaxWidth): Boolean {
    return isDpAtLeast(width, minimum)
}

/**
 * Top-level screen. Search mode overrides the tabs: while search is active, the body shows search
 * results whatever tab is selected, and the top bar shows the search field. All state comes from
 * the arguments, and all changes go back through callbacks.
 */
@Composable
fun GroupOverviewScreen(
    state: UiState,
    discoverGroups: Flow<PagingData<GroupDetail>>,
    searchResults: Flow<PagingData<GroupDetail>>,
    onBack: () -> Unit,
    onTabSelected: (GroupOverviewViewModel.Tab) -> Unit,
    onRetryMyGroups: () -> Unit,
    onGroupClick: (Long) -> Unit,
    onInviteAction: (Long, InviteAction) -> Unit,
    onSearchClick: () -> Unit,
    onCloseSearch: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onCreateGroup: () -> Unit,
) {
    // BoxWithConstraints supplies maxWidth, so the wide or narrow choice follows the space this
    // screen is given rather than the whole display.
    BoxWithConstraints {
        val isWide = isDpAtLeast(maxWidth)
        // Search results are collected on every composition, even while search is closed, so the
        // same paged items stay in place across opening and closing search. The discover flow, by
        // contrast, is collected only inside the Discover branch below.
        val searchItems = searchResults.collectAsLazyPagingItems()
        // Intercepts system back only while search is active, so back closes search first. When
        // search is closed the handler is disabled and back passes on; onBack is not wired to it
        // here.
        BackHandler(enabled = state.searchState.isActive) { onCloseSearch() }
        Scaffold(
            topBar = {
                GroupOverviewTopBar(
                    selectedTab = state.selectedTab,
                    search = state.searchState,
                    isWide = isWidthAtLeast(maxWidth),
                    onBack = onBack,
                    onSearchClick = onSearchClick,
                    onCloseSearch = onCloseSearch,
                    onQueryChange = onSearchQueryChange,
                    onTabSelected = onTabSelected,
                )
            },
            floatingActionButton = {
                if (isMyGroupsTabActive(state.selectedTab, state.searchState.isActive)) {
                    // The button has no icon description; the visible Create_Group text labels it.
                    ExtendedFloatingActionButton(
                        text = { Text(stringResource(R.string.Create_Group)) },
                        icon = { Icon(Icons.Default.Add, contentDescription = null) },
                        onClick = onCreateGroup,
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary,
                    )
                }
            },
        ) { contentPadding ->
            if (state.searchState.isActive) {
                // Paged search results get the wide flag and padding but no invite handling,
                // because search rows are plain group cards.
                SearchGroupListContent(searchItems, state.searchState, isWide, contentPadding, onGroupClick)
            } else {
                // The when is an expression over the Tab enum, so adding a tab entry will not
                // compile until a branch is added here.
                when (state.selectedTab) {
                    GroupOverviewViewModel.Tab.MyGroups -> MyGroupsListContent(
                        state = state.myGroupsState,
                        isWide = isWide,
                        contentPadding = contentPadding,
                        onRetry = onRetryMyGroups,
                        onGroupClick = onGroupClick,
                        onInviteAction = onInviteAction,
                        emptyContent = { EmptyMyGroupsState(onCreateGroup) },
                    )

                    // Collecting inside this branch ties the discover collector to the Discover
                    // tab being composed; switching to My Groups drops it from composition.
                    GroupOverviewViewModel.Tab.Discover -> DiscoverGroupListContent(
                        groups = discoverGroups.collectAsLazyPagingItems(),
                        isWide = isWide,
                        contentPadding = contentPadding,
                        onGroupClick = onGroupClick,
                        emptyContent = { EmptyDiscoverState() },
                    )
                }
            }
        }
    }
}

/**
 * Chooses the top bar layout. In the wide layout the back button sits outside the animated part,
 * and onBack is not passed down, so only one back button appears. In the narrow layout onBack goes
 * into the app bar's navigation slot instead.
 */
@Composable
private fun GroupOverviewTopBar(
    selectedTab: GroupOverviewViewModel.Tab,
    search: SearchState,
    isWide: Boolean,
    onBack: () -> Unit,
    onSearchClick: () -> Unit,
    onCloseSearch: () -> Unit,
    onQueryChange: (String) -> Unit,
    onTabSelected: (GroupOverviewViewModel.Tab) -> Unit,
) {
    // In the wide layout a single Row applies the status-bar padding, which is why the wide search
    // bar skips its own.
    if (isWide) {
        Surface {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                // weight(1f) gives the animated part all the width left after the back button and
                // spacing.
                GroupOverviewTopBarAnimatedContent(
                    selectedTab = selectedTab,
                    search = search,
                    isWide = true,
                    onSearchClick = onSearchClick,
                    onCloseSearch = onCloseSearch,
                    onQueryChange = onQueryChange,
                    onTabSelected = onTabSelected,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    } else {
        // The narrow layout paints the surface colour itself because there is no wrapping Surface
        // here.
        GroupOverviewTopBarAnimatedContent(
            selectedTab = selectedTab,
            search = search,
            isWide = false,
            onSearchClick = onSearchClick,
            onCloseSearch = onCloseSearch,
            onQueryChange = onQueryChange,
            onTabSelected = onTabSelected,
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface),
            onBack = onBack,
        )
    }
}

/**
 * Animates between the search field and the tab header, keyed only on search.isActive. Changing
 * the query or the tab does not replay the transition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GroupOverviewTopBarAnimatedContent(
    selectedTab: GroupOverviewViewModel.Tab,
    search: SearchState,
    isWide: Boolean,
    onSearchClick: () -> Unit,
    onCloseSearch: () -> Unit,
    onQueryChange: (String) -> Unit,
    onTabSelected: (GroupOverviewViewModel.Tab) -> Unit,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
) {
    // Incoming content starts one fifth of its height below and fades in; outgoing content fades
    // while moving up one sixth of its height. For a 60px bar that is 12px in and 10px out. clip =
    // false lets both draw beyond the bounds while the size animates.
    AnimatedContent(
        targetState = search.isActive,
        modifier = modifier,
        transitionSpec = {
            (fadeIn() + slideInVertically { it / 5 }) togetherWith
                (fadeOut() + slideOutVertically { -it / 6 }) using
                SizeTransform(clip = false)
        },
        label = "groupOverviewTopBar",
    ) { isSearchActive ->
        if (isSearchActive) {
            // Receives the isWide flag so the search bar can skip status-bar padding when the wide
            // outer row already applied it.
            GroupOverviewSearchTopBar(search.query, isWide, onQueryChange, onCloseSearch)
        } else if (isWide) {
            // The wide header row has no title; the tabs fill the centre and the search icon sits
            // at the end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    // The weighted Box centres the tab row, and widthIn caps it at PanelWidth, so
                    // on very wide screens the tabs stay at most 320.dp wide.
                    GroupOverviewTabs(selectedTab, onTabSelected, Modifier.widthIn(max = PanelWidth))
                }
                IconButton(onClick = onSearchClick) {
                    Icon(Icons.Default.Search, contentDescription = null)
                }
            }
        } else {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The narrow header stacks a centred app bar with title, back and search above a
                // full-width tab row.
                CenterAlignedTopAppBar(
                    title = { Text(stringResource(R.string.Groups)) },
                    navigationIcon = {
                        if (onBack != null) {
                            IconButton(onClick = onBack) {
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                            }
                        }
                    },
                    actions = {
                        IconButton(onClick = onSearchClick) {
                            Icon(Icons.Default.Search, contentDescription = null)
                        }
                    },
                )
                // Without a modifier the tab row takes its default width inside the full-width
                // Column.
                GroupOverviewTabs(selectedTab, onTabSelected)
            }
        }
    }
}

/**
 * Search field plus cancel button. It requests keyboard focus as soon as it is composed, and the
 * query is fully controlled by the caller through query and onQueryChange.
 */
@Composable
private fun GroupOverviewSearchTopBar(
    query: String,
    isWide: Boolean,
    onQueryChange: (String) -> Unit,
    onClose: () -> Unit,
) {
    // The FocusRequester is remembered, so it survives recomposition while the search bar stays
    // composed.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Keyed on Unit, this runs once each time the search bar enters composition, which happens
    // each time search opens, so the field gets focus on every open.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // The wide variant relies on the outer row for status-bar padding and horizontal spacing; the
    // narrow one is the top of the screen and must add both.
    val rowModifier = if (isWide) {
        Modifier.fillMaxWidth()
    } else {
        Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 12.dp, vertical = 8.dp)
    }
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Surface(
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(28.dp),
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.9f),
            tonalElevation = 2.dp,
            shadowElevation = 0.dp,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Default.Search,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // Every keystroke goes straight to onQueryChange; nothing here debounces it. The
                // IME Search action only clears focus and does not submit anything.
                BasicTextField(
                    value = query,
                    onValueChange = onQueryChange,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(focusRequester),
                    textStyle = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() }),
                    singleLine = true,
                    cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                    decorationBox = { innerTextField ->
                        Box(contentAlignment = Alignment.CenterStart) {
                            // isBlank also treats a whitespace-only query as empty, so "   " still
                            // shows the placeholder behind the cursor.
                            if (query.isBlank()) {
                                Text(
                                    text = stringResource(R.string.Search),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyLarge,
                                )
                            }
                            innerTextField()
                        }
                    },
                )
                // Uses the same blank test as the placeholder: whitespace alone neither shows the
                // clear button nor hides the placeholder.
                if (!query.isBlank()) {
                    IconButton(
                        onClick = { onQueryChange("") },
                        modifier = Modifier.size(20.dp),
                    ) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
            }
        }
        // Focus is cleared before onClose, while this field is still composed; closing search
        // removes it from composition.
        TextButton(
            onClick = {
                focusManager.clearFocus()
                onClose()
            }
        ) {
            Text(stringResource(R.string.Cancel))
        }
    }
}

/**
 * Tab row driven by enum order. The selected index is the enum ordinal, and the tabs are emitted
 * in entries order, so index and ordinal always match.
 */
@Composable
private fun GroupOverviewTabs(
    selectedTab: GroupOverviewViewModel.Tab,
    onTabSelected: (GroupOverviewViewModel.Tab) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Reordering the enum entries reorders the tabs and their indices together, because both come
    // from the same enum.
    TabRow(
        selectedTabIndex = selectedTab.ordinal,
        modifier = modifier,
    ) {
        // The when maps each entry to its title and is exhaustive, so a new Tab entry needs a
        // title here before the code compiles.
        GroupOverviewViewModel.Tab.entries.forEach { tab ->
            val titleRes = when (tab) {
                GroupOverviewViewModel.Tab.MyGroups -> R.string.My_Groups
                GroupOverviewViewModel.Tab.Discover -> R.string.Discover
            }
            Tab(
                selected = tab == selectedTab,
                onClick = { onTabSelected(tab) },
                text = { Text(stringResource(titleRes)) },
            )
        }
    }
}

/**
 * Picks among three states from the query: a prompt when the trimmed query is blank, a spinner
 * while the trimmed query differs from debouncedQuery, and otherwise the paged results shown like
 * the discover list.
 */
@Composable
private fun SearchGroupListContent(
    results: LazyPagingItems<GroupDetail>,
    search: SearchState,
    isWide: Boolean,
    contentPadding: PaddingValues,
    onGroupClick: (Long) -> Unit,
) {
    // Trimming means "  hike " and "hike" count as the same query, both for the blank check and
    // for the comparison with debouncedQuery.
    val trimmedQuery = search.query.trim()
    // A blank query shows the search prompt and does not render results, whatever the paged items
    // hold.
    if (trimmedQuery.isBlank()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            contentAlignment = Alignment.Center,
        ) {
            EmptySearchState()
        }
        return
    }
    // The query has changed but the search for it has not been submitted yet
    if (trimmedQuery != search.debouncedQuery) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
        return
    }
    // Only reached once the trimmed query equals debouncedQuery, so the results on screen belong
    // to the query in the field; an empty result shows EmptySearchResultsState.
    DiscoverGroupListContent(
        groups = results,
        isWide = isWide,
        contentPadding = contentPadding,
        onGroupClick = onGroupClick,
        emptyContent = { EmptySearchResultsState() },
    )
}

/**
 * Renders paged groups. Full-screen loading, error and empty views appear only while the snapshot
 * has no items, so a refresh over existing items keeps the list visible. Once items exist, append
 * loading or append errors show as a footer row.
 */
@Composable
private fun DiscoverGroupListContent(
    groups: LazyPagingItems<GroupDetail>,
    isWide: Boolean,
    contentPadding: PaddingValues,
    onGroupClick: (Long) -> Unit,
    emptyContent: @Composable () -> Unit,
) {
    // The refresh state drives the full-screen views; the append state is checked only inside the
    // footer.
    val refreshState = groups.loadState.refresh
    // itemSnapshotList reads the loaded items without signalling access to Paging, so reading it
    // here for the count and keys does not trigger page loads.
    val snapshot = groups.itemSnapshotList
    val itemCount = snapshot.size
    // Each branch needs itemCount == 0. For example, a refresh error while 20 items are loaded
    // falls through to the list rather than replacing it.
    if (refreshState is LoadState.Loading && itemCount == 0) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    } else if (refreshState is LoadState.Error && itemCount == 0) {
        // Runs during composition, so it logs again whenever this branch recomposes with the
        // error.
        Timber.e(refreshState.error)
        val message = refreshState.error.localizedMessage ?: "Unknown error"
        ErrorState(message, contentPadding, groups::retry)
    } else if (refreshState is LoadState.NotLoading && itemCount == 0) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            contentAlignment = Alignment.Center,
        ) {
            // Reached only when refresh has finished with zero items, so callers decide what an
            // empty result looks like.
            emptyContent()
        }
    } else {
        // Keys come from the snapshot, so a null placeholder falls back to its index as key. Rows
        // come from groups[index], which tells Paging the position was read and can start the next
        // page; null rows render nothing.
        GroupOverviewCollection(
            isWide = isWide,
            contentPadding = contentPadding,
            itemCount = itemCount,
            key = { index -> snapshot[index]?.id ?: index },
            itemContent = { index ->
                val group = groups[index]
                if (group != null) {
                    // Search and discover both use this plain clickable card, which passes the
                    // group id to onGroupClick.
                    GroupOverviewCard(
                        detail = group,
                        onClick = { onGroupClick(group.id) },
                    )
                }
            },
            footer = {
                if (groups.loadState.append is LoadState.Loading) {
                    // A spinner row after the items while the next page loads.
                    fullWidthItem {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }
                if (groups.loadState.append is LoadState.Error) {
                    // Append errors show inline with a retry, while the items already loaded stay
                    // visible above.
                    fullWidthItem { ErrorStateInline(onRetry = groups::retry) }
                }
            },
        )
    }
}

/**
 * Shared list body. In the wide layout it is an adaptive grid whose cells are at least
 * CardMinWidth; otherwise it is a single LazyColumn. header runs before the items and footer
 * after, in both layouts, each given a GroupOverviewAppendScopeImpl built around the current lazy
 * scope. span applies only to the grid.
 */
@Composable
private fun GroupOverviewCollection(
    isWide: Boolean,
    contentPadding: PaddingValues,
    itemCount: Int,
    key: (Int) -> Any,
    span: LazyGridItemSpanScope.(Int) -> GridItemSpan? = { null },
    header: GroupOverviewAppendScope.() -> Unit = {},
    itemContent: @Composable (Int) -> Unit,
    footer: GroupOverviewAppendScope.() -> Unit = {},
) {
    // Both branches use the same outer padding, bottom content padding and 12.dp vertical gap, so
    // switching layouts changes only the columns.
    if (isWide) {
        // Adaptive columns fit as many cells of at least 280.dp as the width allows, with
        // CardPadding between them; at 600.dp that is two.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(CardMinWidth),
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            contentPadding = paddingOf(bottom = 100.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(CardPadding),
        ) {
            // Runs inside the lazy scope, so header items are emitted before the counted items and
            // take part in scrolling.
            header(GroupOverviewAppendScopeImpl(this))
            // A null span falls back to one cell, so only rows the caller marks, such as the
            // separator, get a wider span.
            items(
                count = itemCount,
                key = key,
                span = { index -> span(index) ?: GridItemSpan(1) },
            ) { index ->
                itemContent(index)
            }
            // Footer items are appended after all counted items, so paging spinners and errors
            // always sit at the end.
            footer(GroupOverviewAppendScopeImpl(this))
        }
    } else {
        // The single-column branch ignores span, because every row is already full width.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            contentPadding = paddingOf(bottom = 100.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Same header order as the grid, so the error banner and invites title come before the
            // first row in both layouts.
            header(GroupOverviewAppendScopeImpl(this))
            // The same key lambda is used in both layouts, so keys must be unique among the
            // counted rows either way.
            items(
                count = itemCount,
                key = key,
            ) { index ->
                itemContent(index)
            }
            // Footer lambdas emit the same items here as in the grid.
            footer(GroupOverviewAppendScopeImpl(this))
        }
    }
}

/**
 * Shows invites and joined groups from GroupListState. With no rows it shows a spinner while
 * loading, then an error view, then the caller's empty view, in that priority order. With rows it
 * lists invites, a separator and groups, and an error with rows becomes an inline banner above the
 * list.
 */
@Composable
internal fun MyGroupsListContent(
    state: GroupListState,
    isWide: Boolean,
    contentPadding: PaddingValues,
    onRetry: () -> Unit,
    onGroupClick: (Long) -> Unit,
    onInviteAction: (Long, InviteAction) -> Unit,
    emptyContent: @Composable () -> Unit,
) {
    // True when either list has entries; for example, one invite and no groups counts as having
    // items.
    val hasItems = !(state.invites.isEmpty() && state.groups.isEmpty())
    // Rebuilt only when either list changes, so keys, spans and rows below all read the same item
    // list.
    val items = remember(state.invites, state.groups) {
        buildListItems(state.invites, state.groups)
    }
    // Loading wins over an error: with isLoading set and errorMessage present but no rows, the
    // spinner shows.
    if (state.isLoading && !hasItems) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    } else if (state.errorMessage != null && !hasItems) {
        // Logs during composition, so it repeats whenever this branch recomposes.
        Timber.e(state.errorMessage)
        ErrorState(state.errorMessage, contentPadding, onRetry)
    } else if (!hasItems) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            contentAlignment = Alignment.Center,
        ) {
            emptyContent()
        }
    } else {
        // With invites [10] and groups [1, 2], the rows are Invite(10), Separator, Group(1),
        // Group(2), with keys "invite-10", "group-section-break", "group-1" and "group-2".
        GroupOverviewCollection(
            isWide = isWide,
            contentPadding = contentPadding,
            itemCount = items.size,
            key = { index -> groupItemKey(items, index) },
            span = { index ->
                if (items[index] == ListItem.Separator) GridItemSpan(maxLineSpan) else null
            },
            header = {
                if (state.errorMessage != null) {
                    // A stale list stays visible with this banner above it when a reload fails.
                    fullWidthItem { ErrorStateInline(onRetry = onRetry) }
                }
                if (state.invites.isNotEmpty()) {
                    // The invites title appears only when there are invites; groups get no section
                    // title.
                    fullWidthItem { GroupOverviewSectionHeader(stringResource(R.string.Invites)) }
                }
            },
            itemContent = { index ->
                when (val item = items[index]) {
                    is ListItem.Invite -> InviteOverviewCard(
                        modifier = Modifier,
                        detail = item.group,
                        pendingAction = state.pendingInviteActions[item.group.id],
                        onInviteAction = onInviteAction,
                    )

                    is ListItem.Group -> GroupOverviewCard(
                        modifier = Modifier,
                        detail = item.group,
                        onClick = { onGroupClick(item.group.id) },
                    )

                    // In the grid the separator spans the whole line and has zero height, so
                    // groups start on a new row. In the column it adds 8.dp on top of the 12.dp
                    // gaps around it.
                    ListItem.Separator -> Spacer(
                        modifier = Modifier.height(if (isWide) 0.dp else ItemSpacing)
                    )
                }
            },
        )
    }
}

/**
 * Invites and groups use different key prefixes, so the same id in both lists still gives two
 * distinct keys. The separator key is fixed because at most one separator exists.
 */
private fun groupItemKey(items: List<ListItem>, index: Int): Any = when (val item = items[index]) {
    is ListItem.Invite -> "invite-${item.group.id}"
    is ListItem.Group -> "group-${item.group.id}"
    // Cannot clash with a "group-" key, because those end in a numeric id and this ends in
    // letters.
    ListItem.Separator -> "group-section-break"
}

/**
 * Empty My Groups view with its own create button, giving a second route to onCreateGroup besides
 * the floating button.
 */
@Composable
private fun EmptyMyGroupsState(onCreateGroup: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            Icons.Default.Person,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            text = stringResource(R.string.No_groups_to_display),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        Button(
            onClick = onCreateGroup,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.Create_Group))
        }
    }
}

/**
 * Prompt shown while the trimmed query is blank; it reuses the Search label and icon.
 */
@Composable
private fun EmptySearchState() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            Icons.Default.Search,
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            text = stringResource(R.string.Search),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Shown when a submitted search finishes with zero results.
 */
@Composable
internal fun EmptySearchResultsState() {
    Text(
        text = stringResource(R.string.No_groups_to_display),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Shown when the discover refresh finishes with zero groups.
 */
@Composable
internal fun EmptyDiscoverState() {
    Text(
        text = stringResource(R.string.No_groups_to_display),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Full-screen error with a retry button. The text is the generic Unexpected_Error string; the
 * message argument is not rendered.
 */
@Composable
private fun ErrorState(
    message: String,
    contentPadding: PaddingValues,
    onRetry: () -> Unit,
) {
    // spacedBy with CenterVertically both spaces the items 12.dp apart and centres the pair
    // vertically in the full-height column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.Unexpected_Error),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        Button(onClick = onRetry) { Text(stringResource(R.string.Try_Again)) }
    }
}

/**
 * Compact error row for use inside a list, coloured with the theme's error colour, with its own
 * retry.
 */
@Composable
private fun ErrorStateInline(onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.Unexpected_Error),
            color = MaterialTheme.colorScheme.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        Button(onClick = onRetry) { Text(stringResource(R.string.Try_Again)) }
    }
}

/**
 * Group summary card: avatar, title, location and member count, plus an optional trailing slot. A
 * missing count shows 0, a missing or blank location shows the Worldwide string, and a missing
 * title shows an empty line.
 */
@Composable
private fun GroupOverviewCard(
    modifier: Modifier = Modifier,
    detail: GroupDetail,
    onClick: (() -> Unit)?,
    content: (@Composable () -> Unit)? = null,
) {
    // A null membersCount shows as 0 rather than hiding the line.
    val memberCount = detail.membersCount ?: 0
    // Formats with the default locale's digit grouping, for example 12345 as "12,345" in an
    // English locale, and is recomputed only when the count changes.
    val memberCountText = remember(memberCount) {
        NumberFormat.getIntegerInstance().format(memberCount)
    }
    // The Members label is lowercased in the default locale so it reads as "214 members" after the
    // number.
    val localizedMembers = stringResource(id = R.string.Members).lowercase(Locale.getDefault())
    // takeIf drops blank names as well as null ones, so "" and "  " both fall back to the
    // Worldwide label.
    val location = detail.location?.name?.takeIf { it.isNotBlank() }
        ?: stringResource(id = R.string.Worldwide)

    // onClick is passed through as given; invite cards pass null and put their own buttons in the
    // content slot.
    SocialCardContainer(modifier.fillMaxWidth(), onClick) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The cover photo is used only when the profile URL is null; a blank profile URL is
            // kept and fails the check below, so the placeholder shows instead of the cover.
            val imageUrl = detail.profilePhotoUrl ?: detail.coverPhotoUrl
            if (!imageUrl.isNullOrBlank()) {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.surfaceVariant),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        Icons.Default.Person,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // One line with ellipsis, so long titles never push the member count down.
                Text(
                    text = detail.title ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                )
                Text(
                    text = location,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = "$memberCountText $localizedMembers",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // The trailing slot sits after the weighted text column, so it keeps its own width and
            // the text shrinks to make room.
            content?.invoke()
        }
    }
}

/**
 * Invite card: a non-clickable group card with decline and accept buttons. pendingAction marks the
 * request in flight; while it is set, both buttons are disabled and the matching one shows a
 * spinner.
 */
@Composable
private fun InviteOverviewCard(
    modifier: Modifier = Modifier,
    detail: GroupDetail,
    pendingAction: InviteAction?,
    onInviteAction: (Long, InviteAction) -> Unit,
) {
    // onClick is null here, so only the two buttons pass actions on, always with this invite's
    // group id.
    GroupOverviewCard(
        modifier = modifier,
        detail = detail,
        onClick = null,
        content = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With pendingAction = Accept, this button is disabled without a spinner while the
                // accept button spins; with null, both are enabled.
                InviteActionButton(
                    icon = Icons.Default.Close,
                    contentDescription = stringResource(R.string.Decline),
                    busy = pendingAction == InviteAction.Decline,
                    enabled = pendingAction == null,
                    containerColor = MaterialTheme.colorScheme.surfaceVariant,
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    onClick = { onInviteAction(detail.id, InviteAction.Decline) },
                )
                InviteActionButton(
                    icon = Icons.Default.Check,
                    contentDescription = stringResource(R.string.Accept),
                    busy = pendingAction == InviteAction.Accept,
                    enabled = pendingAction == null,
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                    onClick = { onInviteAction(detail.id, InviteAction.Accept) },
                )
            }
        },
    )
}

/**
 * Round 36.dp icon button that swaps its icon for a small spinner while busy. busy and enabled are
 * separate inputs, so a button can be disabled without spinning.
 */
@Composable
private fun InviteActionButton(
    icon: ImageVector,
    contentDescription: String,
    busy: Boolean,
    enabled: Boolean,
    containerColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
) {
    // Disabled colours are derived from the given ones, fading the container to half alpha and the
    // content to 0.7, so a disabled button keeps its hue.
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .size(36.dp)
            .clip(CircleShape),
        enabled = enabled,
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = containerColor.copy(alpha = 0.5f),
            disabledContentColor = contentColor.copy(alpha = 0.7f),
        ),
    ) {
        // The spinner uses the content colour at full alpha, even when the button is disabled.
        if (busy) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = contentColor,
                strokeWidth = 2.dp,
            )
        } else {
            Icon(icon, contentDescription = contentDescription)
        }
    }
}

/**
 * Semi-bold section title with a small horizontal inset, used above the invites.
 */
@Composable
internal fun GroupOverviewSectionHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 4.dp),
        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
    )
}

/*
 * Holds the group screen's composable slot contents as vals of one object, so each lambda is
 * created once when the object initializes and callers always get the same instance. Text slots
 * resolve string resources during composition, and no icon has a content description. Lambdas with
 * a RowScope receiver fit row-shaped slots such as button content, while the others fit plain
 * slots. Two private entries render MyGroupsListContent with previewGroupsState() and no-op
 * callbacks.
 */
package com.ixrivik.ui.group

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import com.ixrivik.R

// Composable lambdas shared by the group screen.
object GroupNativeActivitySingletons {

    /**
     * Delegates entirely to EmptyDiscoverState, passing no arguments.
     */
    val emptyStateContent: @Composable () -> Unit = { EmptyDiscoverState() }

    val navigationIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }

    val topIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Add, contentDescription = null)
    }

    val groupsIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Search, contentDescription = null)
    }

    val groupsTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.Groups))
    }

    /**
     * Draws the same auto-mirrored back arrow as navigationIcon, so it flips in right-to-left
     * layouts.
     */
    val accountIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }

    val pageIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Search, contentDescription = null)
    }

    /**
     * Draws a Close icon whose tint is read from the theme's onSurface color on each composition,
     * so it follows color scheme changes.
     */
    val createGroupAction: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }

    /**
     * The RowScope receiver lets this be passed where a button's row content is expected.
     */
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.Cancel))
    }

    val createGroupTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.Create_group))
    }

    val invitesTitle: @Composable () -> Unit = {
        GroupOverviewSectionHeader(title = stringResource(id = R.string.Invites))
    }

    private val emptySection: @Composable () -> Unit = { }
    /**
     * Evaluates to Unit and emits nothing, so it renders the same as emptySection.
     */
    private val emptySectionDeps: @Composable () -> Unit = { Unit }
    /**
     * Wide layout variant; every callback is a no-op, so clicks, retries and invite actions do
     * nothing here.
     */
    private val groupSection: @Composable () -> Unit = {
        MyGroupsListContent(
            state = previewGroupsState(),
            isWide = true,
            contentPadding = PaddingValues(0.dp),
            onRetry = {},
            onGroupClick = {},
            onInviteAction = { _, _ -> },
            emptyContent = emptySectionDeps,
        )
    }

    /**
     * Same as groupSection except for the narrow layout flag and emptySection as the empty slot.
     */
    private val groupListContent: @Composable () -> Unit = {
        MyGroupsListContent(
            state = previewGroupsState(),
            isWide = false,
            contentPadding = PaddingValues(0.dp),
            onRetry = {},
            onGroupClick = {},
            onInviteAction = { _, _ -> },
            emptyContent = emptySection,
        )
    }

    /**
     * Takes the full width with 16 dp padding on every side and centers an indeterminate spinner.
     */
    val loadingPlaceholder: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    }

    val tryAgainButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.Try_again))
    }

    val emptyPage: @Composable () -> Unit = { EmptySearchResultsState() }



    /**
     * Shows the same string as createGroupTitle, but with a RowScope receiver for button content.
     */
    val createGroupButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.Create_group))
    }

    /**
     * Produces the same output as tryAgainButton.
     */
    val tryAgainButtonB: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.Try_again))
    }
}

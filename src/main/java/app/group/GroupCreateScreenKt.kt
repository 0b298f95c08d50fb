/*
 * Builds the group-creation screen as a Scaffold with two parts: a top bar whose icon button fires
 * onCreate, and a body that is the shared group mutation form labelled with the create-group
 * string. The functions here keep no state and only pass values down. The caller supplies uiState
 * and both callbacks. Form edits go out through onAction, while creation is triggered from the top
 * bar.
 */
package app.group

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.PaddingValues
import com.ixrivik.R
import com.ixrivik.ui.group.GroupMutationAction
import com.ixrivik.ui.group.GroupMutationFormSection

@Composable
fun GroupCreateScreen(
    uiState: GroupMutationUiState,
    onCreate: () -> Unit,
    onAction: (GroupMutationAction) -> Unit
) {
    drawGroupCreateScreen(uiState, onCreate, onAction)
}

@Composable
private fun drawGroupCreateScreen(
    uiState: GroupMutationUiState,
    onCreate: () -> Unit,
    onAction: (GroupMutationAction) -> Unit
) {
    Scaffold(
        topBar = { drawTopBar(onCreate) },
        content = { paddingValues -> drawGroupCreateBody(uiState, onAction, paddingValues) }
    )
}

/**
 * The opt-in is required because Material3 marks TopAppBar as experimental; without it the call
 * produces an opt-in error or warning.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun drawTopBar(onCreate: () -> Unit) {
    // The callback is bound to the navigation icon slot of the top bar
    TopAppBar(
        title = GroupCreateComposables.titleLambda,
        navigationIcon = { drawCreateButton(onCreate) }
    )
}

@Composable
private fun drawCreateButton(onCreate: () -> Unit) {
    // The icon shown inside the button comes from a shared lambda held by GroupCreateComposables,
    // so this function only wires the click.
    IconButton(
        onClick = onCreate,
        content = GroupCreateComposables.navigationIconLambda
    )
}

@Composable
private fun drawGroupCreateBody(
    uiState: GroupMutationUiState,
    onAction: (GroupMutationAction) -> Unit,
    paddingValues: PaddingValues
) {
    // The modifier order matters. fillMaxWidth is applied first and the Scaffold padding second,
    // so the form spans the full width and then insets its content, keeping it clear of the top
    // bar.
    GroupMutationFormSection(
        uiState = uiState,
        submitLabel = stringResource(R.string.Create_group),
        onAction = onAction,
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddingValues)
    )
}

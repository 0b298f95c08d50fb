/*
 * Renders the group admin area as a full-width, avatar-padded column holding one save button. The
 * caller's mutation state and action callback are passed straight to the shared button, so the
 * button's state and clicks are handled by the caller.
 */
package app.group

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.avatar.withAvatarPadding
import com.ixrivik.R
import com.ixrivik.ui.group.GroupMutationAction
import com.ixrivik.ui.group.GroupMutationButtons

@Composable
fun GroupAdminSection(
    uiState: GroupMutationUiState,
    onAction: (GroupMutationAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, and full width and avatar padding are applied after it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .withAvatarPadding(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The label is read from string resources when this composes.
        GroupMutationButtons.SaveButton(
            uiState = uiState,
            label = stringResource(R.string.Save),
            onAction = onAction,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

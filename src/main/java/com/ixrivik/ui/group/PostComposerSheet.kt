package com.ixrivik.ui.group

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.group.GroupCreatePostingSheetComposables
import com.ixrivik.R
import com.ixrivik.ui.group.GroupDetailViewModel.PostComposerAction
import com.ixrivik.ui.group.GroupDetailViewModel.PostComposerState

/**
 * The sheet in which a member writes a new posting for the group. Sending needs a signed-in user
 * and some text, and is blocked while a posting is being sent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PostComposerSheet(
    state: PostComposerState,
    currentUserId: Long?,
    onAction: (PostComposerAction) -> Unit,
) {
    var text by rememberSaveable { mutableStateOf("") }
    ModalBottomSheet(onDismissRequest = { onAction(PostComposerAction.Close) }) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(
                    onClick = { onAction(PostComposerAction.Close) },
                    content = GroupCreatePostingSheetComposables.closeIconSlot,
                )
                Text(stringResource(R.string.New_posting), style = MaterialTheme.typography.titleMedium)
            }
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier.fillMaxWidth().height(160.dp),
                enabled = !state.isSubmitting,
                placeholder = { Text(stringResource(R.string.Create_posting)) },
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
            ) {
                TextButton(
                    onClick = { onAction(PostComposerAction.Close) },
                    content = GroupCreatePostingSheetComposables.cancelButtonSlot,
                )
                Button(
                    onClick = { onAction(PostComposerAction.Submit(text.trim())) },
                    enabled = currentUserId != null && text.isNotBlank() && !state.isSubmitting,
                ) {
                    Text(stringResource(R.string.Send))
                }
            }
        }
    }
}

package com.ixrivik.ui.group

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.group.GroupMutationUiState

/**
 * The buttons of the group form outside its list: Save sends Submit, enabled for a valid title
 * while nothing is being saved, and shows a spinner while saving.
 */
object GroupMutationButtons {

    @Composable
    fun SaveButton(
        uiState: GroupMutationUiState,
        label: String,
        onAction: (GroupMutationAction) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        Button(
            onClick = { onAction(GroupMutationAction.Submit) },
            modifier = modifier,
            enabled = uiState.isTitleValid && !uiState.isSubmitting,
        ) {
            if (uiState.isSubmitting) {
                CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
            } else {
                Text(label)
            }
        }
    }
}

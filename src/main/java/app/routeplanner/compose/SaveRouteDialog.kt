/*
 * Shows a dialog that asks for a route name and hands it back on save. The typed text lives in one
 * local state object passed by reference into the body and the confirm button, so both read and
 * write the same value. Cancel, back and outside taps only call the dismiss callback.
 */
package app.routeplanner.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixrivik.R

@Composable
fun SaveRouteDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: (routeName: String?) -> Unit,
) {
    // Starts empty and is kept across recompositions by remember, but it is reset when the dialog
    // leaves composition and is shown again.
    val name = remember { mutableStateOf("") }

    AlertDialog(
        icon = SaveRouteDialogSingletons.saveIconLambda,
        title = SaveRouteDialogSingletons.saveDescriptionLambda,
        text = { dialogBodyContent(name) },
        onDismissRequest = { runDismiss(onDismissRequest) },
        confirmButton = { confirmButtonContent(onConfirmation, name, onDismissRequest) },
        dismissButton = { dismissButtonContent(onDismissRequest) },
    )
}

private fun runDismiss(onDismiss: () -> Unit) {
    onDismiss()
}

@Composable
private fun confirmButtonContent(
    onConfirmation: (routeName: String?) -> Unit,
    name: MutableState<String>,
    onDismissRequest: () -> Unit
) {
    // Save reports the name first and then dismisses. The text is passed as typed, so an untouched
    // field yields an empty string, not null.
    Button(
        content = SaveRouteDialogSingletons.saveButtonLambda,
        onClick = {
            onConfirmation(name.value)
            onDismissRequest()
        }
    )
}

@Composable
private fun dismissButtonContent(onDismissRequest: () -> Unit) {
    Button(
        content = SaveRouteDialogSingletons.cancelButtonLambda,
        onClick = { onDismissRequest() }
    )
}

@Composable
private fun dialogBodyContent(name: MutableState<String>) {
    Column {
        Text(text = stringResource(id = R.string.Name_your_planned_route))
        TextField(
            value = name.value,
            onValueChange = { name.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = SaveRouteDialogSingletons.titleLambda,
            singleLine = true
        )
    }
}

package app.routeplanner.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.ixrivik.R
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * A confirmation dialog which asks the user for a file name and export settings to
 * export a route.
 *
 * @param prefix file name prefix which we do not allow to edit and sits in front of the editable file name
 * @param showTrackOption whether or not the user should be asked for the GPX export format
 * @param fileName the pre-selected file name originally displayed in the text field to be changed
 * @param onDismiss callback when the dialog is dismissed, also invoked after exporting the file
 * @param onExport callback when the dialog is confirmed which returns the file name and whether the user wants to export as GPX track
 */
@Composable
fun GPXExportDialog(
    prefix: String,
    showTrackOption: Boolean,
    fileName: String? = null,
    onDismiss: () -> Unit,
    onExport: (fileName: String, asTrack: Boolean) -> Unit,
) {
    // Keeps only ASCII letters, digits and spaces. Applied to the default date name and again to
    // the typed name on export, so the text field may show characters that the exported name
    // drops.
    val nonAlphanumericRegex = remember { Regex("[^A-Za-z0-9 ]") }

    // Remembered without keys, so a later change to fileName does not reset what the user has
    // typed.
    var fileNameState by remember {
        // A null or blank fileName falls back to today's short date with separators stripped, e.g.
        // "3/14/25" becomes "31425".
        val initialFileName =
            if (fileName.isNullOrBlank()) nonAlphanumericRegex.replace(
                DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(Date()),
                ""
            ) else fileName
        // TextFieldValue keeps cursor and selection along with the text between edits.
        mutableStateOf(TextFieldValue(initialFileName))
    }

    // Starts as a route export; only the switch shown when showTrackOption is true can change it.
    var exportAsTrackState by remember { mutableStateOf(false) }

    // Export calls onExport and then onDismiss, so the caller sees the chosen name before the
    // dialog is closed.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    onExport(
                        prefix + nonAlphanumericRegex.replace(fileNameState.text, ""),
                        exportAsTrackState
                    )
                    onDismiss()
                },
                enabled = fileNameState.text.isNotBlank()
            ) {
                // Enabled only for non-blank text, yet the text can still filter down to nothing,
                // leaving just the prefix as the name.
                Text(text = stringResource(id = R.string.Export))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(text = stringResource(id = android.R.string.cancel)) }
        },
        title = {
            Text(text = stringResource(id = R.string.Export_as_gpx))
        },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = stringResource(R.string.You_can_edit_the_default_name_of_the_GPX_file))

                // The prefix is drawn inside the field but is not part of the editable text; it is
                // added in front again on export.
                OutlinedTextField(
                    value = fileNameState,
                    onValueChange = { fileNameState = it },
                    modifier = Modifier.fillMaxWidth(),
                    prefix = { Text(prefix) },
                    singleLine = true
                )

                // Without the option the switch is hidden and asTrack is always false.
                if (showTrackOption) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.Export_as_GPX_Track),
                            modifier = Modifier.weight(weight = 1f),
                        )
                        Switch(
                            checked = exportAsTrackState,
                            onCheckedChange = { exportAsTrackState = it }
                        )
                    }
                }
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    )
}

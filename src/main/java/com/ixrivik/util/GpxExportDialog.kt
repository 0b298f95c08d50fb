/*
 * Builds and shows a dialog that asks for a GPX export file name, then passes the cleaned name and
 * a track flag to the caller's callback. The field shows a fixed prefix and starts with the given
 * default name or the current short date. On Export, everything but ASCII letters, digits and
 * spaces is stripped, and then the prefix is put in front. A switch, shown only on request, sets
 * the flag, which otherwise stays false. ExportButtonWatcher makes the Export button follow the
 * text and is attached after show().
 */
package com.ixrivik.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.google.android.material.materialswitch.MaterialSwitch
import com.ixrivik.R
import com.ixrivik.customeview.PrefixEditText
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.DateFormat
import java.util.Date
import java.util.Locale

object GpxExportDialog {
    fun showGpxExportDialog(
        context: Context,
        withTrackSwitch: Boolean,
        prefix: String,
        defaultName: String?,
        startGPXExport: (String, Boolean) -> Unit
    ) {
        val regex = Regex("[^A-Za-z0-9 ]")
        val dialogBuilder = MaterialAlertDialogBuilder(context, R.style.RiserDefaultDialog)

        dialogBuilder.setTitle(context.getString(R.string.Export_as_gpx))
        dialogBuilder.setMessage(R.string.You_can_edit_the_default_name_of_the_GPX_file)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.dialog_gpx_export, null)
        val input = v.findViewById<PrefixEditText>(R.id.prefixEditText)
        input.setPrefix(prefix)
        // A null or blank defaultName falls back to the locale's short date with its separators,
        // such as slashes or dots, removed by the regex.
        val defaultFileName = defaultName.takeIf { !it.isNullOrBlank() }
            ?: DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(Date()).replace(regex, "")
        input.setText(defaultFileName)

        val exportAsLineSwitch = v.findViewById<MaterialSwitch>(R.id.exportAsTrackSwitch)
        exportAsLineSwitch.visibility = if (withTrackSwitch) View.VISIBLE else View.GONE
        var exportAsLine = false
        if (withTrackSwitch) {
            exportAsLineSwitch.setOnCheckedChangeListener { _, isChecked ->
                exportAsLine = isChecked
            }
        }

        // The typed name is cleaned here because the user may enter any character, but the prefix
        // is prepended as given and never cleaned.
        dialogBuilder.setPositiveButton(R.string.Export) { _, _ ->
            startGPXExport(
                prefix + input.text.toString().replace(regex, ""),
                exportAsLine
            )
        }
        dialogBuilder.setView(v)
        val alertDialog = dialogBuilder.create()
        alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        alertDialog.show()
        // The watcher is added only after show() so getButton can find the button, and it reacts
        // only to later edits, not to the text already set.
        input.addTextChangedListener(ExportButtonWatcher(alertDialog))
        input.requestFocus()
        // Selecting the whole default name lets the first keystroke replace it.
        input.selectAll()
    }
}

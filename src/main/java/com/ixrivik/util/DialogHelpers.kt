package com.ixrivik.util

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Asks the user to confirm an action; [action] runs on the positive button, [onCancel] on the
 * negative one, [onCancelled] when the dialog is cancelled without a button.
 */
fun Context.showConfirmDialog(
    title: String? = null,
    message: String? = null,
    positiveText: String,
    action: () -> Unit,
    cancelText: String? = null,
    onCancel: () -> Unit = {},
    onCancelled: () -> Unit = {},
    cancelable: Boolean = true
): AlertDialog {
    val builder = AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setOnCancelListener { onCancelled() }
        .setPositiveButton(positiveText) { _, _ -> action() }
    if (cancelText != null) {
        builder.setNegativeButton(cancelText) { _, _ -> onCancel() }
    } else {
        builder.setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
    }
    return builder.show()
}

fun Fragment.showConfirmDialog(
    title: String? = null,
    message: String? = null,
    positiveText: String,
    action: () -> Unit,
    cancelText: String? = null,
    onCancel: () -> Unit = {},
    onCancelled: () -> Unit = {},
    cancelable: Boolean = true
): AlertDialog = requireContext().showConfirmDialog(title, message, positiveText, action, cancelText, onCancel, onCancelled, cancelable)

/**
 * Lets the user pick one of [items]; [onSelect] gets the dialog and the picked position.
 */
fun Context.showListDialog(
    title: String?,
    items: List<String>,
    onSelect: (DialogInterface, Int) -> Unit
): AlertDialog = AlertDialog.Builder(this)
    .setTitle(title)
    .setItems(items.toTypedArray()) { dialog, which -> onSelect(dialog, which) }
    .show()

fun Fragment.showListDialog(
    title: String?,
    items: List<String>,
    onSelect: (DialogInterface, Int) -> Unit
): AlertDialog = requireContext().showListDialog(title, items, onSelect)

/**
 * Informs the user; the dialog only has an OK button.
 */
fun Context.showAlertDialog(title: String?, message: String?): AlertDialog = AlertDialog.Builder(this)
    .setTitle(title)
    .setMessage(message)
    .setPositiveButton(android.R.string.ok, null)
    .show()

fun Fragment.showAlertDialog(title: String?, message: String?): AlertDialog =
    requireContext().showAlertDialog(title, message)

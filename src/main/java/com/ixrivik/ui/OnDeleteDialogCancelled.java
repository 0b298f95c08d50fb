/*
 * Handler for the "no" button of the delete confirmation dialog: it checks that the dialog is
 * non-null and returns Unit, so no deletion is started.
 */
package com.ixrivik.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class OnDeleteDialogCancelled extends Lambda implements Function1 {
    public static final OnDeleteDialogCancelled INSTANCE = new OnDeleteDialogCancelled();

    OnDeleteDialogCancelled() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        onCancel((DialogInterface) o);
        return Unit.INSTANCE;
    }

    /**
     * Does nothing beyond the check; the dialog itself decides whether to close.
     */
    public final void onCancel(DialogInterface dialogInterface) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogInterface, "it");
    }
}

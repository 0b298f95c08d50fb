/*
 * Shared no-op dialog callback: invoke casts its argument to DialogInterface, handle only rejects
 * null through Kotlin's checkNotNullParameter, and Unit is returned.
 */
package com.ixrivik.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class IgnoreDialogCallback extends Lambda implements Function1 {
    public static final IgnoreDialogCallback INSTANCE = new IgnoreDialogCallback();

    @Override
    public Object invoke(Object obj) {
        handle((DialogInterface) obj);
        return Unit.INSTANCE;
    }

    IgnoreDialogCallback() {
        super(1);
    }

    public final void handle(DialogInterface dialogInterface) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogInterface, "it");
    }
}

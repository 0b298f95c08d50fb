/*
 * Swallows an Error given to a one-argument Kotlin callback: invoke casts it, handle only rejects
 * null, and Unit comes back, so the failure is dropped silently.
 */
package com.ixrivik.ui;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class IgnoreErrorCallback extends Lambda implements Function1 {
    public static final IgnoreErrorCallback INSTANCE = new IgnoreErrorCallback();

    @Override
    public Object invoke(Object obj) {
        handle((Error) obj);
        return Unit.INSTANCE;
    }

    IgnoreErrorCallback() {
        super(1);
    }

    public final void handle(Error error) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "it");
    }
}

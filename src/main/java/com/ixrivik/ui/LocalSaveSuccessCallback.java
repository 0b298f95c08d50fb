/*
 * Zero-argument singleton callback that only writes a debug line when the local save of a changed
 * user succeeds, then returns Unit to its Kotlin caller.
 */
package com.ixrivik.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import logging.Logger2;

import kotlin.Unit;

final class LocalSaveSuccessCallback extends Lambda implements Function0 {
    public static final LocalSaveSuccessCallback INSTANCE = new LocalSaveSuccessCallback();

    public final void handle() {
        Logger2.debug("Save user change local success");
    }

    @Override
    public Object invoke() {
        handle();
        return Unit.INSTANCE;
    }

    LocalSaveSuccessCallback() {
        super(0);
    }
}

/*
 * Failure callback for the bike fetch: given an Error, it logs one fixed message and returns Unit,
 * without using the error's text.
 */
package com.ixrivik.ui;

import timber.log.Timber;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class OnBikeFetchFailed extends Lambda implements Function1 {

    /**
     * One shared instance; BikeActivity calls onFailed on it and then stops the spinner itself.
     */
    public static final OnBikeFetchFailed INSTANCE = new OnBikeFetchFailed();

    OnBikeFetchFailed() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        onFailed((Error) o);
        return Unit.INSTANCE;
    }

    public final void onFailed(Error error) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "it");
        Timber.e("Failed to fetch bike");
    }
}

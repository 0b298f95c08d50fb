/*
 * Failure callback for the comments fetch, passed as a shared instance to fetchComments; it logs
 * one fixed message and leaves the shown comments as they are.
 */
package com.ixrivik.ui;

import timber.log.Timber;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class OnCommentsFetchFailed extends Lambda implements Function1 {

    public static final OnCommentsFetchFailed INSTANCE = new OnCommentsFetchFailed();

    OnCommentsFetchFailed() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        onFailed((Error) o);
        return Unit.INSTANCE;
    }

    /**
     * The error is used only in the non-null check; its message is not logged.
     */
    public final void onFailed(Error error) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "it");
        Timber.e("Failed to fetch comments");
    }
}

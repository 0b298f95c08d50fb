/*
 * A shared one-argument callback that unboxes its argument as a Boolean and ignores the value;
 * QuanomexIntroActivity passes it to BlurUtils.loadBlur.
 */
package com.ixrivik.ui.quanomex;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class IntroResultCallback extends Lambda implements Function1 {
    public static final IntroResultCallback instance = new IntroResultCallback();

    @Override
    public Object invoke(Object obj) {
        // Throws ClassCastException for a non-Boolean argument and NullPointerException for null.
        consume(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }

    IntroResultCallback() {
        super(1);
    }

    public final void consume(boolean z) {
    }
}

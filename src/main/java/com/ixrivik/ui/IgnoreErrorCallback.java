package com.ixrivik.ui;

import jd.l_2;

import kd.m_2;

import yc.u_2;

/**
 * Error callback for the local user save that does nothing with the error it receives.
 */
final class IgnoreErrorCallback extends m_2 implements l_2 {
    public static final IgnoreErrorCallback INSTANCE = new IgnoreErrorCallback();

    @Override
    public Object l(Object obj) {
        handle((Error) obj);
        return u_2.a;
    }

    IgnoreErrorCallback() {
        super(1);
    }

    public final void handle(Error error) {
        kd.l_2.f(error, "it");
    }
}

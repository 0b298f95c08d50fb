package com.ixrivik.ui;

import jd.a_2;

import kd.m_2;

import logging.Logger2;

import yc.u_2;

/**
 * No-argument callback for the local user save; it only writes a debug log.
 */
final class LocalSaveSuccessCallback extends m_2 implements a_2 {
    public static final LocalSaveSuccessCallback INSTANCE = new LocalSaveSuccessCallback();

    public final void handle() {
        Logger2.debug("Save user change local success");
    }

    @Override
    public Object invoke() {
        handle();
        return u_2.a;
    }

    LocalSaveSuccessCallback() {
        super(0);
    }
}

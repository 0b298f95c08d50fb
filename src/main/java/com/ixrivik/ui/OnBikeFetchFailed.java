package com.ixrivik.ui;

import bf.a_2;

import jd.l_2;

import kd.m_2;

import yc.u_2;

/**
 * Failure callback for fetching a bike. It only logs the error and does not change the UI.
 */
final class OnBikeFetchFailed extends m_2 implements l_2 {

    public static final OnBikeFetchFailed INSTANCE = new OnBikeFetchFailed();

    OnBikeFetchFailed() {
        super(1);
    }

    @Override
    public Object l(Object o) {
        onFailed((Error) o);
        return u_2.a;
    }

    public final void onFailed(Error error) {
        kd.l_2.f(error, "it");
        a_2.b("Failed to fetch bike");
    }
}

package com.ixrivik.ui;

import android.content.DialogInterface;

import jd.l_2;

import kd.m_2;

import yc.u_2;

/**
 * Click callback for the OK button of the save error dialog; pressing it does nothing beyond the
 * default dismissal.
 */
final class IgnoreDialogCallback extends m_2 implements l_2 {
    public static final IgnoreDialogCallback INSTANCE = new IgnoreDialogCallback();

    @Override
    public Object l(Object obj) {
        handle((DialogInterface) obj);
        return u_2.a;
    }

    IgnoreDialogCallback() {
        super(1);
    }

    public final void handle(DialogInterface dialogInterface) {
        kd.l_2.f(dialogInterface, "it");
    }
}

package com.ixrivik.ui;

import android.content.DialogInterface;

import jd.l_2;

import kd.m_2;

import yc.u_2;

/**
 * Handler for the delete dialog's No button. It does nothing and simply lets the dialog close.
 */
final class OnDeleteDialogCancelled extends m_2 implements l_2 {
    public static final OnDeleteDialogCancelled INSTANCE = new OnDeleteDialogCancelled();

    OnDeleteDialogCancelled() {
        super(1);
    }

    @Override
    public Object l(Object o) {
        onCancel((DialogInterface) o);
        return u_2.a;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        kd.l_2.f(dialogInterface, "it");
    }
}

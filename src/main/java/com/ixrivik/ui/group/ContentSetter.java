package com.ixrivik.ui.group;

import hx.Function2;
import o1.Composer;
import tw.Unit;

/**
 * Takes a composable body, a function of the composer and an int that returns Unit, to render as
 * content.
 */
interface ContentSetter {
    void setContent(Function2<? super Composer, ? super Integer, Unit> function2);
}

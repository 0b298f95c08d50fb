/*
 * Accepts Compose content as a lambda over a Composer and an int.
 */
package com.ixrivik.ui.group;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

interface ContentSetter {
    void setContent(Function2<? super Composer, ? super Integer, Unit> function2);
}

package com.ixrivik.util

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** Draws an icon in place of the characters it spans (the stats texts put it on a leading space). */
class DrawableIconSpan(drawable: Drawable) : ImageSpan(drawable, ALIGN_BASELINE)

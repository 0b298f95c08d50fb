/*
 * Contract for drawing one maneuver icon onto a canvas at a given size.
 */
package com.ixrivik.customeview.maneuver;

import android.graphics.Canvas;
import android.graphics.PointF;

interface ManeuverIcon {
    void draw(Canvas canvas, int primaryColor, int secondaryColor, PointF viewSize, float roundaboutAngle);
}

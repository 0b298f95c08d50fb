// Stand-in for org.maplibre.gl:android-sdk's bundled gestures library (MapLibre Native, native
// renderer: can't run on a JVM): the one-finger move a MapView reports to its OnMoveListeners,
// with the focal point and the step of the last move.
package org.maplibre.android.gestures

import android.graphics.PointF

class MoveGestureDetector {
    var focalPoint = PointF()
        internal set
    var lastDistanceX = 0f
        internal set
    var lastDistanceY = 0f
        internal set
}

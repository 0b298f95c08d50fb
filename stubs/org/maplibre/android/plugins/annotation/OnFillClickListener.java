// Stand-in for org.maplibre.gl:android-plugin-annotation-v9 (sits on the MapLibre Native renderer).
package org.maplibre.android.plugins.annotation;

public interface OnFillClickListener extends OnAnnotationClickListener<Fill> {
}

// Stand-in for org.maplibre.gl:android-plugin-annotation-v9 (sits on the MapLibre Native renderer).
package org.maplibre.android.plugins.annotation;

public abstract class Options<T extends Annotation<?>> {
  abstract T build(long id);
}

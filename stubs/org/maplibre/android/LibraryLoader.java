// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// the hook through which the SDK loads its native library.
package org.maplibre.android;

public abstract class LibraryLoader {
  public abstract void load(String name);
}

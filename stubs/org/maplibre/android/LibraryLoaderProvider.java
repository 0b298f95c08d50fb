// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM).
package org.maplibre.android;

public interface LibraryLoaderProvider {
  LibraryLoader getDefaultLibraryLoader();
}

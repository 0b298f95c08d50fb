/*
 * Supplies a library loader whose load calls System.loadLibrary, so the platform resolves the name
 * to its native library file.
 */
package nativeloader;

/**
 * Provides a loader that loads native libraries with System.loadLibrary.
 */
public class NativeLoaderProvider implements org.maplibre.android.LibraryLoaderProvider {

  private static class NativeLibraryLoader extends org.maplibre.android.LibraryLoader {
    @Override
    public void load(String libName) {
      // System.loadLibrary throws UnsatisfiedLinkError if no library with this name is found.
      System.loadLibrary(libName);
    }
  }

  @Override
  public org.maplibre.android.LibraryLoader getDefaultLibraryLoader() {
    // Each call returns a new loader instance.
    return new NativeLibraryLoader();
  }
}

package nativeloader;

/**
 * Provides a loader that loads native libraries with System.loadLibrary.
 */
public class NativeLoaderProvider implements org.maplibre.android.b_2 {

  private static class NativeLibraryLoader extends org.maplibre.android.a_2 {
    @Override
    public void b(String libName) {
      // Maps libName to the platform library file name. It throws UnsatisfiedLinkError if none is
      // found.
      System.loadLibrary(libName);
    }
  }

  @Override
  public org.maplibre.android.a_2 a() {
    // A new loader is returned on every call.
    return new NativeLibraryLoader();
  }
}

package location;

/**
 * Helpers for argument checks and class lookups.
 */
final class LibraryUtils {

  static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      // Fails at once with the caller's message.
      throw new NullPointerException(message);
    }
    return object;
  }

  /**
   * Returns true if provided class name exist in current class path.
   *
   * @param className given class name
   * @return true if existing
   */
  static boolean isClassAvailable(String className) {
    try {
      // Class.forName also initializes the class. Only ClassNotFoundException counts as absent,
      // and other linkage errors propagate.
      Class.forName(className);
      return true;
    } catch (ClassNotFoundException exception) {
      return false;
    }
  }
}

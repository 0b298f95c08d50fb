/*
 * Declares an empty public final class with no members.
 */
package app.navigation.progress;

public final class RouteDataUtils {
}

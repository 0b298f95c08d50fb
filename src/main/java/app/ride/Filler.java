/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package app.ride;

public final class Filler {
}

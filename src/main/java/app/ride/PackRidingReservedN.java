/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package app.ride;

public final class PackRidingReservedN {
}

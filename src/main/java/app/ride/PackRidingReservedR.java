/*
 * Declares an empty final class with nothing inside its body.
 */
package app.ride;

public final class PackRidingReservedR {
}

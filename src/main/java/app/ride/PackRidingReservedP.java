/*
 * Declares an empty final class; it has no members of its own.
 */
package app.ride;

public final class PackRidingReservedP {
}

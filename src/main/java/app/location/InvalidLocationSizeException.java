/*
 * Extends Error, not Exception, so catch Exception blocks won't catch it.
 */
package app.location;

public final class InvalidLocationSizeException extends Error {

    public InvalidLocationSizeException() {
        super("Invalid location size");
    }
}

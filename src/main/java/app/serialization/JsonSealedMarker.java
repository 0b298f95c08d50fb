/*
 * Empty marker interface with no methods.
 */
package app.serialization;

public interface JsonSealedMarker {
}

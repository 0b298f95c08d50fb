/*
 * Marker interface with no methods, typed by owner T and value V.
 */
package app.delegates;

public interface PropertyDelegate<T, V> {
}

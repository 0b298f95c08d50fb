/*
 * Two edge positions: the end of a row or of the whole grid.
 */
package app.grid;

public enum GridEdge {
    EndOfRow,
    EndOfGrid
}

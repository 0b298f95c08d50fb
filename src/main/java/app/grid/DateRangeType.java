/*
 * Labels a date as InDate, RangeDate or OutDate for grid use.
 */
package app.grid;

public enum DateRangeType {
    InDate,
    RangeDate,
    OutDate
}

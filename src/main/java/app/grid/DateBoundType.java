package app.grid;

/**
 * Describes where a date lies relative to the month it is shown in.
 */
public enum DateBoundType {
    /**
     * Constant order fixes ordinal() and compareTo(); reordering changes both.
     */
    InDate,
    MonthDate,
    OutDate
}

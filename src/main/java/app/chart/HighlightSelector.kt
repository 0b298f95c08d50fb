package app.chart

/**
 * Holds the y value of the bar the user tapped last; the formatters label only that bar.
 */
interface HighlightSelector {
    var highlightValue: Float?
}

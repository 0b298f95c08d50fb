/*
 * Ignores each value, because RankingCollector already updates the view upstream.
 */
package com.ixrivik.ui.statistics

internal class RankingCompletion : suspend (Unit) -> Unit {
    override suspend fun invoke(value: Unit) {
        // no-op
    }
}

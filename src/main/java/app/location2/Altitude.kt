package app.location2

class Altitude {
    /**
     * Altitude processing helpers.
     *
     * This module provides small, testable utilities to:
     * - Compute aggregate statistics (min, max, total elevation gain and loss)
     * - Smooth noisy altitude traces using a sliding-window median followed by a moving average
     * - Compute statistics through an arbitrary index accessor
     *
     * Notes:
     * - Invalid/no-data altitude values are represented as negative values (for example -1f)
     *   and are ignored by processing helpers; if no valid values exist, results default to -1f
     * - "Total elevation gain/loss" are treated in the same units as the input and summed over
     *   consecutive valid samples
     */
    companion object {
        /**
         * Plain indexed read, so the array path goes through the same accessor logic as any other
         * caller of computeStats.
         */
        private fun valueAt(values: FloatArray, index: Int): Float = values[index]
        /**
         * Negative values are the no-data sentinel, so zero counts as a real altitude and -0.5f is
         * rejected like -1f.
         */
        private fun isValid(altitude: Float): Boolean = altitude >= 0f

        /**
         * Bounds are inclusive on both ends. Returns -1f when every sample in the range is
         * invalid, which keeps gaps marked as no-data.
         */
        private fun averageValid(values: FloatArray, start: Int, end: Int): Float {
            var sum = 0f
            var count = 0
            for (i in start..end) {
                val v = values[i]
                if (isValid(v)) {
                    sum += v
                    count++
                }
            }
            return if (count == 0) -1f else (sum / count)
        }

        /**
         * The buffer must hold at least end - start + 1 floats. Only its first n slots are sorted
         * and read, so stale data from earlier windows is never used.
         */
        private fun medianValid(values: List<Float>, start: Int, end: Int, buffer: FloatArray): Float {
            // Fill buffer with valid values only
            var n = 0
            for (i in start..end) {
                val v = values[i]
                if (isValid(v)) {
                    buffer[n++] = v
                }
            }
            if (n == 0) return -1f
            // Sorting only the filled prefix ignores values from a previous, larger window.
            buffer.sort(0, n)
            // Lower median for an even number of values
            val mid = (n - 1) / 2
            return buffer[mid]
        }

        /**
         * Computes aggregate altitude statistics for a sequence of samples provided via an altitude accessor.
         *
         * - Ignores invalid samples (negative values; sentinel is typically -1f)
         * - Tracks max and min altitude using valid samples
         * - Accumulates total elevation gain and loss across consecutive valid samples
         *
         * @param length Number of samples available via [altitudeAt]
         * @param altitudeAt Accessor returning the altitude (or sentinel for no-data) at a given index in [0, length)
         * @return A [AltitudeStats] with max and min set to -1f if no valid samples were found
         */
        fun computeStats(length: Int, altitudeAt: (Int) -> Float): AltitudeStats {
            // These start values are overwritten by the first valid sample, so they never leak
            // into the result.
            var max = 0f
            var min = 0f
            var totalElevGain = 0f
            var totalElevLoss = 0f

            var hasValue = false
            var previousAltitude = 0f

            for (i in 0 until length) {
                val altitude = altitudeAt(i)
                if (!isValid(altitude)) {
                    continue
                }
                // The first valid sample only seeds max, min and the previous altitude. No gain or
                // loss is counted before there are two valid samples.
                if (!hasValue) {
                    hasValue = true
                    max = altitude
                    min = max
                    previousAltitude = min
                    continue
                }
                // Invalid samples in between are skipped, so for 100, -1, 110 the gain is 10,
                // measured between the two valid neighbours. An equal step adds zero to the loss.
                if (altitude > previousAltitude) {
                    totalElevGain += (altitude - previousAltitude)
                } else {
                    totalElevLoss += previousAltitude - altitude
                }
                max = maxOf(max, altitude)
                min = minOf(min, altitude)
                previousAltitude = altitude
            }
            // Gain and loss here are the AltitudeStats defaults, not the zeros above.
            if (!hasValue) {
                // No valid samples: max and min are -1f, gain and loss keep their defaults
                return AltitudeStats(-1f, -1f)
            }
            return AltitudeStats(max, min, totalElevGain, totalElevLoss)
        }

        /**
         * Convenience helper computing [AltitudeStats] directly from a [FloatArray].
         * Equivalent to calling [computeStats] with an index accessor.
         */
        fun computeStatsFromValues(altitudeValues: FloatArray): AltitudeStats =
            computeStats(altitudeValues.size) { index -> valueAt(altitudeValues, index) }

        /**
         * Smooths an altitude series using a two-stage approach:
         * 1) Sliding-window median (radius 5, window size 11) to suppress outliers while preserving edges
         * 2) Moving average (radius 1, window size 3) to reduce residual noise
         *
         * Invalid/no-data samples are ignored:
         * - For median stage: only valid samples within the window contribute
         * - For average stage: only valid smoothed samples contribute
         *
         * If no valid samples exist within a window at any stage, a value of -1f is produced for that index.
         *
         * @param altitudeValues Sequence of altitudes (sentinel -1f represents no-data)
         * @return A FloatArray of the same length with smoothed values (or -1f where unspecified)
         */
        fun smooth(altitudeValues: List<Float>): FloatArray {
            // Smooth the altitudes using a median filter followed by an average filter
            val medianFiltered = FloatArray(altitudeValues.size)
            // An empty list gives an empty result, because both loops run zero times.
            val size = altitudeValues.size

            // Median filter of radius 5 (window size 11)
            val radius = 5
            val window = radius * 2 + 1
            // Sized for the largest window of 11. Windows near the edges are clipped and use fewer
            // slots.
            val buffer = FloatArray(window)
            for (i in 0 until size) {
                // Windows are clipped at the ends rather than padded, so the first index takes its
                // median from indices 0 to 5 only.
                val start = maxOf(0, i - radius)
                val end = minOf(size - 1, i + radius)
                medianFiltered[i] = medianValid(altitudeValues, start, end, buffer)
            }

            // Average filter of radius 1 (window size 3)
            val averageFiltered = FloatArray(altitudeValues.size)
            // This stage reads the median output, so a -1f produced by an empty median window is
            // treated as invalid here too.
            for (i in 0 until size) {
                val start = maxOf(0, i - 1)
                val end = minOf(size - 1, i + 1)
                averageFiltered[i] = averageValid(medianFiltered, start, end)
            }

            return averageFiltered
        }
    }
}

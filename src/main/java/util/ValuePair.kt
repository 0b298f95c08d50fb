package util

/** Two values compared together, e.g. as a map key of (maneuver type, modifier); either may be null. */
data class ValuePair<A, B>(val first: A, val second: B)

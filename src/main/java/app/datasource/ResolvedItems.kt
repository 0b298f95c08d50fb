/*
 * Pairs a list of valid items with a list of stale ones; equals and hashCode depend only on the
 * contents of both lists.
 */
package app.datasource

class ResolvedItems<T>(val validItems: List<T>, val staleItems: List<T>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The star projection accepts any element type, so only list contents decide.
        if (other !is ResolvedItems<*>) return false

        if (validItems != other.validItems) return false
        if (staleItems != other.staleItems) return false

        return true
    }

    override fun hashCode(): Int {
        var result = validItems.hashCode()
        result = 31 * result + staleItems.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocalImageResolution(validItems=$validItems, staleItems=$staleItems)"
    }
}

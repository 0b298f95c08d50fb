/*
 * Compares each new list with the set from the previous update, calling added for items that
 * entered and removed for items that left; duplicates count once.
 */
package app.core

class ListDiffer<T>(
    private val added: (T) -> Unit,
    private val removed: (T) -> Unit,
) {

    private val currentItems: MutableSet<T> = mutableSetOf()

    fun clear() {
        currentItems.clear()
    }

    fun update(newState: List<T>) {

        if (newState.isEmpty()) {
            currentItems.forEach { removed(it) }
            currentItems.clear()
        }

        val newSet = newState.toSet()
        // Items that are in the new state but not yet tracked
        val addedItems = mutableSetOf<T>()
        addedItems.addAll(newSet)
        addedItems.removeAll(currentItems.toList())

        addedItems.forEach { added(it) }

        // What is left in currentItems after this line are exactly the items that left.
        currentItems.removeAll(newSet)

        currentItems.forEach { removed(it) }

        currentItems.clear()
        currentItems.addAll(newSet)
    }
}

/*
 * Static helpers for a 32-way trie: the slot at a level, a new leaf, the tail offset and the
 * shared empty list.
 */
package cyvalia;

public final class TrieUtils {
    public static final int bitIndex(int index, int shift) {
        // Takes 5 bits per level; index 100 at shift 5 gives (100 >> 5) & 31 = 3.
        return (index >> shift) & 31;
    }

    public static final <E> r1.e_2<E> emptyPersistentList() {
        return SmallPersistentList.Companion.getEmpty();
    }

    public static final Object[] createLeafArray(Object element) {
        Object[] leaf = new Object[32];
        leaf[0] = element;
        return leaf;
    }

    public static final int tailOffset(int size) {
        // Rounds size - 1 down to a multiple of 32: size 40 gives 32, size 32 gives 0 and size 33
        // gives 32.
        return (size - 1) & (-32);
    }
}

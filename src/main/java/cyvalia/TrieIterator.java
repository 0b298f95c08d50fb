/*
 * Iterates a list whose first elements live in a trie of 32-slot nodes under root and whose last
 * elements sit in the elements array. A TrieNodeIterator covers the trie part, and positions past
 * its size read from elements, offset by that size.
 */
package cyvalia;

import nx.p_2;

public final class TrieIterator<T> extends IndexedIterator<T> {
    private final T[] elements;
    private final TrieNodeIterator<T> tail;

    public TrieIterator(Object[] root, T[] elements, int position, int size, int bitOffset) {
        super(position, size);
        this.elements = elements;
        int tailOffset = TrieUtils.tailOffset(size);
        int triePosition = p_2.l(position, tailOffset);
        this.tail = new TrieNodeIterator<>(root, triePosition, tailOffset, bitOffset);
    }

    @Override
    public T next() {
        checkHasNext();
        if (tail.hasNext()) {
            setIndex(getIndex() + 1);
            return tail.next();
        }
        // With size 40, the trie holds 32 elements (tailOffset 32), so index 35 reads elements[3].
        T element = elements[getIndex() - tail.getSize()];
        setIndex(getIndex() + 1);
        return element;
    }

    @Override
    public T previous() {
        checkHasPrevious();
        // While the index is above the trie size, the previous element is still in elements;
        // otherwise the trie iterator steps back.
        if (getIndex() > tail.getSize()) {
            T element = elements[getIndex() - 1 - tail.getSize()];
            setIndex(getIndex() - 1);
            return element;
        }
        setIndex(getIndex() - 1);

        return tail.previous();
    }
}

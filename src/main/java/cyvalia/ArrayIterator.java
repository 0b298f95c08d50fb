/*
 * List iterator over the first size slots of an array. next reads the current slot and then
 * advances; previous steps back and then reads, so next followed by previous returns the same
 * element twice.
 */
package cyvalia;

import java.util.NoSuchElementException;

public final class ArrayIterator<T> extends IndexedIterator<T> {
    private final T[] elements;

    public ArrayIterator(T[] elements, int position, int size) {
        super(position, size);
        this.elements = elements;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        T element = elements[getIndex()];

        setIndex(getIndex() + 1);
        return element;
    }

    @Override
    public T previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        setIndex(getIndex() - 1);

        return elements[getIndex()];
    }
}

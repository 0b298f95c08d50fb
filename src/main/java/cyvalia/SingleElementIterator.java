/*
 * List iterator over exactly one element, so the index is only ever 0 or 1. next and previous just
 * move the index and both return the stored element.
 */
package cyvalia;

public final class SingleElementIterator<E> extends IndexedIterator<E> {
    private final E element;

    public SingleElementIterator(E element, int index) {
        super(index, 1);
        this.element = element;
    }

    @Override
    public E next() {
        checkHasNext();
        setIndex(getIndex() + 1);

        return this.element;
    }

    @Override
    public E previous() {
        checkHasPrevious();
        setIndex(getIndex() - 1);

        return this.element;
    }


}

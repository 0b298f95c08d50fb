/*
 * Base for an immutable list that builds the r1.e_2 operations on indexOf, listIterator(int),
 * builder(), w and F from subclasses. Lookups go through indexOf, and iteration is a list iterator
 * started at index 0. The update methods return a list instead of changing this one.
 */
package cyvalia;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class AbstractPersistentList<E> extends kotlin.collections.d_2<E> implements r1.e_2<E> {


    @Override
    public List subList(int fromIndex, int toIndex) {
        // Delegates so both subList entry points give the same r1.c_2 result.
        return subList_2(fromIndex, toIndex);
    }

    @Override
    public r1.c_2<E> subList_2(int fromIndex, int toIndex) {
        // Uses the r1.c_2 interface default, reached through r1.e_2, instead of the superclass subList.
        return r1.e_2.super.subList_2(fromIndex, toIndex);
    }

    @Override
    public r1.e_2<E> addAll_2(Collection<? extends E> collection) {
        // All elements go into one builder taken from this list, and a single list is built at the
        // end.
        r1.e_2.a_2<E> builder = builder();
        builder.addAll(collection);
        return builder.build();
    }

    @Override
    public boolean contains(Object obj) {
        // Relies on indexOf returning -1 for an absent element, so membership uses whatever
        // equality indexOf applies.
        return indexOf(obj) != -1;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {

			// An empty collection is contained in every list, including an empty one.
			if(collection instanceof Collection && collection.isEmpty()){
				return true;
			}

			for (Object item : collection) {
				if (!contains(item)) {
					return false;
				}
			}
			return true;
    }

    @Override
    public Iterator<E> iterator() {
        return listIterator();
    }

    @Override
    public ListIterator<E> listIterator() {
        return listIterator(0);
    }

    @Override
    public r1.e_2<E> remove_2(E element) {
        int index = indexOf(element);
        // Only the index that indexOf reports is passed to w, so with duplicates a single
        // occurrence is affected. An absent element returns this same instance.
        return index != -1 ? w(index) : this;
    }


    @Override
    public r1.e_2<E> removeAll_2(Collection<? extends E> collection) {
        // F gets a predicate that is true for elements the given collection contains.
        return F(o -> containsElement(collection, o));
    }

    private static final boolean containsElement(Collection collection, Object obj) {
			return collection.contains(obj);
    }



}

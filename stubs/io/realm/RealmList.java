// Stand-in for Realm Java (io.realm:realm-android-library 10.15.1), which cannot run on a JVM: the list
// type of model fields. Unmanaged it is a plain list; in a stored object it is managed: changes need a
// write transaction, and an unmanaged object added to it is copied into the store.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RealmList<E> extends java.util.AbstractList<E> {

    final RealmStore store;
    private final List<E> items = new ArrayList<>();

    public RealmList() {
        store = null;
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        store = null;
        items.addAll(Arrays.asList(objects));
    }

    RealmList(RealmStore store) {
        this.store = store;
    }

    public boolean isManaged() {
        return store != null;
    }

    public boolean isValid() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    private E managed(E element) {
        if (store != null) {
            store.checkInTransaction();
            if (element instanceof RealmModel && RealmStore.storeOf(element) != store) {
                boolean update = RealmStore.meta(element.getClass()).primaryKey != null;
                return store.copy(element, update, new IdentityHashMap<>());
            }
        }
        return element;
    }

    @Override
    public void add(int location, E element) {
        items.add(location, managed(element));
        modCount++;
    }

    @Override
    public E set(int location, E element) {
        return items.set(location, managed(element));
    }

    @Override
    public E remove(int location) {
        if (store != null) store.checkInTransaction();
        modCount++;
        return items.remove(location);
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Iterator<E> iterator() {
        return store == null ? super.iterator() : new ArrayList<>(items).iterator();
    }

    // Used by the store, which copies in the elements itself.
    void addRaw(E element) {
        items.add(element);
    }

    void setRaw(int location, E element) {
        items.set(location, element);
    }

    void removeRaw(Set<Object> gone) {
        items.removeIf(gone::contains);
    }

    private void checkManaged() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
    }

    @SuppressWarnings("unchecked")
    public RealmQuery<E> where() {
        checkManaged();
        Class<E> clazz = items.isEmpty() ? null : (Class<E>) items.get(0).getClass();
        return new RealmQuery<>(null, store, clazz, new ArrayList<>(items));
    }

    public RealmResults<E> sort(String field) {
        return where().sort(field).findAll();
    }

    public RealmResults<E> sort(String field, Sort sortOrder) {
        return where().sort(field, sortOrder).findAll();
    }

    public E first() {
        if (items.isEmpty()) throw new IndexOutOfBoundsException("The list is empty.");
        return items.get(0);
    }

    public E first(E defaultValue) {
        return items.isEmpty() ? defaultValue : items.get(0);
    }

    public E last() {
        if (items.isEmpty()) throw new IndexOutOfBoundsException("The list is empty.");
        return items.get(items.size() - 1);
    }

    public E last(E defaultValue) {
        return items.isEmpty() ? defaultValue : items.get(items.size() - 1);
    }

    public boolean deleteAllFromRealm() {
        checkManaged();
        store.checkInTransaction();
        List<E> all = new ArrayList<>(items);
        items.clear();
        store.deleteObjects(all);
        return !all.isEmpty();
    }

    public void deleteFromRealm(int location) {
        checkManaged();
        store.checkInTransaction();
        E element = items.remove(location);
        store.deleteObjects(Collections.singletonList(element));
    }

    public boolean deleteFirstFromRealm() {
        if (items.isEmpty()) return false;
        deleteFromRealm(0);
        return true;
    }

    public boolean deleteLastFromRealm() {
        if (items.isEmpty()) return false;
        deleteFromRealm(items.size() - 1);
        return true;
    }

    public Number max(String field) {
        checkManaged();
        return RealmResults.aggregate(items, field, 1);
    }

    public Number min(String field) {
        checkManaged();
        return RealmResults.aggregate(items, field, -1);
    }

    public Number sum(String field) {
        checkManaged();
        return RealmResults.sum(items, field);
    }

    public double average(String field) {
        checkManaged();
        return RealmResults.average(items, field);
    }

    public Date maxDate(String field) {
        checkManaged();
        return (Date) RealmResults.extreme(items, field, 1);
    }

    public Date minDate(String field) {
        checkManaged();
        return (Date) RealmResults.extreme(items, field, -1);
    }
}

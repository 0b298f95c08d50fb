// Stand-in for Realm Java (io.realm:realm-android-library 10.15.1), which cannot run on a JVM: the live
// results of a query. They run the query again whenever the store has changed; iterators walk a
// snapshot, as Realm's do; listeners hear of each commit of the store.
package io.realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class RealmResults<E> extends java.util.AbstractList<E> {

    private final RealmQuery<E> query;
    private List<E> rows;
    private long version = -1;
    private final boolean async;
    private boolean loadReported;

    RealmResults(RealmQuery<E> query, boolean async) {
        this.query = query;
        this.async = async;
    }

    private List<E> rows() {
        synchronized (query.store) {
            if (rows == null || version != query.store.version) {
                version = query.store.version;
                rows = query.run();
            }
            return rows;
        }
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        if (!isValid()) return 0;
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return new ArrayList<>(rows()).listIterator(index);
    }

    public boolean isValid() {
        return query.isValid();
    }

    public boolean isManaged() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public boolean isFrozen() {
        return false;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(query.realm, query.store, query.clazz, new ArrayList<>(rows()));
    }

    public RealmResults<E> sort(String field) {
        return query.copy().sort(field).findAll();
    }

    public RealmResults<E> sort(String field, Sort sortOrder) {
        return query.copy().sort(field, sortOrder).findAll();
    }

    public RealmResults<E> sort(String field1, Sort sortOrder1, String field2, Sort sortOrder2) {
        return query.copy().sort(field1, sortOrder1, field2, sortOrder2).findAll();
    }

    public RealmResults<E> sort(String[] fields, Sort[] sortOrders) {
        return query.copy().sort(fields, sortOrders).findAll();
    }

    public E first() {
        List<E> r = rows();
        if (r.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return r.get(0);
    }

    public E first(E defaultValue) {
        List<E> r = rows();
        return r.isEmpty() ? defaultValue : r.get(0);
    }

    public E last() {
        List<E> r = rows();
        if (r.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return r.get(r.size() - 1);
    }

    public E last(E defaultValue) {
        List<E> r = rows();
        return r.isEmpty() ? defaultValue : r.get(r.size() - 1);
    }

    public boolean deleteAllFromRealm() {
        query.store.checkInTransaction();
        List<E> r = new ArrayList<>(rows());
        query.store.deleteObjects(r);
        return !r.isEmpty();
    }

    public void deleteFromRealm(int location) {
        query.store.checkInTransaction();
        query.store.deleteObjects(java.util.Collections.singletonList(rows().get(location)));
    }

    public boolean deleteFirstFromRealm() {
        List<E> r = rows();
        if (r.isEmpty()) return false;
        deleteFromRealm(0);
        return true;
    }

    public boolean deleteLastFromRealm() {
        List<E> r = rows();
        if (r.isEmpty()) return false;
        deleteFromRealm(r.size() - 1);
        return true;
    }

    public Number max(String field) {
        return aggregate(rows(), field, 1);
    }

    public Number min(String field) {
        return aggregate(rows(), field, -1);
    }

    public Number sum(String field) {
        return sum(rows(), field);
    }

    public double average(String field) {
        return average(rows(), field);
    }

    public Date maxDate(String field) {
        return (Date) extreme(rows(), field, 1);
    }

    public Date minDate(String field) {
        return (Date) extreme(rows(), field, -1);
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        // A listener added again is kept once; an async query reports once, when it has loaded.
        if (query.store.addListener(query.realm, this, listener) && async && !loadReported) {
            loadReported = true;
            query.store.notifyLoaded(this);
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        query.store.removeListener(this, listener);
    }

    public void removeAllChangeListeners() {
        query.store.removeListener(this, null);
    }

    // ---- aggregates, shared with RealmQuery and RealmList ----

    static Object extreme(List<?> rows, String field, int sign) {
        Object best = null;
        for (Object row : rows) {
            for (Object v : RealmQuery.values(row, field)) {
                if (v != null && (best == null || RealmQuery.compare(v, best) * sign > 0)) best = v;
            }
        }
        return best;
    }

    static Number aggregate(List<?> rows, String field, int sign) {
        Object v = extreme(rows, field, sign);
        if (v == null) return null;
        if (v instanceof Double || v instanceof Float) return ((Number) v).doubleValue();
        if (v instanceof Number) return ((Number) v).longValue();
        throw new IllegalArgumentException("Field '" + field + "' is not a number.");
    }

    static Number sum(List<?> rows, String field) {
        long whole = 0;
        double real = 0;
        boolean floating = false;
        for (Object row : rows) {
            for (Object v : RealmQuery.values(row, field)) {
                if (v instanceof Double || v instanceof Float) {
                    floating = true;
                    real += ((Number) v).doubleValue();
                } else if (v instanceof Number) {
                    whole += ((Number) v).longValue();
                }
            }
        }
        return floating ? (Number) (real + whole) : (Number) whole;
    }

    static double average(List<?> rows, String field) {
        double total = 0;
        int count = 0;
        for (Object row : rows) {
            for (Object v : RealmQuery.values(row, field)) {
                if (v instanceof Number) {
                    total += ((Number) v).doubleValue();
                    count++;
                }
            }
        }
        return count == 0 ? 0 : total / count;
    }
}

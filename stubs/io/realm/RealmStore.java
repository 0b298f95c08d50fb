// Stand-in for the storage engine of Realm Java (io.realm:realm-android-library 10.15.1), whose native
// library runs on Android devices only. One store per configuration name keeps the objects of each
// model class in memory; queries, primary keys, links, deletes and change notifications work on them.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    // Managed state of models that implement RealmModel without extending RealmObject.
    private static final Map<Object, RealmStore> OWNERS = Collections.synchronizedMap(new IdentityHashMap<>());
    private static final Set<Object> DELETED = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
    private static final Map<Class<?>, Meta> METAS = new HashMap<>();

    final String name;
    final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    final ReentrantLock writeLock = new ReentrantLock();
    final List<Registration> registrations = new CopyOnWriteArrayList<>();
    int openCount;
    long version;
    private Map<Class<?>, List<Object>> rollback;

    private RealmStore(String name) {
        this.name = name;
    }

    static synchronized RealmStore of(RealmConfiguration config) {
        RealmStore store = STORES.get(config.getRealmFileName());
        if (store == null) {
            store = new RealmStore(config.getRealmFileName());
            STORES.put(config.getRealmFileName(), store);
        }
        return store;
    }

    static synchronized boolean delete(RealmConfiguration config) {
        RealmStore store = STORES.get(config.getRealmFileName());
        if (store == null) return false;
        if (store.openCount > 0) {
            throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. Remember to close() all the instances of the Realm before deleting its file: " + config.getRealmFileName());
        }
        STORES.remove(config.getRealmFileName());
        return true;
    }

    // ---- model metadata ----

    static final class Meta {
        final Class<?> type;
        final List<Field> fields = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
        Field primaryKey;

        Meta(Class<?> type) {
            this.type = type;
            for (Class<?> c = type; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class) || f.getName().contains("$")
                            || byName.containsKey(f.getName())) continue;
                    f.setAccessible(true);
                    fields.add(f);
                    byName.put(f.getName(), f);
                    if (f.isAnnotationPresent(PrimaryKey.class)) primaryKey = f;
                }
            }
        }

        Field field(String name) {
            Field f = byName.get(name);
            if (f == null) {
                throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + type.getSimpleName());
            }
            return f;
        }
    }

    static synchronized Meta meta(Class<?> type) {
        Meta meta = METAS.get(type);
        if (meta == null) {
            meta = new Meta(type);
            METAS.put(type, meta);
        }
        return meta;
    }

    static boolean isModelType(Class<?> type) {
        return RealmModel.class.isAssignableFrom(type);
    }

    static Class<?> elementType(Field f) {
        Type t = f.getGenericType();
        if (t instanceof ParameterizedType) {
            Type a = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (a instanceof Class) return (Class<?>) a;
            if (a instanceof java.lang.reflect.WildcardType) {
                Type[] up = ((java.lang.reflect.WildcardType) a).getUpperBounds();
                if (up.length > 0 && up[0] instanceof Class) return (Class<?>) up[0];
            }
        }
        return Object.class;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <E> E newInstance(Class<E> type) {
        try {
            Constructor<E> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (NoSuchMethodException e) {
            try {
                Field u = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
                u.setAccessible(true);
                Object unsafe = u.get(null);
                return (E) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
            } catch (Exception ex) {
                throw new IllegalStateException("Cannot create " + type.getName(), ex);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    // ---- managed state ----

    static RealmStore storeOf(Object o) {
        if (o instanceof RealmObject) return ((RealmObject) o).realmStore;
        return OWNERS.get(o);
    }

    static boolean isDeleted(Object o) {
        if (o instanceof RealmObject) return ((RealmObject) o).realmDeleted;
        return DELETED.contains(o);
    }

    private void markManaged(Object o) {
        if (o instanceof RealmObject) {
            ((RealmObject) o).realmStore = this;
        } else {
            OWNERS.put(o, this);
        }
    }

    private static void markDeleted(Object o) {
        if (o instanceof RealmObject) {
            ((RealmObject) o).realmStore = null;
            ((RealmObject) o).realmDeleted = true;
        } else {
            OWNERS.remove(o);
            DELETED.add(o);
        }
    }

    // ---- transactions ----

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            rollback = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                rollback.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
            version++;
        }
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            adoptLinkedObjects();
            rollback = null;
            version++;
        }
        writeLock.unlock();
        notifyListeners();
    }

    // Restores the rows each table held when the transaction began (field changes made on managed
    // objects in between stay).
    void cancel() {
        checkInTransaction();
        synchronized (this) {
            if (rollback != null) {
                for (List<Object> rows : tables.values()) {
                    for (Object o : rows) markDeleted(o);
                }
                tables.clear();
                for (Map.Entry<Class<?>, List<Object>> e : rollback.entrySet()) {
                    tables.put(e.getKey(), e.getValue());
                    for (Object o : e.getValue()) {
                        if (o instanceof RealmObject) ((RealmObject) o).realmDeleted = false; else DELETED.remove(o);
                        markManaged(o);
                    }
                }
            }
            rollback = null;
            version++;
        }
        writeLock.unlock();
    }

    // ---- rows ----

    synchronized List<Object> rows(Class<?> type) {
        List<Object> rows = tables.get(type);
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    }

    private List<Object> table(Class<?> type) {
        List<Object> rows = tables.get(type);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(type, rows);
        }
        return rows;
    }

    private Object findByPrimaryKey(Class<?> type, Field pk, Object value) {
        List<Object> rows = tables.get(type);
        if (rows == null) return null;
        for (Object row : rows) {
            if (RealmQuery.same(get(pk, row), value, true)) return row;
        }
        return null;
    }

    synchronized <E> E createObject(Class<E> type, Object primaryKey, boolean withKey) {
        checkInTransaction();
        Meta meta = meta(type);
        E obj = newInstance(type);
        if (meta.primaryKey != null) {
            if (!withKey) {
                throw new io.realm.exceptions.RealmException("'" + type.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
            }
            if (findByPrimaryKey(type, meta.primaryKey, primaryKey) != null) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + primaryKey + " .");
            }
            set(meta.primaryKey, obj, primaryKey);
        }
        for (Field f : meta.fields) {
            if (RealmList.class.isAssignableFrom(f.getType())) {
                set(f, obj, new RealmList<>(this));
            }
        }
        table(type).add(obj);
        markManaged(obj);
        version++;
        return obj;
    }

    /**
     * Copies an unmanaged object graph into the store. An object whose primary key is already
     * stored updates that row when update is set, and fails otherwise.
     */
    @SuppressWarnings("unchecked")
    synchronized <E> E copy(E src, boolean update, Map<Object, Object> cache) {
        checkInTransaction();
        if (src == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        if (storeOf(src) == this) return src;
        Object done = cache.get(src);
        if (done != null) return (E) done;
        Class<?> type = src.getClass();
        Meta meta = meta(type);
        Object target = null;
        if (meta.primaryKey != null) {
            Object key = get(meta.primaryKey, src);
            target = findByPrimaryKey(type, meta.primaryKey, key);
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
            }
        }
        if (target == null) {
            target = newInstance(type);
            table(type).add(target);
            markManaged(target);
        }
        cache.put(src, target);
        for (Field f : meta.fields) {
            Object v = get(f, src);
            if (v instanceof RealmModel) {
                v = copy(v, update, cache);
            } else if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>(this);
                for (Object e : (RealmList<Object>) v) {
                    list.addRaw(e instanceof RealmModel ? copy(e, update, cache) : e);
                }
                v = list;
            }
            set(f, target, v);
        }
        version++;
        return (E) target;
    }

    /** A detached deep copy of a managed object, as far as maxDepth links. */
    @SuppressWarnings("unchecked")
    static <E> E detach(E obj, int depth, int maxDepth, Map<Object, Object> cache) {
        if (obj == null) return null;
        Object done = cache.get(obj);
        if (done != null) return (E) done;
        Class<E> type = (Class<E>) obj.getClass();
        E copy = newInstance(type);
        cache.put(obj, copy);
        for (Field f : meta(type).fields) {
            Object v = get(f, obj);
            if (v instanceof RealmModel) {
                v = depth < maxDepth ? detach(v, depth + 1, maxDepth, cache) : null;
            } else if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                if (depth < maxDepth) {
                    for (Object e : (RealmList<Object>) v) {
                        list.add(e instanceof RealmModel ? detach(e, depth + 1, maxDepth, cache) : e);
                    }
                }
                v = list;
            }
            set(f, copy, v);
        }
        return copy;
    }

    // Objects that managed objects link to without having been copied in (set on a managed field
    // or added to a list) are copied into the store when the transaction commits, as Realm does
    // when they are assigned.
    @SuppressWarnings("unchecked")
    private void adoptLinkedObjects() {
        Map<Object, Object> cache = new IdentityHashMap<>();
        for (Class<?> type : new ArrayList<>(tables.keySet())) {
            Meta meta = meta(type);
            List<Field> links = new ArrayList<>();
            for (Field f : meta.fields) {
                if (isModelType(f.getType()) || RealmList.class.isAssignableFrom(f.getType())) links.add(f);
            }
            if (links.isEmpty()) continue;
            for (Object row : new ArrayList<>(tables.get(type))) {
                for (Field f : links) {
                    Object v = get(f, row);
                    if (v instanceof RealmModel && storeOf(v) != this) {
                        set(f, row, copy(v, meta(v.getClass()).primaryKey != null, cache));
                    } else if (v instanceof RealmList) {
                        RealmList<Object> list = (RealmList<Object>) v;
                        if (list.store != this) {
                            RealmList<Object> managed = new RealmList<>(this);
                            for (Object e : list) managed.addRaw(e);
                            set(f, row, managed);
                            list = managed;
                        }
                        for (int i = 0; i < list.size(); i++) {
                            Object e = list.get(i);
                            if (e instanceof RealmModel && storeOf(e) != this) {
                                list.setRaw(i, copy(e, meta(e.getClass()).primaryKey != null, cache));
                            }
                        }
                    }
                }
            }
        }
    }

    synchronized void deleteObjects(List<?> objects) {
        checkInTransaction();
        if (objects.isEmpty()) return;
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        Set<Class<?>> types = new java.util.HashSet<>();
        for (Object o : objects) {
            if (o == null || storeOf(o) != this) continue;
            gone.add(o);
            types.add(o.getClass());
        }
        if (gone.isEmpty()) return;
        for (Class<?> type : types) {
            List<Object> rows = tables.get(type);
            if (rows != null) rows.removeIf(gone::contains);
        }
        unlink(gone, types);
        for (Object o : gone) markDeleted(o);
        version++;
    }

    synchronized void deleteAll(Class<?> type) {
        checkInTransaction();
        List<Object> rows = tables.remove(type);
        if (rows == null || rows.isEmpty()) return;
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        gone.addAll(rows);
        unlink(gone, Collections.singleton(type));
        for (Object o : rows) markDeleted(o);
        version++;
    }

    synchronized void deleteEverything() {
        checkInTransaction();
        for (List<Object> rows : tables.values()) {
            for (Object o : rows) markDeleted(o);
        }
        tables.clear();
        version++;
    }

    // Links to deleted objects become null and lists drop them.
    @SuppressWarnings("unchecked")
    private void unlink(Set<Object> gone, Set<Class<?>> types) {
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            List<Field> refs = new ArrayList<>();
            for (Field f : meta(e.getKey()).fields) {
                if (isModelType(f.getType()) && anyAssignable(f.getType(), types)) refs.add(f);
                else if (RealmList.class.isAssignableFrom(f.getType()) && anyAssignable(elementType(f), types)) refs.add(f);
            }
            if (refs.isEmpty()) continue;
            for (Object row : e.getValue()) {
                for (Field f : refs) {
                    Object v = get(f, row);
                    if (v instanceof RealmList) {
                        ((RealmList<Object>) v).removeRaw(gone);
                    } else if (v != null && gone.contains(v)) {
                        set(f, row, null);
                    }
                }
            }
        }
    }

    private static boolean anyAssignable(Class<?> fieldType, Set<Class<?>> types) {
        for (Class<?> t : types) {
            if (fieldType.isAssignableFrom(t)) return true;
        }
        return false;
    }

    // ---- change listeners ----

    static final class Registration {
        final Realm realm;
        final Object target;
        final RealmChangeListener<Object> listener;
        final Handler handler;

        @SuppressWarnings("unchecked")
        Registration(Realm realm, Object target, RealmChangeListener<?> listener) {
            this.realm = realm;
            this.target = target;
            this.listener = (RealmChangeListener<Object>) listener;
            Looper looper = Looper.myLooper();
            this.handler = looper == null ? null : new Handler(looper);
        }

        void deliver() {
            if (realm.isClosed()) return;
            if (target instanceof RealmResults && !((RealmResults<?>) target).isValid()) return;
            listener.onChange(target);
        }
    }

    // As Realm's own: a listener already registered on the target is not added twice.
    boolean addListener(Realm realm, Object target, RealmChangeListener<?> listener) {
        for (Registration r : registrations) {
            if (r.target == target && r.listener == listener) return false;
        }
        return registrations.add(new Registration(realm, target, listener));
    }

    void removeListener(Object target, RealmChangeListener<?> listener) {
        for (Registration r : registrations) {
            if (r.target == target && (listener == null || r.listener == listener)) registrations.remove(r);
        }
    }

    void removeListeners(Realm realm) {
        for (Registration r : registrations) {
            if (r.realm == realm) registrations.remove(r);
        }
    }

    // Each listener hears of a commit on the thread that registered it, through its looper; a
    // thread without a looper hears at once.
    void notifyListeners() {
        for (final Registration r : registrations) {
            if (r.handler == null) {
                r.deliver();
            } else {
                r.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (registrations.contains(r)) r.deliver();
                    }
                });
            }
        }
    }

    // The first notification of a query run asynchronously, sent once it has loaded to the
    // listeners of the target registered on this thread by then.
    void notifyLoaded(final Object target) {
        Looper looper = Looper.myLooper();
        if (looper == null) return;
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                for (Registration r : registrations) {
                    if (r.target == target && r.handler != null && r.handler.getLooper() == looper) r.deliver();
                }
            }
        });
    }
}

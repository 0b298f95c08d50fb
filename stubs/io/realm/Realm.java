// Stand-in for Realm Java (io.realm:realm-android-library 10.15.1), which cannot run on a JVM: a Realm
// instance over the in-memory store of its configuration (RealmStore). Asynchronous transactions
// commit before they return; their callbacks come through the calling thread's looper.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import io.realm.exceptions.RealmException;

public class Realm implements Closeable {

    static volatile Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.of(configuration);
        synchronized (RealmStore.class) {
            store.openCount++;
        }
    }

    public static synchronized void init(Context context) {
        if (applicationContext == null) {
            if (context == null) {
                throw new IllegalArgumentException("Non-null context required.");
            }
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            throw new IllegalStateException("Set default configuration by using `RealmConfiguration.setDefaultConfiguration(RealmConfiguration)`.");
        }
        return new Realm(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    private void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    @Override
    public void close() {
        if (closed) return;
        closed = true;
        store.removeListeners(this);
        synchronized (RealmStore.class) {
            store.openCount--;
        }
        // Only the instance that began the write cancels it (real Realm shares one instance per
        // thread: closing another reference inside a transaction leaves the write open).
        if (ownsTransaction && store.writeLock.isHeldByCurrentThread()) {
            store.cancel();
        }
        ownsTransaction = false;
    }

    private boolean ownsTransaction;

    public boolean isClosed() {
        return closed;
    }

    public boolean isFrozen() {
        return false;
    }

    /** Writes the stored objects, table by table, to a new file (the file must not exist yet). */
    public void writeCopyTo(java.io.File destination) {
        checkIfValid();
        if (destination.exists()) {
            throw new IllegalArgumentException("The destination file must not exist: " + destination);
        }
        StringBuilder text = new StringBuilder();
        synchronized (store) {
            for (Map.Entry<Class<?>, List<Object>> table : store.tables.entrySet()) {
                text.append(table.getKey().getName()).append('\n');
                for (Object row : table.getValue()) {
                    text.append(row).append('\n');
                }
            }
        }
        try {
            java.nio.file.Files.write(destination.toPath(), text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new RealmException("Could not write a copy to " + destination, e);
        }
    }

    public boolean isEmpty() {
        checkIfValid();
        synchronized (store) {
            for (List<Object> rows : store.tables.values()) {
                if (!rows.isEmpty()) return false;
            }
            return true;
        }
    }

    public void refresh() {
        checkIfValid();
    }

    // ---- transactions ----

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public void beginTransaction() {
        checkIfValid();
        store.begin();
        ownsTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        store.commit();
        ownsTransaction = false;
    }

    public void cancelTransaction() {
        checkIfValid();
        store.cancel();
        ownsTransaction = false;
    }

    public boolean isInTransaction() {
        return !closed && store.writeLock.isHeldByCurrentThread();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        if (onSuccess == null) {
            throw new IllegalArgumentException("onSuccess callback can't be null");
        }
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        if (onError == null) {
            throw new IllegalArgumentException("onError callback can't be null");
        }
        return executeTransactionAsync(transaction, null, onError);
    }

    public RealmAsyncTask executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess, final Transaction.OnError onError) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        RealmAsyncTask task = new RealmAsyncTask();
        Realm background = getInstance(configuration);
        Throwable failure = null;
        try {
            background.executeTransaction(transaction);
        } catch (Throwable e) {
            failure = e;
        } finally {
            background.close();
        }
        final Throwable error = failure;
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    if (onSuccess != null) onSuccess.onSuccess();
                } else if (onError != null) {
                    onError.onError(error);
                } else {
                    throw new RealmException("Async transaction failed", error);
                }
            }
        };
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(callback);
        } else {
            callback.run();
        }
        return task;
    }

    // ---- writes ----

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfValid();
        return store.createObject(clazz, null, false);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        return store.createObject(clazz, primaryKeyValue, true);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        return store.copy(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        return copyAll(objects, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        checkHasPrimaryKey(object.getClass());
        return store.copy(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        if (objects == null) return new ArrayList<>();
        for (E object : objects) {
            checkHasPrimaryKey(object.getClass());
        }
        return copyAll(objects, true);
    }

    private <E extends RealmModel> List<E> copyAll(Iterable<E> objects, boolean update) {
        checkIfValid();
        List<E> result = new ArrayList<>();
        if (objects == null) return result;
        Map<Object, Object> cache = new IdentityHashMap<>();
        for (E object : objects) {
            result.add(store.copy(object, update, cache));
        }
        return result;
    }

    private static void checkHasPrimaryKey(Class<?> clazz) {
        if (RealmStore.meta(clazz).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.toString());
        }
    }

    public void insert(RealmModel object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        }
        store.copy(object, false, new IdentityHashMap<>());
    }

    public void insert(Collection<? extends RealmModel> objects) {
        checkIfValid();
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        Map<Object, Object> cache = new IdentityHashMap<>();
        for (RealmModel object : objects) {
            store.copy(object, false, cache);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        }
        store.copy(object, true, new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkIfValid();
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        Map<Object, Object> cache = new IdentityHashMap<>();
        for (RealmModel object : objects) {
            store.copy(object, true, cache);
        }
    }

    public <E extends RealmModel> void createAllFromJson(Class<E> clazz, String json) {
        checkIfValid();
        if (clazz == null || json == null || json.isEmpty()) return;
        try {
            JSONArray array = new JSONArray(json);
            Map<Object, Object> cache = new IdentityHashMap<>();
            for (int i = 0; i < array.length(); i++) {
                store.copy(fromJson(clazz, array.getJSONObject(i)), false, cache);
            }
        } catch (JSONException e) {
            throw new RealmException("Could not create JSON array from string", e);
        }
    }

    // Keys are field names, as in Realm's JSON import.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <E> E fromJson(Class<E> clazz, JSONObject json) throws JSONException {
        E object = RealmStore.newInstance(clazz);
        for (Field f : RealmStore.meta(clazz).fields) {
            if (!json.has(f.getName())) continue;
            Object v = json.isNull(f.getName()) ? null : json.get(f.getName());
            Class<?> t = f.getType();
            Object value;
            if (v == null) {
                value = null;
            } else if (RealmList.class.isAssignableFrom(t)) {
                JSONArray a = (JSONArray) v;
                RealmList list = new RealmList();
                Class<?> e = RealmStore.elementType(f);
                for (int i = 0; i < a.length(); i++) {
                    list.add(RealmStore.isModelType(e) ? fromJson(e, a.getJSONObject(i)) : a.get(i));
                }
                value = list;
            } else if (RealmStore.isModelType(t)) {
                value = fromJson(t, (JSONObject) v);
            } else if (t == Date.class) {
                value = v instanceof Number ? new Date(((Number) v).longValue()) : new Date(Long.parseLong(v.toString()));
            } else if (t == long.class || t == Long.class) {
                value = ((Number) v).longValue();
            } else if (t == int.class || t == Integer.class) {
                value = ((Number) v).intValue();
            } else if (t == double.class || t == Double.class) {
                value = ((Number) v).doubleValue();
            } else if (t == float.class || t == Float.class) {
                value = ((Number) v).floatValue();
            } else if (t == short.class || t == Short.class) {
                value = ((Number) v).shortValue();
            } else if (t == String.class) {
                value = v.toString();
            } else {
                value = v;
            }
            RealmStore.set(f, object, value);
        }
        return object;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        store.deleteAll(clazz);
    }

    public void deleteAll() {
        checkIfValid();
        store.deleteEverything();
    }

    // ---- reads ----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz, null);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyFromRealm(realmObject, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject, int maxDepth) {
        checkIfValid();
        checkValidForDetach(realmObject);
        return RealmStore.detach(realmObject, 0, maxDepth, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        return copyFromRealm(realmObjects, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects, int maxDepth) {
        checkIfValid();
        if (realmObjects == null) return new ArrayList<>(0);
        List<E> result = new ArrayList<>();
        Map<Object, Object> cache = new IdentityHashMap<>();
        for (E object : realmObjects) {
            checkValidForDetach(object);
            result.add(RealmStore.detach(object, 0, maxDepth, cache));
        }
        return result;
    }

    private void checkValidForDetach(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (RealmStore.storeOf(object) == null || RealmStore.isDeleted(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    // ---- listeners ----

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        checkIfValid();
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        store.addListener(this, this, listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        store.removeListener(this, listener);
    }

    public void removeAllChangeListeners() {
        store.removeListener(this, null);
    }
}

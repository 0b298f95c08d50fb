/*
 * Singleton whose create method returns a new PropertyDelegateImpl on each call, typed as a
 * read-write delegate for any value type.
 */
package app.delegates;

public final class RealmDelegates {

    public static final RealmDelegates instance = new RealmDelegates();

    private RealmDelegates() {
    }

    public final <T> ReadWriteProperty<Object, T> create() {
        return new PropertyDelegateImpl<>();
    }
}

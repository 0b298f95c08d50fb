/*
 * Delegate contract that reads and writes a value V for owner T through a Kotlin property.
 */
package app.delegates;

import kotlin.reflect.KProperty;

public interface ReadWriteProperty<T, V> extends PropertyDelegate<T, V> {

    V getValue(T t, KProperty<?> property);

    void setValue(T t, KProperty<?> property, V value);
}

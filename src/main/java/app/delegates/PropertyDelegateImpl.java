package app.delegates;

import kotlin.reflect.KProperty;

/**
 * Holds a value that must be set before it is read: reading it unset throws, as Kotlin's
 * Delegates.notNull() does.
 */
final class PropertyDelegateImpl<T> implements ReadWriteProperty<Object, T> {
    private T value;

    @Override
    public T getValue(Object thisRef, KProperty<?> property) {
        if (value == null) {
            throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
        }
        return value;
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, T value) {
        this.value = value;
    }
}

/*
 * Adapts android.util.Property to primitive ints: the sealed boxed set unboxes and forwards to
 * setValue, leaving subclasses to implement setValue and get.
 */
package app.beauty;

import android.annotation.SuppressLint;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class IntProperty<T> extends Property<T, Integer> {

    public IntProperty(@Nullable String name) {
        super(Integer.class,name);
    }

    @SuppressLint("NewApi")
    @Override
    public final void set(@NonNull T object, @NonNull Integer value) {
        // Unboxing a null Integer here throws NullPointerException before setValue is reached.
        setValue(object, (int) value);
    }

    @NonNull
    @Override
    public abstract Integer get(@NonNull T object);

    public abstract void setValue(@NonNull T object, int value);
}

/*
 * Adapts android.util.Property to primitive floats: subclasses implement setValue and get, while
 * the sealed boxed set unboxes and forwards to setValue.
 */
package app.beauty;

import android.annotation.SuppressLint;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FloatProperty<T> extends Property<T, Float> {

    public FloatProperty(@Nullable String name) {
        super(Float.class, name);
    }

    public abstract void setValue(@NonNull T object, float value);

    @SuppressLint("NewApi")
    @Override
    public final void set(@NonNull T object, @NonNull Float value) {
            // Unboxing here means a null Float would throw NullPointerException before setValue
            // runs.
            setValue(object, (float) value);
    }

    @NonNull
    @Override
    public abstract Float get(@NonNull T object);

}

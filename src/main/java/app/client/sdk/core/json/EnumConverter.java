/*
 * Maps an enum constant to its name, and a name back to the constant of the target enum class
 * through Enum.valueOf.
 */
package app.client.sdk.core.json;

import java.lang.reflect.Type;

public final class EnumConverter implements TypeDeserializer, ValueSerializer {
    @Override
    public final boolean supports(Class<?> type) {
        return Enum.class.isAssignableFrom(type);
    }

    @Override
    public final Object serialize(Object obj) {
        return ((Enum) obj).name();
    }

    @Override
    public final Object deserialize(Object obj, Type target) {
        // A name matching no constant throws IllegalArgumentException; toString lets a non-string
        // input be matched by its text.
        return Enum.valueOf((Class) target, obj.toString());
    }
}

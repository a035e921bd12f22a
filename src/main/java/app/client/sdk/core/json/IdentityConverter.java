/*
 * Passes values of the types TypeUtil.isSimpleType accepts through unchanged both ways; being
 * first in both converter lists, it keeps such types from reaching the reflective converters.
 */
package app.client.sdk.core.json;

import java.lang.reflect.Type;

import app.client.sdk.core.util.TypeUtil;

public final class IdentityConverter implements TypeDeserializer, ValueSerializer {
    @Override
    public final boolean supports(Class<?> type) {
        return TypeUtil.isSimpleType(type);
    }

    @Override
    public final Object serialize(Object obj) {
        return obj;
    }

    @Override
    public final Object deserialize(Object obj, Type target) {
        return obj;
    }
}

/*
 * Reads an object of class a into the collection that CollectionConverter.newCollection makes for
 * a Set target, converting each element to the target's element type.
 */
package app.client.sdk.core.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Set;

import org.json.alipay.a;

import app.client.sdk.core.util.TypeUtil;

/**
 * Reads a JSON array into a Set target; elements take the first type argument.
 */
public final class SetDeserializer implements TypeDeserializer {
    @Override
    public final boolean supports(Class<?> type) {
        return Set.class.isAssignableFrom(type);
    }

    @Override
    public final Object deserialize(Object obj, Type target) {
        // Only an exact class match is accepted; for anything else it returns null so that another
        // deserializer can be tried.
        if (!obj.getClass().equals(a.class)) {
            return null;
        }
        a jsonArray = (a) obj;
        Collection<Object> result = CollectionConverter.newCollection(TypeUtil.getRawClass(target), target);
        // For Set<Long> each element goes through JsonDeserializer as Long. For a raw Set the type
        // is Object, and elements are added as read.
        Type elementType = target instanceof ParameterizedType
                ? ((ParameterizedType) target).getActualTypeArguments()[0]
                : Object.class;
        for (int i = 0; i < jsonArray.a(); i++) {
            Object val = jsonArray.a(i);
            result.add(elementType == Object.class ? val : JsonDeserializer.deserialize(val, elementType));
        }
        return result;
    }
}

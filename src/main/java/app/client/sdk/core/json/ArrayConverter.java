/*
 * Converts arrays in both directions. serialize reads each element reflectively and turns it into
 * a plain value through JsonSerializer.toPlainValue, collecting them into a List. deserialize
 * builds a typed array from an instance of a by passing each element, with the array's component
 * type, to JsonDeserializer.deserialize.
 */
package app.client.sdk.core.json;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;

public final class ArrayConverter implements TypeDeserializer, ValueSerializer {
    @Override
    public final boolean supports(Class<?> type) {
        return type.isArray();
    }

    @Override
    public final Object serialize(Object obj) {
        // Elements are read reflectively, so both reference-type and primitive arrays work.
        Object params = obj;
        List<Object> list = new ArrayList<Object>();
        int length = Array.getLength(params);
        for (int index = 0; index < length; index++) {
            Object val = Array.get(params, index);
            list.add(JsonSerializer.toPlainValue(val));
        }
        return list;
    }

    @Override
    public final Object deserialize(Object obj, Type target) {
        // Any other input returns null, so JsonDeserializer.deserialize goes on to the next
        // converter.
        if (!obj.getClass().equals(a.class)) {
            return null;
        }
        a jsonArray = (a) obj;
        // A generic array such as T[] has no Class to read a component type from, so it is
        // rejected before the cast below.
        if (target instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        }
        // For example, target String[].class gives component String, and a 3-element input yields
        // a new String[3] filled in order.
        Class componentType = ((Class) target).getComponentType();
        int size = jsonArray.a();
        Object result = Array.newInstance(componentType, size);
        for (int i = 0; i < size; i++) {
            Object val = jsonArray.a(i);
            Array.set(result, i, JsonDeserializer.deserialize(val, componentType));
        }
        return result;
    }
}

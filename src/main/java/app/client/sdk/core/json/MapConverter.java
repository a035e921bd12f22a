/*
 * Converts between Java maps and objects of class b in both directions. serialize copies any Map
 * into a TreeMap, turning each key into a string with toString and each value through
 * JsonSerializer.toPlainValue. deserialize accepts only an object whose class is exactly b. It
 * creates a map of the target's raw class and fills it key by key, converting values through
 * JsonDeserializer when the target names a value type.
 */
package app.client.sdk.core.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b;

import app.client.sdk.core.util.TypeUtil;

/**
 * Converts maps to and from JSON objects entry by entry; keys are written with toString().
 */
public final class MapConverter implements TypeDeserializer, ValueSerializer {
    @Override
    public final boolean supports(Class<?> type) {
        return Map.class.isAssignableFrom(type);
    }

    @Override
    public final Object serialize(Object obj) {
        // A TreeMap keeps the output keys sorted. Keys with the same text, such as Integer 1 and
        // String "1", collapse into one entry, and the one iterated last wins.
        Map<String, Object> map = new TreeMap<String, Object>();
        for (Object o : ((Map) obj).entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            Object key = entry.getKey();
            // An entry with a null key is dropped.
            if (key == null) {
                continue;
            }
            map.put(key.toString(), JsonSerializer.toPlainValue(entry.getValue()));
        }
        return map;
    }

    @Override
    public final Object deserialize(Object obj, Type target) {
        // Requires an exact class match; anything else returns null so the next deserializer is
        // tried.
        if (!obj.getClass().equals(b.class)) {
            return null;
        }
        b jsonObj = (b) obj;
        Map result = newMap(TypeUtil.getRawClass(target));
        // Keys stay strings; values take the second type argument.
        Type valueType = Object.class;
        // For Map<String, Integer> the arguments are [String, Integer], so values become Integer.
        // For a raw Map, valueType stays Object.
        if (target instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) target).getActualTypeArguments();
            if (args.length > 1) {
                valueType = args[1];
            }
        }
        Iterator keys = jsonObj.a();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object val = jsonObj.a(key);
            // When valueType is Object, values are stored exactly as read, with no conversion.
            result.put(key, valueType == Object.class ? val : JsonDeserializer.deserialize(val, valueType));
        }
        return result;
    }

    /**
     * Map gives a HashMap, SortedMap a TreeMap, and LinkedHashMap a LinkedHashMap. Any other class
     * is built with its no-argument constructor, and a class that cannot be built this way, such
     * as an interface outside these three cases, raises IllegalArgumentException.
     */
    private static Map<Object, Object> newMap(Class<?> mapClass) {
        if (mapClass.isAssignableFrom(HashMap.class)) {
            return new HashMap<Object, Object>();
        } else if (mapClass.isAssignableFrom(LinkedHashMap.class)) {
            return new LinkedHashMap<Object, Object>();
        } else if (mapClass.isAssignableFrom(TreeMap.class)) {
            return new TreeMap<Object, Object>();
        }
        try {
            return (Map) mapClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("create instane error, class " + mapClass.getName());
        }
    }
}

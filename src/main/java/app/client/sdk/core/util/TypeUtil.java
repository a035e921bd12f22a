package app.client.sdk.core.util;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Type helpers for the JSON converter chains.
 */
public final class TypeUtil {

    private TypeUtil() {
    }

    /**
     * Simple types are written to and read from JSON unchanged: primitives and their boxes,
     * strings and the JSON library's null marker.
     */
    public static boolean isSimpleType(Class<?> type) {
        return type.isPrimitive()
                || type.equals(String.class)
                || type.equals(Integer.class)
                || type.equals(Long.class)
                || type.equals(Double.class)
                || type.equals(Float.class)
                || type.equals(Boolean.class)
                || type.equals(Short.class)
                || type.equals(Byte.class)
                || type.equals(Character.class)
                || type.equals(Void.class)
                || (org.json.alipay.b.a != null && type.equals(org.json.alipay.b.a.getClass()));
    }

    /**
     * The class behind a type: a parameterized type gives its raw class, a generic array an array
     * of its component's raw class, a wildcard or type variable its first upper bound.
     */
    public static Class<?> getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return getRawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = getRawClass(((GenericArrayType) type).getGenericComponentType());
            return java.lang.reflect.Array.newInstance(component, 0).getClass();
        }
        if (type instanceof WildcardType) {
            Type[] bounds = ((WildcardType) type).getUpperBounds();
            return bounds.length == 0 ? Object.class : getRawClass(bounds[0]);
        }
        if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return bounds.length == 0 ? Object.class : getRawClass(bounds[0]);
        }
        throw new IllegalArgumentException("Unsupported type : " + type);
    }
}

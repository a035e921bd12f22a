/*
 * Fallback converter that maps any object to and from a map of its fields by reflection, walking
 * the class and then each superclass up to Object. serialize puts each non-null field value, made
 * plain by JsonSerializer.toPlainValue, into a TreeMap keyed by field name, so keys come out
 * sorted and a superclass field overwrites a same-named subclass field because it is written
 * later. deserialize creates the target through its no-argument constructor and sets each field
 * whose name the input holds, converting the value with JsonDeserializer.deserialize and the
 * field's generic type. Reflection failures in either direction are rethrown unchanged.
 */
package app.client.sdk.core.json;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b;

public final class BeanConverter implements TypeDeserializer, ValueSerializer {
    @Override
    public final boolean supports(Class<?> type) {
        // Accepts every class, so it has to stay last in both converter lists; placed earlier, it
        // would take types meant for the specific converters.
        return true;
    }

    @Override
    public final Object serialize(Object obj) {
        try {
            Map<String, Object> mapBean = new TreeMap<String, Object>();
            // The loop has no exit test of its own; it ends only by returning when the walk
            // reaches Object.
            for (Class c = obj.getClass(); true; c = c.getSuperclass()) {
                // Static fields are included too, since getDeclaredFields returns them, except
                // one that holds an instance of its own class, which would recurse forever.
                Field[] contentFields = c.getDeclaredFields();
                if (c.equals(Object.class)) {
                    return mapBean;
                }
                if (contentFields != null && contentFields.length > 0) {
                    for (Field field : contentFields) {
                        Object val = null;
                        // The this$0 field is the reference an inner class holds to its enclosing
                        // instance; following it would pull in the outer object and can lead back
                        // to this one.
                        if (!(field == null
                                || obj == null
                                || "this$0".equals(field.getName()))) {
                            boolean temp = field.isAccessible();
                            field.setAccessible(true);
                            Object fieldObj = field.get(obj);
                            if (fieldObj != null
                                    && !(Modifier.isStatic(field.getModifiers()) && c.isInstance(fieldObj))) {
                                field.setAccessible(temp);
                                val = JsonSerializer.toPlainValue(fieldObj);
                            }
                        }
                        // A null value produces no key, so after a round trip such a field keeps
                        // whatever the constructor gave it.
                        if (val != null) {
                            mapBean.put(field.getName(), val);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public final Object deserialize(Object obj, Type target) {
        try {
            // Only an input whose class is exactly b is handled; anything else returns null so the
            // next converter can try.
            if (!obj.getClass().equals(b.class)) {
                return null;
            }
            b jsonObj = (b) obj;
            // For a parameterized target such as Box<String> the raw class Box is instantiated,
            // while each field's own generic type is still passed on below.
            Class con = (Class) (target instanceof ParameterizedType
                    ? ((ParameterizedType) target).getRawType()
                    : target);
            // Needs an accessible no-argument constructor; otherwise the reflection exception
            // leaves through rethrow.
            Object returnObj = con.newInstance();
            while (!con.equals(Object.class)) {
                Field[] contentFields = con.getDeclaredFields();
                if (contentFields != null && contentFields.length > 0) {
                    Field[] fields = contentFields;
                    int count = fields.length;
                    for (int index = 0; index < count; index++) {
                        Field field = fields[index];
                        String fieldName = field.getName();
                        Type type = field.getGenericType();
                        // serialize also writes static fields; a static final one, such as
                        // serialVersionUID, is a class constant and cannot be set, so it is skipped.
                        if (jsonObj.b(fieldName)
                                && !(Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers()))) {
                            field.setAccessible(true);
                            field.set(
                                    returnObj,
                                    JsonDeserializer.deserialize(jsonObj.a(fieldName), type));
                        }
                    }
                }
                con = con.getSuperclass();
            }
            return returnObj;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows checked reflection exceptions unchanged, without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception reaches the caller as it is; the
        // RuntimeException return type only lets call sites write throw.
        throw (T) thrown;
    }
}

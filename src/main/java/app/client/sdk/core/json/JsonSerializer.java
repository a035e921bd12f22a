/*
 * Turns an object into JSON text. toPlainValue asks each converter in turn, taking the first
 * non-null result, and the converters call it back for nested values, so the whole object reduces
 * to simple values, Lists and Maps. toJson then renders a simple value with b.c, a List by
 * wrapping it in an a, or a Map by wrapping it in a b.
 */
package app.client.sdk.core.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.alipay.a;
import org.json.alipay.b;

import app.client.sdk.core.util.TypeUtil;

public final class JsonSerializer {
    /**
     * Same order as the deserializer list without SetDeserializer: IdentityConverter first, and
     * BeanConverter last because it accepts every class.
     */
    public static List<ValueSerializer> serializers;

    static {
        serializers = new ArrayList<ValueSerializer>();
        serializers.add(new IdentityConverter());
        serializers.add(new EnumConverter());
        serializers.add(new DateConverter());
        serializers.add(new MapConverter());
        serializers.add(new CollectionConverter());
        serializers.add(new ArrayConverter());
        serializers.add(new BeanConverter());
    }

    public static String toJson(Object root) {
        if (root == null) {
            return null;
        }
        root = toPlainValue(root);
        if (TypeUtil.isSimpleType(root.getClass())) {
            return b.c(root.toString());
        }
        // Arrays and collections both arrive here as an ArrayList, so this branch covers them
        // both.
        if (Collection.class.isAssignableFrom(root.getClass())) {
            return new a((List) root).toString();
        }
        if (Map.class.isAssignableFrom(root.getClass())) {
            return new b((Map) root).toString();
        }
        throw new IllegalArgumentException("Unsupported Class : " + root.getClass());
    }

    public static Object toPlainValue(Object source) {
        Iterator iterator;
        Object dest = null;
        if (source == null) {
            return null;
        }
        iterator = serializers.iterator();
        while (iterator.hasNext()) {
            final ValueSerializer util = (ValueSerializer) iterator.next();
            if (util.supports(source.getClass())) {
                dest = util.serialize(source);
                // A null from a converter means it declined, and the next one is asked.
                if (dest != null) {
                    return dest;
                }
            }
        }
        throw new IllegalArgumentException("Unsupported Class : " + source.getClass());
    }
}

/*
 * Turns JSON text, or an already parsed value, into an object of a requested Type. fromJson
 * chooses how to parse by the text's enclosing brackets and hands the result to deserialize.
 * deserialize tries the converters in list order with the target's raw class and returns the first
 * non-null result, or null if none gives one.
 */
package app.client.sdk.core.json;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.alipay.a;
import org.json.alipay.b;

import app.client.sdk.core.util.TypeUtil;

public final class JsonDeserializer {
    /**
     * Order matters: converters are tried first to last, and BeanConverter accepts every class, so
     * a new converter has to go before it.
     */
    public static List<TypeDeserializer> deserializers;

    static {
        deserializers = new ArrayList<TypeDeserializer>();
        deserializers.add(new IdentityConverter());
        deserializers.add(new EnumConverter());
        deserializers.add(new DateConverter());
        deserializers.add(new MapConverter());
        // Placed before CollectionConverter, so it gets the first chance at collection targets it
        // supports.
        deserializers.add(new SetDeserializer());
        deserializers.add(new CollectionConverter());
        deserializers.add(new ArrayConverter());
        deserializers.add(new BeanConverter());
    }

    public static final <T> T deserialize(Object plainValue, Type type) {
        T value = null;
        Iterator iterator = deserializers.iterator();
        while (iterator.hasNext()) {
            final TypeDeserializer converter = (TypeDeserializer) iterator.next();
            // A converter that supports the class but returns null, such as ArrayConverter given
            // an input that is not an a, lets the search go on.
            if (converter.supports(TypeUtil.getRawClass(type))) {
                value = (T) converter.deserialize(plainValue, type);
                if (value != null) {
                    return value;
                }
            }
        }
        return value;
    }

    public static final Object fromJson(String str, Type type) {
        if (str == null || str.length() == 0) {
            return null;
        }
        str = str.trim();
        Object root;
        // Text like "[1,2]" is parsed into an a and "{...}" into a b; other text, such as a bare
        // number, is passed on as the String itself.
        if (str.startsWith("[") && str.endsWith("]")) {
            root = new a(str);
        } else if (str.startsWith("{") && str.endsWith("}")) {
            root = new b(str);
        } else {
            return deserialize(str, type);
        }
        return deserialize(root, type);
    }
}

/*
 * Contract for JsonDeserializer's converters: supports receives the target's raw class, and a null
 * from deserialize lets the next converter try.
 */
package app.client.sdk.core.json;

import java.lang.reflect.Type;

public interface TypeDeserializer {
    Object deserialize(Object obj, Type type);

    boolean supports(Class<?> cls);
}

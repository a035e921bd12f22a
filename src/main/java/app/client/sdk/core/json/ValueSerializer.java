/*
 * Contract for JsonSerializer's converters: supports receives the value's runtime class, and a
 * null from serialize passes the value to the next converter.
 */
package app.client.sdk.core.json;

public interface ValueSerializer {
    Object serialize(Object obj);

    boolean supports(Class<?> cls);
}

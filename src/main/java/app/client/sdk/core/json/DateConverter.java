/*
 * Maps a Date to and from its millisecond count since the epoch, a Long from getTime one way and a
 * new Date from that Long the other.
 */
package app.client.sdk.core.json;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateConverter implements TypeDeserializer, ValueSerializer {
    @Override
    public final boolean supports(Class<?> type) {
        return Date.class.isAssignableFrom(type);
    }

    @Override
    public final Object serialize(Object obj) {
        return Long.valueOf(((Date) obj).getTime());
    }

    @Override
    public final Object deserialize(Object obj, Type target) {
        // The input has to be a Long; any other number type or a string throws ClassCastException.
        return new Date(((Long) obj).longValue());
    }
}

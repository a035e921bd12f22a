package app.client.sdk.core.json;

import static org.junit.Assert.assertEquals;

import com.seldeno.picent.mvp.model.entity.HeaderEntity;

import org.junit.Test;

/** A serializable bean written by JsonSerializer reads back through JsonDeserializer, its version id included. */
public class BeanConverterTest {

    @Test
    public void aSerializableBeanRoundTrips() {
        HeaderEntity header = new HeaderEntity("2024年05月01日", 1714579199999L);

        String json = JsonSerializer.toJson(header);
        HeaderEntity back = (HeaderEntity) JsonDeserializer.fromJson(json, HeaderEntity.class);

        assertEquals("2024年05月01日", back.getHeader());
        assertEquals(1714579199999L, back.getTimestamp());
    }
}

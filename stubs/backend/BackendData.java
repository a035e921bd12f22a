// Stand-in for the app's backend: the data the replacement server ships. JSON files on the class path under
// /backend/data/ (templates, categories, music, VIP packages, tasks, configs…) and plain files under
// /backend/files/ (images, template zips, music, video). "{{BASE}}" in a JSON file stands for the server's own
// address, so the URLs the app downloads from or shows with Glide lead back to this server.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class BackendData {

    private static final String DATA = "/backend/data/";
    private static final String FILES = "/backend/files/";

    private final String baseUrl;
    private final Map<String, JsonElement> cache = new HashMap<>();

    BackendData(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    String baseUrl() {
        return baseUrl;
    }

    /** A fresh copy of data file name.json; an empty object when the file is missing. */
    synchronized JsonElement json(String name) {
        JsonElement element = cache.get(name);
        if (element == null) {
            byte[] bytes = read(DATA + name + ".json");
            if (bytes == null) {
                return new JsonObject();
            }
            String text = new String(bytes, StandardCharsets.UTF_8).replace("{{BASE}}", baseUrl);
            element = JsonParser.parseString(text);
            cache.put(name, element);
        }
        return element.deepCopy();
    }

    JsonObject object(String name) {
        JsonElement element = json(name);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    JsonArray array(String name) {
        JsonElement element = json(name);
        return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    /** The bytes of a shipped file (path below /backend/files/), or null. */
    byte[] file(String path) {
        if (path.contains("..")) {
            return null;
        }
        return read(FILES + path);
    }

    private static byte[] read(String resource) {
        InputStream in = BackendData.class.getResourceAsStream(resource);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}

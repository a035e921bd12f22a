// Stand-in for the UnionId server (the device-id service the UnionId SDK asks over HTTP; outside code, not
// reachable here). It answers on this machine as the server does: a device key gets one union id for good,
// and the time of its first request is its first link time. Registrations are kept in a small properties file.
package com.eldatix.unionid.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.UUID;

public final class UnionIdServer {

    /** The server's answer: the union id and the first link time (ms) of the device. */
    public static final class Result {
        public final String unionId;
        public final long firstLinkTime;

        Result(String unionId, long firstLinkTime) {
            this.unionId = unionId;
            this.firstLinkTime = firstLinkTime;
        }
    }

    private final File store;

    /**
     * @param store the file the registrations are kept in
     */
    public UnionIdServer(File store) {
        this.store = store;
    }

    /**
     * Registers the device (or finds it) and answers its union id.
     */
    public synchronized Result register(String deviceKey, String channel) throws IOException {
        if (deviceKey == null || deviceKey.isEmpty()) {
            throw new IOException("deviceKey is empty");
        }
        Properties properties = load();
        String id = properties.getProperty(deviceKey + ".id");
        String time = properties.getProperty(deviceKey + ".time");
        if (id == null || time == null) {
            id = UUID.nameUUIDFromBytes(("unionid:" + deviceKey).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            time = String.valueOf(System.currentTimeMillis());
            properties.setProperty(deviceKey + ".id", id);
            properties.setProperty(deviceKey + ".time", time);
            properties.setProperty(deviceKey + ".channel", channel == null ? "" : channel);
            save(properties);
        }
        return new Result(id, Long.parseLong(time));
    }

    private Properties load() throws IOException {
        Properties properties = new Properties();
        if (store.exists()) {
            try (InputStream in = new FileInputStream(store)) {
                properties.load(in);
            }
        }
        return properties;
    }

    private void save(Properties properties) throws IOException {
        File parent = store.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (OutputStream out = new FileOutputStream(store)) {
            properties.store(out, "union ids");
        }
    }
}

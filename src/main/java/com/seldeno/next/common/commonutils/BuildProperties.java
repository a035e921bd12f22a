/*
 * Loads the key/value pairs of build.prop under the system root directory into one Properties
 * object at construction, and exposes accessors that delegate to it. create throws IOException
 * when the file cannot be read, so a caller gets either a loaded instance or an exception.
 */
package com.seldeno.next.common.commonutils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildProperties {

    private final Properties properties;

    private BuildProperties() throws IOException {
        final File buildProperties = new File(Environment.getRootDirectory(), "build.prop");
        properties = new Properties();
        properties.load(new FileInputStream(buildProperties));
    }

    /**
     * @return an instance of {@link BuildProperties BuildProperties}, non-null.
     */
    public static BuildProperties create() throws IOException {
        return new BuildProperties();
    }


    /**
     * @see java.util.Properties#containsKey(Object)
     */
    public boolean containsKey(final Object key) {
        return properties.containsKey(key);
    }

    /**
     * @see java.util.Properties#containsValue(Object)
     */
    public boolean containsValue(final Object value) {
        return properties.containsValue(value);
    }

    /**
     * @see java.util.Properties#entrySet()
     */
    public Set<Map.Entry<Object, Object>> getEntries() {
        // entrySet, keySet and values return views backed by the Properties, so changes made
        // through them alter what later lookups return.
        return properties.entrySet();
    }

    /**
     * @see java.util.Properties#getProperty(String)
     */
    public String getProperty(final String name) {
        return properties.getProperty(name);
    }

    /**
     * @see java.util.Properties#getProperty(String, String)
     */
    public String getPropertyOrDefault(final String name, final String defaultValue) {
        // A null name makes the underlying map lookup throw NullPointerException, which is caught
        // here, so such a call yields null rather than defaultValue.
        try {
            return properties.getProperty(name, defaultValue);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @see java.util.Properties#isEmpty()
     */
    public boolean isEmpty() {
        return properties.isEmpty();
    }

    /**
     * @see java.util.Properties#keySet()
     */
    public Set<Object> getKeys() {
        return properties.keySet();
    }

    /**
     * @see java.util.Properties#keys()
     */
    public Enumeration<Object> getKeyEnumeration() {
        // keys() gives an Enumeration over the same keys that getKeys returns as a set.
        return properties.keys();
    }

    /**
     * @see java.util.Properties#size()
     */
    public int size() {
        return properties.size();
    }

    /**
     * @see java.util.Properties#values()
     */
    public Collection<Object> getValues() {
        return properties.values();
    }
}

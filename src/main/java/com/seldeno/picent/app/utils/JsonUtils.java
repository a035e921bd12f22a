package com.seldeno.picent.app.utils;

import java.util.HashMap;
import java.util.Map;

public class JsonUtils {


    /**
     * Values stay here until remove is called. No locking is done, so callers on several threads
     * must synchronize themselves.
     */
    private static Map<String,Object> cache = new HashMap<>();

    /**
     * 生成uuid
     */
    private static String generateKey() {
        return java.util.UUID.randomUUID().toString();
    }

    /**
     * 获取存入的值
     */
    public static Object get(String key) {
        // A null result means either no entry or a stored null.
        if(cache.containsKey(key)){
            return cache.get(key);
        }
        return null;
    }

    /**
     * 存入值
     * @return 生成的key
     */
    public static String add(Object value) {
        String uuid = generateKey();
        cache.put(uuid,value);
        return uuid;
    }

    /**
     * 存入值
     */
    public static void put(String uuid,Object value) {
        cache.put(uuid,value);
    }

    /**
     * 移除缓存
     */
    public static void remove(String key){
        if(cache.containsKey(key)){
            cache.remove(key);
        }
    }

    // The screens hand objects to each other through this cache under these names too: toJson /
    // serialize store a value and give its key, fromJson / deserialize / getCached read it back
    // (typed as the caller expects), release / removeCached drop it.

    public static String toJson(Object value) {
        return add(value);
    }

    public static String serialize(Object value) {
        return add(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String key) {
        return (T) get(key);
    }

    @SuppressWarnings("unchecked")
    public static <T> T deserialize(String key) {
        return (T) get(key);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getCached(String key) {
        return (T) get(key);
    }

    public static void release(String key) {
        remove(key);
    }

    public static void removeCached(String key) {
        remove(key);
    }
}

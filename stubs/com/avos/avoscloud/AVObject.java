// Stand-in for the LeanCloud SDK class AVObject (sign-in service and data store, not available here).
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A keyed record. Saving copies its data into a process-local store, one table per class name
 * (the {@link AVClassName} value, else the simple class name); the first save gives it an
 * objectId and createdAt. Callbacks are delivered on the main thread.
 */
public class AVObject {
    /** Class name -> (objectId -> saved record), in save order. */
    static final Map<String, Map<String, Record>> STORE = new HashMap<>();
    private static long lastCreatedAt;

    /** What the store keeps for one object. */
    static final class Record {
        final String objectId;
        final Date createdAt;
        final Map<String, Object> data = new HashMap<>();

        Record(String objectId, Date createdAt) {
            this.objectId = objectId;
            this.createdAt = createdAt;
        }
    }

    final Map<String, Object> data = new HashMap<>();
    String objectId;
    Date createdAt;

    public AVObject() {
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    /** The value under key as an int, 0 when missing or not a number. */
    public int getInt(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** The value under key as a String, null when missing. */
    public String getString(String key) {
        Object value = data.get(key);
        return value == null ? null : value.toString();
    }

    /** Null until the first save. */
    public String getObjectId() {
        return objectId;
    }

    /** Null until the first save. */
    public Date getCreatedAt() {
        return createdAt;
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    /**
     * The save runs on the calling thread before this returns, and only the callback is posted to
     * the main thread; the SDK saves in the background over the network.
     */
    public void saveInBackground(final SaveCallback callback) {
        final AVException error = save();
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.done(error);
                }
            });
        }
    }

    /** Writes this object to the store; returns the error, or null on success. */
    AVException save() {
        for (Map.Entry<String, Object> e : data.entrySet()) {
            if (e.getValue() instanceof AVObject && ((AVObject) e.getValue()).objectId == null) {
                return new AVException(104, "Unsaved object under key \"" + e.getKey() + "\".");
            }
        }
        // Unlike the SDK, which sends the object to the service, this store lives only in this
        // process and is gone when it ends.
        synchronized (STORE) {
            Map<String, Record> table = table(className(getClass()));
            Record record = objectId == null ? null : table.get(objectId);
            if (record == null) {
                if (objectId == null) {
                    objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
                    // Strictly increasing, so "newest first" is well defined for quick saves.
                    lastCreatedAt = Math.max(System.currentTimeMillis(), lastCreatedAt + 1);
                    createdAt = new Date(lastCreatedAt);
                }
                record = new Record(objectId, createdAt);
                table.put(objectId, record);
            }
            record.data.putAll(data);
        }
        return null;
    }

    /** The table for a class name, created when first needed. Call with STORE held. */
    static Map<String, Record> table(String className) {
        Map<String, Record> table = STORE.get(className);
        if (table == null) {
            table = new LinkedHashMap<>();
            STORE.put(className, table);
        }
        return table;
    }

    static String className(Class<?> cls) {
        AVClassName name = cls.getAnnotation(AVClassName.class);
        return name != null ? name.value() : cls.getSimpleName();
    }

    /** A new instance of cls holding a copy of the record. */
    static <T extends AVObject> T fromRecord(Class<T> cls, Record record) throws Exception {
        java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
        ctor.setAccessible(true);
        T object = ctor.newInstance();
        object.objectId = record.objectId;
        object.createdAt = record.createdAt;
        object.data.putAll(record.data);
        return object;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

// Stand-in for the LeanCloud SDK class AVQuery (sign-in service and data store, not available here).
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * A query over the saved objects of one class. Conditions are all required; results are new
 * instances of the queried class holding a copy of the saved data, in save order unless sorted.
 */
public class AVQuery<T extends AVObject> {
    private final Class<T> cls;
    private final List<String> keys = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private final List<Boolean> contains = new ArrayList<>();
    private String descendingKey;
    /**
     * -1 means no cap in this stub, whereas the service returns at most 100 results when no limit
     * is set.
     */
    private int limit = -1;

    private AVQuery(Class<T> cls) {
        this.cls = cls;
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> cls) {
        return new AVQuery<>(cls);
    }

    /** Matches objects whose value under key equals value (saved objects compare by objectId). */
    public AVQuery<T> whereEqualTo(String key, Object value) {
        return where(key, value, false);
    }

    /** Matches objects whose String value under key contains substring. */
    public AVQuery<T> whereContains(String key, String substring) {
        return where(key, substring, true);
    }

    public AVQuery<T> orderByDescending(String key) {
        descendingKey = key;
        return this;
    }

    public AVQuery<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public void findInBackground(final FindCallback<T> callback) {
        List<T> found = null;
        AVException error = null;
        try {
            found = find(limit);
        } catch (Exception e) {
            error = new AVException(1, "Query failed: " + e);
        }
        final List<T> result = found;
        final AVException exception = error;
        // The query has already run on the calling thread by now; only the callback is posted,
        // unlike the SDK, which queries the service in the background.
        AVObject.post(new Runnable() {
            @Override
            public void run() {
                callback.done(result, exception);
            }
        });
    }

    /** Calls back with the first match, or with null and an AVException when nothing matches. */
    public void getFirstInBackground(final GetCallback<T> callback) {
        T found = null;
        AVException error = null;
        try {
            List<T> list = find(limit == 0 ? 0 : 1);
            if (list.isEmpty()) {
                error = new AVException(101, "Object is not found.");
            } else {
                found = list.get(0);
            }
        } catch (Exception e) {
            error = new AVException(1, "Query failed: " + e);
        }
        final T result = found;
        final AVException exception = error;
        AVObject.post(new Runnable() {
            @Override
            public void run() {
                callback.done(result, exception);
            }
        });
    }

    private AVQuery<T> where(String key, Object value, boolean isContains) {
        keys.add(key);
        values.add(value);
        contains.add(isContains);
        return this;
    }

    private List<T> find(int max) throws Exception {
        List<AVObject.Record> matches = new ArrayList<>();
        synchronized (AVObject.STORE) {
            for (AVObject.Record record : AVObject.table(AVObject.className(cls)).values()) {
                if (matches(record)) {
                    matches.add(record);
                }
            }
        }
        if (descendingKey != null) {
            Collections.sort(matches, new Comparator<AVObject.Record>() {
                @SuppressWarnings({"unchecked", "rawtypes"})
                @Override
                public int compare(AVObject.Record a, AVObject.Record b) {
                    Object va = value(a, descendingKey);
                    Object vb = value(b, descendingKey);
                    if (va == null || vb == null) {
                        return va == vb ? 0 : (va == null ? 1 : -1); // missing values last
                    }
                    return ((Comparable) vb).compareTo(va);
                }
            });
        }
        List<T> result = new ArrayList<>();
        for (AVObject.Record record : matches) {
            if (max >= 0 && result.size() >= max) {
                break;
            }
            result.add(AVObject.fromRecord(cls, record));
        }
        return result;
    }

    private boolean matches(AVObject.Record record) {
        for (int i = 0; i < keys.size(); i++) {
            Object actual = value(record, keys.get(i));
            Object wanted = values.get(i);
            if (contains.get(i)) {
                if (!(actual instanceof String) || wanted == null
                        || !((String) actual).contains((String) wanted)) {
                    return false;
                }
            } else if (actual instanceof AVObject && wanted instanceof AVObject) {
                String id = ((AVObject) actual).objectId;
                if (id == null || !id.equals(((AVObject) wanted).objectId)) {
                    return false;
                }
            } else if (!Objects.equals(actual, wanted)) {
                return false;
            }
        }
        return true;
    }

    private static Object value(AVObject.Record record, String key) {
        if ("objectId".equals(key)) {
            return record.objectId;
        }
        if ("createdAt".equals(key)) {
            return record.createdAt;
        }
        return record.data.get(key);
    }
}

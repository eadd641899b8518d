/*
 * Stands in for Firebase Realtime Database's DataSnapshot: an unchanging copy of one node of the
 * catalogue tree. Objects read as maps, whole numbers as Long; children come in key order
 * (integer keys first, by value, then the others as text).
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = copy(value);
    }

    static Object copy(Object value) {
        if (value instanceof Map) {
            List<String> keys = new ArrayList<>(((Map<String, Object>) value).keySet());
            keys.sort(KEY_ORDER);
            Map<String, Object> map = new LinkedHashMap<>();
            for (String k : keys) map.put(k, copy(((Map) value).get(k)));
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List) value) list.add(copy(o));
            return list;
        }
        return value;
    }

    private static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asInt(a), ib = asInt(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private static Integer asInt(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return copy(value);
    }

    /**
     * Converts only by cast or to Long, Integer or Double, else throws IllegalStateException; the
     * real method also maps values onto custom classes and fails with DatabaseException.
     */
    public <T> T getValue(Class<T> type) {
        return convert(copy(value), type);
    }

    static <T> T convert(Object value, Class<T> type) {
        if (value == null || type.isInstance(value)) return (T) value;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Long.class) return (T) Long.valueOf(n.longValue());
            if (type == Integer.class) return (T) Integer.valueOf(n.intValue());
            if (type == Double.class) return (T) Double.valueOf(n.doubleValue());
        }
        throw new IllegalStateException("Failed to convert " + value.getClass().getName() + " to " + type.getName());
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(e.getKey(), e.getValue()));
            }
        }
        return children;
    }
}

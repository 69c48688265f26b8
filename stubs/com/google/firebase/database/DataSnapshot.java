// Replacement for the Firebase Realtime Database client: one node of the JSON tree.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final String key;
    final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** False for a missing node, a null and an empty result. */
    public boolean exists() {
        return value != null && value != JSONObject.NULL
                && !(value instanceof JSONObject && ((JSONObject) value).length() == 0);
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(path, value instanceof JSONObject ? ((JSONObject) value).opt(path) : null);
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                children.add(child(keys.next()));
            }
            children.sort((a, b) -> compareKeys(a.key, b.key));
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return exists() ? valueType.cast(value) : null;
    }

    /** Firebase's key order: keys that are 32-bit integers first, by value, then the rest as strings. */
    static int compareKeys(String a, String b) {
        Integer x = asInteger(a);
        Integer y = asInteger(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInteger(String key) {
        try {
            return key.matches("-?(0|[1-9][0-9]*)") ? Integer.valueOf(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

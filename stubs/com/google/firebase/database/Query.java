// Replacement for the Firebase Realtime Database client: queries by key run for real over the
// children of the node at the path in the JSON file (see FirebaseDatabase).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class Query {
    /** The listeners that stay attached, each with its query. */
    private static final Map<ValueEventListener, Query> attached = new LinkedHashMap<>();
    private final String path;
    private final String startAfter;
    private final int limit;

    Query(String path, String startAfter, int limit) {
        this.path = path;
        this.startAfter = startAfter;
        this.limit = limit;
    }

    /** Key order is the only order here, so this keeps the query as it is. */
    public Query orderByKey() {
        return this;
    }

    public Query startAfter(String key) {
        return new Query(path, key, limit);
    }

    public Query limitToFirst(int limit) {
        return new Query(path, startAfter, limit);
    }

    /** Delivers the result now and again on each change, until the listener is detached. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        attached.put(listener, this);
        addListenerForSingleValueEvent(listener);
        return listener;
    }

    /**
     * Stands for the server telling of a change (tests call it after pointing firebase.database.json
     * at another file): each attached listener hears its query again.
     */
    public static void changed() {
        attached.forEach((listener, query) -> query.addListenerForSingleValueEvent(listener));
    }

    /** Detaches every listener, as a fresh client holds none (tests call it before each). */
    public static void detachAll() {
        attached.clear();
    }

    /** Delivers the result once, after the current message, as the client calls back later. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataSnapshot snapshot;
            try {
                snapshot = read();
            } catch (IOException | JSONException e) {
                listener.onCancelled(new DatabaseError(e.toString()));
                return;
            }
            listener.onDataChange(snapshot);
        });
    }

    private DataSnapshot read() throws IOException, JSONException {
        String file = System.getProperty("firebase.database.json", "stubs/database.json");
        Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (String part : path.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
        }
        String key = path.substring(path.lastIndexOf('/') + 1);
        if (!(node instanceof JSONObject)) {
            return new DataSnapshot(key, node);
        }
        JSONObject result = new JSONObject();
        for (DataSnapshot child : new DataSnapshot(key, node).getChildren()) {
            if (startAfter != null && DataSnapshot.compareKeys(child.getKey(), startAfter) <= 0) {
                continue;
            }
            if (limit > 0 && result.length() == limit) {
                break;
            }
            result.put(child.getKey(), child.value);
        }
        return new DataSnapshot(key, result);
    }
}

/*
 * Stands in for Firebase Realtime Database (the catalogue server): answers listeners with
 * snapshots of the JSON tree in the data folder that catalogue.CatalogueFolder names, on the main
 * looper, and applies transactions to that tree in memory. An unreadable folder cancels every read
 * with a DatabaseError.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import catalogue.CatalogueFolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private static final List<Query> watchers = new ArrayList<>();
    private static final List<ValueEventListener> watching = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Nothing to set: the tree is already local. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Delivers the current value at the query's path to one listener. */
    static void deliver(Query query, ValueEventListener listener) {
        Map<String, Object> tree = CatalogueFolder.tree();
        if (tree == null) {
            listener.onCancelled(new DatabaseError(-10, "The catalogue data folder " + CatalogueFolder.folder() + " cannot be read"));
        } else {
            listener.onDataChange(new DataSnapshot(query.key(), read(tree, query.path)));
        }
    }

    static synchronized void watch(Query query, ValueEventListener listener) {
        watchers.add(query);
        watching.add(listener);
    }

    static synchronized void unwatch(ValueEventListener listener) {
        int i;
        while ((i = watching.indexOf(listener)) >= 0) {
            watching.remove(i);
            watchers.remove(i);
        }
    }

    static Object read(Map<String, Object> tree, List<String> path) {
        Object node = tree;
        for (String segment : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map) node).get(segment);
        }
        return node;
    }

    /** Writes value (null removes) at path, then tells the value listeners on that branch. */
    static void write(Map<String, Object> tree, List<String> path, Object value) {
        Map<String, Object> node = tree;
        for (int i = 0; i < path.size() - 1; i++) {
            Object next = node.get(path.get(i));
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                node.put(path.get(i), next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) node.remove(path.get(path.size() - 1));
        else node.put(path.get(path.size() - 1), value);
        List<Query> queries;
        List<ValueEventListener> listeners;
        synchronized (FirebaseDatabase.class) {
            queries = new ArrayList<>(watchers);
            listeners = new ArrayList<>(watching);
        }
        for (int i = 0; i < queries.size(); i++) {
            List<String> p = queries.get(i).path;
            int n = Math.min(p.size(), path.size());
            if (p.subList(0, n).equals(path.subList(0, n))) deliver(queries.get(i), listeners.get(i));
        }
    }
}

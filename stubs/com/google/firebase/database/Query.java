/*
 * Stands in for Firebase Realtime Database's Query: a path in the catalogue tree that listeners
 * read (see FirebaseDatabase).
 */
package com.google.firebase.database;

import java.util.List;

public class Query {
    final List<String> path;

    Query(List<String> path) {
        this.path = path;
    }

    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Nothing to keep: the tree is already local. */
    public void keepSynced(boolean keep) {
    }

    public Query orderByKey() { return this; } // children already come in key order

    public ChildEventListener addChildEventListener(ChildEventListener listener) { addListenerForSingleValueEvent(new ChildReader(listener)); return listener; }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.post(() -> FirebaseDatabase.deliver(this, listener));
    }

    /** Answers now and again after every change under or above this path, until removed. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.watch(this, listener);
        FirebaseDatabase.post(() -> FirebaseDatabase.deliver(this, listener));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.unwatch(listener);
    }
}

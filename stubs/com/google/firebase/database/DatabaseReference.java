/*
 * Stands in for Firebase Realtime Database's DatabaseReference: a location in the catalogue tree
 * (see FirebaseDatabase). Paths may hold several segments and leading, trailing or double slashes,
 * but no '.', '#', '$', '[' or ']' (a DatabaseException, as the database refuses such keys).
 */
package com.google.firebase.database;

import catalogue.CatalogueFolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(List<String> path) {
        super(path);
    }

    public DatabaseReference child(String pathString) {
        if (pathString.matches(".*[.#$\\[\\]].*")) throw new DatabaseException("Invalid path: " + pathString);
        List<String> p = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) p.add(segment);
        }
        return new DatabaseReference(p);
    }

    /**
     * Runs the handler on the main looper over a copy of the value here; a successful result is
     * written to the tree in memory.
     */
    public void runTransaction(Transaction.Handler handler) {
        FirebaseDatabase.post(() -> {
            Map<String, Object> tree = CatalogueFolder.tree();
            if (tree == null) {
                handler.onComplete(new DatabaseError(-10, "The catalogue data folder cannot be read"), false, null);
                return;
            }
            MutableData data = new MutableData(DataSnapshot.copy(FirebaseDatabase.read(tree, path)));
            Transaction.Result result = handler.doTransaction(data);
            if (result.data != null && !path.isEmpty()) {
                synchronized (FirebaseDatabase.class) {
                    FirebaseDatabase.write(tree, path, DataSnapshot.copy(result.data.value));
                }
            }
            handler.onComplete(null, result.data != null, new DataSnapshot(key(), FirebaseDatabase.read(tree, path)));
        });
    }
}

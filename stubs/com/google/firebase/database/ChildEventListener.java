/*
 * Stands in for Firebase Realtime Database's ChildEventListener: told of the children of a path.
 * The stand-in tells each child that is there when the listener is added, in key order, and no
 * later change (see Query.addChildEventListener).
 */
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}

/** Reads a path once and tells its children one by one to a ChildEventListener. */
final class ChildReader implements ValueEventListener {
    private final ChildEventListener listener;

    ChildReader(ChildEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        String previous = null;
        for (DataSnapshot child : snapshot.getChildren()) {
            listener.onChildAdded(child, previous);
            previous = child.getKey();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        listener.onCancelled(error);
    }
}

package com.mivoza.josemauricio.remotecontrol;

import com.google.firebase.database.DatabaseReference;

/**
 * Hands out references to paths of the catalogue database.
 */
class FirebaseDatabaseHelper {
    private static FirebaseDatabaseHelper instance;

    static synchronized FirebaseDatabaseHelper d() {
        if (instance == null) instance = new FirebaseDatabaseHelper();
        return instance;
    }

    /** The reference at path, below the database root that RemoteManager keeps. */
    DatabaseReference a(String path) {
        return RemoteManager.getDatabase().child(path);
    }
}

/*
 * Stands in for Firebase Realtime Database's DatabaseError: why a read of the catalogue tree was
 * cancelled (see FirebaseDatabase).
 */
package com.google.firebase.database;

public class DatabaseError {
    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + code + " " + message;
    }
}

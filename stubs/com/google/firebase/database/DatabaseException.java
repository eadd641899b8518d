/*
 * Stands in for Firebase Realtime Database's DatabaseException: thrown for a path that the
 * database does not accept (see DatabaseReference.child).
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    DatabaseException(String message) {
        super(message);
    }
}

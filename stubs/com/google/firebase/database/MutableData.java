/*
 * Stands in for Firebase Realtime Database's MutableData: the value a transaction reads and sets
 * (see DatabaseReference.runTransaction).
 */
package com.google.firebase.database;

public class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        return DataSnapshot.convert(DataSnapshot.copy(value), type);
    }

    public void setValue(Object value) {
        this.value = value instanceof Integer ? Long.valueOf((Integer) value) : value;
    }
}

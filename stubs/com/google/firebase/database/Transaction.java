/*
 * Stands in for Firebase Realtime Database's Transaction (see DatabaseReference.runTransaction).
 */
package com.google.firebase.database;

/**
 * Offers only success here; Firebase's Transaction also has abort().
 */
public class Transaction {

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final MutableData data;

        private Result(MutableData data) {
            this.data = data;
        }
    }

    public static Result success(MutableData data) {
        return new Result(data);
    }
}

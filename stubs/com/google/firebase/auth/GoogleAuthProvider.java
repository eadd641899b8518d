/*
 * Stands in for Firebase Authentication's GoogleAuthProvider: wraps a Google ID token as a
 * credential (see FirebaseAuth).
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken);
    }
}

/*
 * Stands in for Firebase Authentication's AuthCredential: a token to sign in with.
 */
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String idToken;

    AuthCredential(String provider, String idToken) {
        this.provider = provider;
        this.idToken = idToken;
    }
}

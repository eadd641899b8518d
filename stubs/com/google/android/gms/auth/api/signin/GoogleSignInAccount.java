// Stands in for Google Sign-In's GoogleSignInAccount. The stand-in never signs anyone in, so no
// account is ever made; the type is here for the callers' signatures.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}

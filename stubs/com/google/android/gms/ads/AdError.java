// Stand-in for Google Mobile Ads' AdError (com.google.android.gms.ads): an error with a code.
package com.google.android.gms.ads;

public class AdError {
    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

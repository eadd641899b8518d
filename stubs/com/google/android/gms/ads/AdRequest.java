// Stand-in for Google Mobile Ads' AdRequest and its Builder: an ad request with no targeting.
package com.google.android.gms.ads;

public class AdRequest {
    /** Code a load reports when no ad was available ("no fill"). */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for Facebook Audience Network's AdError. The stand-in's loads always fail with NO_FILL.
package com.facebook.ads;

public class AdError {
    /** No fill: error code 3, as every ad stand-in here reports. */
    public static final AdError NO_FILL = new AdError(3, "No Fill");

    private final int errorCode;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

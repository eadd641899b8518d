// Stand-in for Google Mobile Ads' LoadAdError: the error a failed ad load reports. The stand-in's loads
// always fail with code 3 (no fill).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** What every load of the stand-in reports. */
    public static final LoadAdError NO_FILL = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL);

    public LoadAdError(int code) {
        super(code);
    }
}

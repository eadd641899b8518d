// Stand-in for Facebook Audience Network's AdSize: banner sizes.
package com.facebook.ads;

public enum AdSize {
    /** Full width, 90 dp high. */
    BANNER_HEIGHT_90
}

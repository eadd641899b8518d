// Stand-in record of Google Mobile Ads banner requests (not part of the library): the ad unit id of
// each banner load, in order, so a test can read which units were asked for.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class StandInAdRequests {
    private static final List<String> AD_UNIT_IDS = new ArrayList<>();

    private StandInAdRequests() {
    }

    static synchronized void record(String adUnitId) {
        AD_UNIT_IDS.add(adUnitId);
    }

    /** Test hook: the ad unit ids requested so far. */
    public static synchronized List<String> adUnitIds() {
        return new ArrayList<>(AD_UNIT_IDS);
    }

    /** Test hook: forgets the requests so far. */
    public static synchronized void clear() {
        AD_UNIT_IDS.clear();
    }
}

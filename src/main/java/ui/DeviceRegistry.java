/*
 * Keeps Android string resource ids in public static fields that are not final, so any code can
 * read or reassign them.
 */
package ui;

import com.mivoza.josemauricio.remotecontrol.R;

/** Ids of the strings that the add tab (WelcomeFragment) reads. */
public abstract class DeviceRegistry {
    public static int setupTitle = R.string.setupTitle;
    public static int deviceConnected = R.string.deviceConnected;
    public static int deviceMissing = R.string.deviceMissing;
    public static int countryLabel = R.string.countryLabel;
    public static int acquireHint = R.string.acquireHint;
    public static int tipTitle = R.string.tipTitle;
    /**
     * This holds the resource id, not the file name itself; resolve it through the app's resources
     * to get the name.
     */
    public static int tipsFileName = R.string.tipsFileName;
}

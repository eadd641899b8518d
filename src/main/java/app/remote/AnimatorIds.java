/*
 * Static resource identifiers: six numbered animator ids held as raw integers, and four drawables
 * taken from the generated R class.
 */
package app.remote;

import com.mivoza.josemauricio.remotecontrol.R;

public abstract class AnimatorIds {
    /**
     * These raw values are fixed numbers, so unlike the R references below they do not follow
     * changes to the resource table.
     */
    public static int animator1 = 2131623937;
    public static int animator2 = 2131623940;
    public static int animator3 = 2131623943;
    public static int animator4 = 2131623954;
    public static int animator5 = 2131623957;
    public static int animator6 = 2131623965;

    /** Named resources that the code reads. */
    public static int acquireIcon = R.drawable.acquire_icon;
    public static int acquireWithControlIcon = R.drawable.acquire_with_control_icon;
    public static int activeBackground = R.drawable.active_background;
    public static int inactiveBackground = R.drawable.inactive_background;
}

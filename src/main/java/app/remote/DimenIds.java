/*
 * Device-type icon resource ids, held as raw integers, which RemoteDevice2.iconFor picks by device
 * code. iconMinusOne serves code -1, and iconDefault serves any unlisted code.
 */
package app.remote;

public abstract class DimenIds {
    public static int iconNoType = 2131165303;
    public static int iconClimate = 2131165307;
    public static int iconDefault = 2131165362;
    public static int iconGame = 2131165364;
    public static int iconHomeTheater = 2131165367;
    public static int iconLed = 2131165415;
    public static int iconIpod = 2131165440;
    public static int iconReceiver = 2131165495;
    public static int iconAvSystem = 2131165507;
    public static int iconSubwoofer = 2131165508;
    public static int iconSwitcher = 2131165510;
    public static int iconTv = 2131165514;
    public static int iconMinusOne = 2131165515;
    public static int iconCamera = 2131165516;
}

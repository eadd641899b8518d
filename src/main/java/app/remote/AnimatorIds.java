package app.remote;

public abstract class AnimatorIds {
    /**
     * Mutable static ints in ascending value order, not usable as case labels.
     */
    public static int animator1 = 2131623937;
    public static int animator2 = 2131623940;
    public static int animator3 = 2131623943;
    public static int animator4 = 2131623954;
    public static int animator5 = 2131623957;
    public static int animator6 = 2131623965;
}

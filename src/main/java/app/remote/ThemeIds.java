/*
 * Holds one theme resource identifier as a fixed integer.
 */
package app.remote;

public abstract class ThemeIds {
    public static int theme1 = 2131099799;
}

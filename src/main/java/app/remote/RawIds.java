/*
 * Holds one raw resource identifier as a fixed integer.
 */
package app.remote;

public abstract class RawIds {
    public static int raw1 = 2131558401;
}

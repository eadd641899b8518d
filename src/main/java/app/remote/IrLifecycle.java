/*
 * Two-call contract, start and stop, with no arguments or results.
 */
package app.remote;

public interface IrLifecycle {
    void start();
    void stop();
}

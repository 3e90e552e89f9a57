/*
 * Reports the outcome of push registration as one success flag.
 */
package hu.soltavio.predeem.predeem.callbacks;

public interface IPushRegistrationCallback {
    void onRegister(boolean success);
}

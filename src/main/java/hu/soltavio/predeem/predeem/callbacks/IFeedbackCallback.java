/*
 * Reports whether a feedback submission went out, as one sent flag.
 */
package hu.soltavio.predeem.predeem.callbacks;

public interface IFeedbackCallback {
    void onFeedback(boolean isSent);
}

/*
 * Callback for per-row order actions, each one naming the row by its list position.
 */
package hu.soltavio.predeem.predeem.adapter;

public interface IAdapterHandling {
    void onAcceptClicked(int position);
    void onDeclineClicked(int position);
    void onReadyClicked(int position);
    void onLateClicked(int position);
    void onHandOutClicked(int position);
}

/*
 * Signals whether setting pickup coordinates succeeded or failed, with no payload.
 */
package hu.soltavio.predeem.predeem.callbacks;

public interface ISetPickupCoordinatesCallback {
    void onCoordinatesSet();

    void onCoordinatesSetError();
}

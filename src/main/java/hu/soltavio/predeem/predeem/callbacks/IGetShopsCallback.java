/*
 * Delivers a fetched list of places, or the error that stopped the fetch.
 */
package hu.soltavio.predeem.predeem.callbacks;

import hu.soltavio.predeem.predeem.model.Place;

import java.util.List;

public interface IGetShopsCallback {
    void onGetShops(List<Place> places);

    void onGetShopsError(Throwable t);
}

/*
 * Callback for the user's choice of a Place from the shop list.
 */
package hu.soltavio.predeem.predeem.shop_selector;

import hu.soltavio.predeem.predeem.model.Place;

public interface ShopSelectedListener {
    void onShopSelected(Place place);
}

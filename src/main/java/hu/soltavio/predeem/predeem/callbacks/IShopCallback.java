/*
 * Delivers a list of shops, a single shop, or an error given only as a message.
 */
package hu.soltavio.predeem.predeem.callbacks;

import hu.soltavio.predeem.predeem.model.Shop;

import java.util.List;

public interface IShopCallback {
    void onGetMyShops(List<Shop> shops);

    void onGetShop(Shop shop);

    void onGetShopError(String msg);
}

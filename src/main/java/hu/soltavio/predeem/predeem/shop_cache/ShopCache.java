/*
 * Holds a current shop and a shop list in memory; storing a list also makes its first element the
 * current shop.
 */
package hu.soltavio.predeem.predeem.shop_cache;

import hu.soltavio.predeem.predeem.model.Shop;

import java.util.List;

public class ShopCache {
    private Shop cachedShop;
    private List<Shop> cachedShops;

    public Shop getCachedShop() {
        return cachedShop;
    }

    public void setCachedShop(Shop cachedShop) { this.cachedShop = cachedShop; }

    public List<Shop> getCachedShops() {
        return cachedShops;
    }

    public void setCachedShops(List<Shop> cachedShops) {
        this.cachedShops = cachedShops;
        // The list must be non-empty: an empty list throws IndexOutOfBoundsException and null
        // throws NullPointerException, both after cachedShops has been replaced.
        this.cachedShop = cachedShops.get(0);
    }
}

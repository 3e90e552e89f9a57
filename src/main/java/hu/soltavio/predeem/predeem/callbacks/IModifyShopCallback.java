/*
 * Signals whether a shop change succeeded or failed, with no data in either case.
 */
package hu.soltavio.predeem.predeem.callbacks;

public interface IModifyShopCallback {
    void onModifyShop();

    void onModifyShopError();
}

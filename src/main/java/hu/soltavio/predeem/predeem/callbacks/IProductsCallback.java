/*
 * Receives a product list response, the outcome of adding a product, or a bare error signal.
 */
package hu.soltavio.predeem.predeem.callbacks;

import hu.soltavio.predeem.predeem.model.ProductListResponse;

public interface IProductsCallback {
    void onGetProducts(ProductListResponse productListResponse);

    void onProductAdded(boolean success);

    void onError();
}

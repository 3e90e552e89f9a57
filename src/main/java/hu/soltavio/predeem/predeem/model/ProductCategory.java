package hu.soltavio.predeem.predeem.model;

import java.util.List;

/**
 * A named group of a shop's products.
 */
public class ProductCategory {
    private String name;
    private List<Product> products;

    public String getName() {
        return name;
    }

    public List<Product> getProducts() {
        return products;
    }
}

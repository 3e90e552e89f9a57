package hu.soltavio.predeem.predeem.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to PreDeemService.getProducts: the shop's products by category.
 */
public class ProductListResponse {
    private List<ProductCategory> productCategories;

    public List<ProductCategory> getProductCategories() {
        return productCategories;
    }

    /**
     * The category names in the order of the categories.
     */
    public List<String> getCategoryNames() {
        List<String> names = new ArrayList<>();
        for (ProductCategory category : productCategories) {
            names.add(category.getName());
        }
        return names;
    }
}

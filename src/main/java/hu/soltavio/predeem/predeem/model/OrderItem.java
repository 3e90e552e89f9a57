package hu.soltavio.predeem.predeem.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One line of an order. The quantity arrives as a string and is parsed where it is summed.
 */
public class OrderItem implements Serializable {
    private String id;
    private String name;
    private String quantity;
    private double price;
    private int preparationTime;
    private List<String> subproducts;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }

    public int getPreparationTime() {
        return preparationTime;
    }

    public List<String> getSubproducts() {
        return subproducts;
    }

    /**
     * The subproducts joined with ", ", for example "ketchup, mustard".
     */
    public String subProductsListText() {
        return TextUtils.join(", ", subproducts);
    }
}

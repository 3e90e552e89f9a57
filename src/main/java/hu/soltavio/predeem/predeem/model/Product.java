/*
 * Holds one inventory product as plain properties, with a getter and a setter for each. Nothing is
 * checked or derived, so every value is whatever the last setter or deserializer stored.
 */
package hu.soltavio.predeem.predeem.model;

import java.io.Serializable;

/**
 * A product of a shop's inventory. The price is in whole units of the shop's currency and the
 * preparation time in minutes.
 */
public class Product implements Serializable {
    private String name;
    private String category;
    private String unit;
    /**
     * Only whole units fit here: a price such as 12.5 cannot be held, unlike the double price of
     * OrderItem.
     */
    private int price;
    private String comment;
    private int preparationTime;
    private String productIdentifier;
    /**
     * False unless set, since a boolean field starts false; isAvailable and setAvailable apply no
     * other rule.
     */
    private boolean available;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getPreparationTime() {
        return preparationTime;
    }

    public void setPreparationTime(int preparationTime) {
        this.preparationTime = preparationTime;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}

/*
 * A read-only record of a customer's id, name, rating and takeover ratio; it has no setters, so
 * the class itself never changes them.
 */
package hu.soltavio.predeem.predeem.model;

import java.io.Serializable;

/**
 * The customer of an order.
 */
public class User implements Serializable {
    private String id;
    private String name;
    private float rating;
    private double takeoverRatio;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getRating() {
        return rating;
    }

    public double getTakeoverRatio() {
        return takeoverRatio;
    }
}

package hu.soltavio.predeem.predeem.model;

/**
 * A point, as the shop's pickup coordinates.
 */
public class Coordinates {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

package hu.soltavio.predeem.predeem.model;

import java.io.Serializable;

/**
 * A shop as an order or the shop list names it. Places are equal by id and sorted by name.
 */
public class Place implements Serializable, Comparable<Place> {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Place && id != null && id.equals(((Place) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int compareTo(Place other) {
        return String.valueOf(name).compareTo(String.valueOf(other.name));
    }
}

/*
 * Two list row kinds, each with a fixed int code: 0 for ordinary items, 1 for separators.
 */
package hu.soltavio.predeem.predeem.model;

public enum ViewType {
    LIST_ITEM(0),
    LIST_SEPARATOR(1);

    private int type;

    private ViewType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}

/*
 * Base for list rows; subclasses set viewType in their constructors so item and separator rows can
 * be told apart.
 */
package hu.soltavio.predeem.predeem.model;

import java.io.Serializable;

public class ListItem implements Serializable {
    private ViewType viewType;

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }
}

/*
 * Sorts orders by place alone, using the place type's own natural ordering; every element must be
 * an Order.
 */
package hu.soltavio.predeem.predeem.utils;

import hu.soltavio.predeem.predeem.model.ListItem;
import hu.soltavio.predeem.predeem.model.Order;

import java.util.Comparator;

public class ShopComparator implements Comparator<ListItem> {

    @Override
    public int compare(ListItem lhs, ListItem rhs) {
        return ((Order) lhs).getPlace().compareTo(((Order) rhs).getPlace());
    }

}

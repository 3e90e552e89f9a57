/*
 * Sorts orders by place, and within one place by requested delivery date. The date order is newest
 * first when direction is 1 and oldest first when it is -1. Every element must be an Order,
 * because the casts throw otherwise.
 */
package hu.soltavio.predeem.predeem.utils;

import hu.soltavio.predeem.predeem.model.ListItem;
import hu.soltavio.predeem.predeem.model.Order;

import java.util.Comparator;

public class DayComparator implements Comparator<ListItem> {

    private int direction;

    public DayComparator(int direction) {
        this.direction = direction;
    }

    @Override
    public int compare(ListItem lhs, ListItem rhs) {
        Order order1 = (Order) lhs;
        Order order2 = (Order) rhs;
        if (order1.getPlace().equals(order2.getPlace())) {
            return direction * order2.getRequestedDeliveryDate().compareTo(order1.getRequestedDeliveryDate());
        } else {
            return order1.getPlace().compareTo(order2.getPlace());
        }
    }
}

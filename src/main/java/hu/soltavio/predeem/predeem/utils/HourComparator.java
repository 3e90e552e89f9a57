/*
 * Sorts orders by place, and within one place by the readable hour string, compared as text
 * ignoring case. Every element must be an Order, because the casts throw otherwise.
 */
package hu.soltavio.predeem.predeem.utils;

import hu.soltavio.predeem.predeem.model.ListItem;
import hu.soltavio.predeem.predeem.model.Order;

import java.util.Comparator;

public class HourComparator implements Comparator<ListItem> {

    @Override
    public int compare(ListItem lhs, ListItem rhs) {
        Order order1 = (Order) lhs;
        Order order2 = (Order) rhs;
        if (order1.getPlace().equals(order2.getPlace())) {
            return order1.getRequestedDeliveryDateReadableHour()
                    .compareToIgnoreCase(order2.getRequestedDeliveryDateReadableHour());
        } else {
            return order1.getPlace().compareTo(order2.getPlace());
        }
    }


}

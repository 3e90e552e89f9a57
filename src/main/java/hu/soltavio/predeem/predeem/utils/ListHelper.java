/*
 * Turns a list of orders into a display list with Separator rows. A day separator comes before
 * each run of orders that share a place and readable day, and it carries that run's summed price
 * and currency. When MainActivity.MULTIPLE_SHOPS is set, a shop separator also comes before each
 * new place. The input list is sorted in place with DayComparator and then reversed, so the
 * caller's list is changed.
 */
package hu.soltavio.predeem.predeem.utils;

import hu.soltavio.predeem.predeem.MainActivity;
import hu.soltavio.predeem.predeem.model.ListItem;
import hu.soltavio.predeem.predeem.model.Order;
import hu.soltavio.predeem.predeem.model.Separator;
import hu.soltavio.predeem.predeem.model.ViewType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListHelper {

    public List<ListItem> addSeparatorByDay(List<ListItem> items, int direction) {
        List<ListItem> retList = new ArrayList<>();
        //if list is empty, just return.
        if (items.size() == 0) {
            return retList;
        }
        Collections.sort(items, new DayComparator(direction));
        // Reversing flips both keys: places end up in descending order, and the date order within
        // a place is the opposite of what direction alone gives.
        Collections.reverse(items);
        Separator currentSeparator = new Separator(((Order) items.get(0)).getDateDateReadableDay());
        Separator shopSeparator = new Separator(((Order) items.get(0)).getPlace().getName(), false);
        if (MainActivity.MULTIPLE_SHOPS) {
            retList.add(shopSeparator);
        }
        retList.add(currentSeparator);
        // Each pass compares an item with its successor; the last item has no successor, so it is
        // added after the loop. An item is copied here only when both it and its successor are
        // LIST_ITEMs.
        for (int i = 0; i < items.size() - 1; i++) {
            if (items.get(i).getViewType() != ViewType.LIST_ITEM || items.get(i + 1).getViewType() != ViewType.LIST_ITEM) {
                continue;
            }
            Order currentItem = (Order) items.get(i);
            Order nextItem = (Order) items.get(i + 1);
            boolean placeChanged = !currentItem.getPlace().equals(nextItem.getPlace());
            if (placeChanged || !currentItem.getDateDateReadableDay().equals(nextItem.getDateDateReadableDay())) {
                // On a place or day change the current item is added to the old separator's sum,
                // then separators for the next place (with MULTIPLE_SHOPS) and day are opened.
                currentSeparator.increaseSumValue(currentItem.getPrice());
                currentSeparator.setCurrency(currentItem.getCurrency());
                retList.add(currentItem);
                if (placeChanged && MainActivity.MULTIPLE_SHOPS) {
                    retList.add(new Separator(nextItem.getPlace().getName(), false));
                }
                currentSeparator = new Separator(nextItem.getDateDateReadableDay());
                retList.add(currentSeparator);
            } else {
                retList.add(retList.size(), currentItem);
                currentSeparator.increaseSumValue(currentItem.getPrice());
                currentSeparator.setCurrency(currentItem.getCurrency());
            }
        }
        retList.add(items.get(items.size() - 1));
        currentSeparator.increaseSumValue(((Order) items.get(items.size() - 1)).getPrice());
        currentSeparator.setCurrency(((Order) items.get(items.size() - 1)).getCurrency());
        return retList;
    }
}

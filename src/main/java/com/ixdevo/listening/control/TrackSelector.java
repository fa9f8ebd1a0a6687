/*
 * Picks neighbouring tracks by list position, found with indexOf, so the current item is located
 * by ListenItem equality.
 */
package com.ixdevo.listening.control;

import com.ixdevo.listening.download2.ListenItem;

import java.util.ArrayList;

public class TrackSelector {

    /**
     * Mode 0 stops after the last item and returns null. Mode 1 wraps to the first item. Mode 2
     * repeats the same item. Any other mode returns null. With 3 items and the current one at
     * index 2, mode 0 gives null and mode 1 gives index 0.
     */
    public static ListenItem getNextByMode(ListenItem item, ArrayList<ListenItem> items, int mode) {
        int curIndex = items.indexOf(item);
        ListenItem next = null;
        switch (mode) {
            case 0:
                if (curIndex < items.size() - 1)
                    next = items.get(curIndex + 1);
                break;
            case 1:
                if (curIndex < items.size() - 1)
                    next = items.get(curIndex + 1);
                else
                    next = items.get(0);
                break;
            case 2:
                next = item;
                break;
            default:
                break;
        }
        return next;
    }

    /**
     * Always wraps: from the last index the result is index 0.
     */
    public static ListenItem getNextCircular(ListenItem item, ArrayList<ListenItem> items) {
        int next = items.indexOf(item);
        if (next < items.size() - 1)
            next++;
        else
            next = 0;
        return items.get(next);
    }

    /**
     * From index 0 this wraps to the last item, at index size minus 1.
     */
    public static ListenItem getPreviousCircular(ListenItem item, ArrayList<ListenItem> items) {
        int prev = items.indexOf(item);
        if (prev > 0)
            prev--;
        else
            prev = items.size()-1;
        return items.get(prev);
    }
}

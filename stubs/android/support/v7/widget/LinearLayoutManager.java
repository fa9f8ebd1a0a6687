// Stand-in for the support library's LinearLayoutManager, with the members the app calls. It only
// holds the orientation and span count that RecyclerView lays its rows out by, and asks the
// RecyclerView it is set on to scroll.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    int orientation = VERTICAL;
    int spanCount = 1;
    // Set by RecyclerView.setLayoutManager.
    RecyclerView recyclerView;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        // Any value is kept here; the RecyclerView stub treats every value except VERTICAL as
        // horizontal. The real class throws IllegalArgumentException for values other than
        // HORIZONTAL and VERTICAL.
        this.orientation = orientation;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    // Brings the row to the start of the list.
    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    // Puts the row offset pixels from the start of the list.
    public void scrollToPositionWithOffset(int position, int offset) {
        if (recyclerView != null) {
            recyclerView.scrollToRow(position, offset);
        }
    }
}

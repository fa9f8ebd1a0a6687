// Stand-in for the support library's GridLayoutManager: a vertical LinearLayoutManager whose rows
// hold spanCount equal-width cells.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // spanCount is not checked here. The real class throws when it is below 1.
        this.spanCount = spanCount;
    }
}

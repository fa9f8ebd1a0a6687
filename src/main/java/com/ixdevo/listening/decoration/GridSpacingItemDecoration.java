/*
 * Computes per-item offsets so that a grid of equal-width cells has a fixed gap between columns
 * and between rows, with no outer margin at the grid edges. Each call works out, from the parent
 * width, the width a cell keeps once the gaps are removed and the extra space each cell must give
 * up. It then splits that space between the cell's left and right insets according to its column.
 */
package com.ixdevo.listening.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds spacing between the items of a grid.
 *
 * @param spacing Pixel spacing between items
 * @param spanCount The number of columns in the grid
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration
{
    private int spacing;
    private int spanCount;

    public GridSpacingItemDecoration(int spacing, int spanCount)
    { 
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {

        final float parentWidth = parent.getWidth();
        // Example with parent width 300, spacing 6 and spanCount 3: childWidth = (300 - 12) / 3 =
        // 96 and offsetWidth = 100 - 96 = 4. Column 0 gets right 4, column 1 gets left 2 and right
        // 2, and column 2 gets left 4, so each cell keeps 96 and each gap is 6.
        int childWidth = (int) ((parentWidth - ((float) spacing * (spanCount - 1))) / spanCount);
        final int offsetWidth = parent.getWidth() / spanCount - childWidth;

        final int childPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // Only the first row sits flush with the top, and every later row is pushed down by
        // spacing. The bottom inset is always 0, so the gap between rows comes entirely from the
        // top inset.
        if (childPosition < spanCount) /*top span*/
            outRect.top = 0;
        else
            outRect.top = spacing;

        if (childPosition % spanCount == 0) /*first column*/
        {
            outRect.left = 0;
            outRect.right = offsetWidth;
        }
        else if ((childPosition + 1) % spanCount == 0) /*last column*/
        {
            outRect.right = 0;
            outRect.left = offsetWidth;
        }
        else if (childPosition % spanCount == 1) /* the second column*/
        {
            outRect.left = spacing - offsetWidth;
            if ((childPosition + 2) % spanCount == 0)
                outRect.right = spacing - offsetWidth;
            else
                outRect.right = spacing / 2;
        }
        else if ((childPosition + 2) % spanCount == 0) /* the column before the last*/
        {
            outRect.left = spacing / 2;
            outRect.right = spacing - offsetWidth;
        }
        else
        {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }

        outRect.bottom = 0;
    }
}

// Stand-in for the support library's RecyclerView, with the members the app calls. It keeps no
// recycling: every row the adapter gives is created once, bound, and added as a direct child view
// in adapter order, so child i is row i. Rows are laid out in the layout manager's orientation, in
// lines of spanCount equal cells, with each decoration's offsets around them, and the view scrolls
// itself (drag, or the layout manager's scrollToPosition) when they do not fit.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends ViewGroup {

    private Adapter adapter;
    private LinearLayoutManager layoutManager;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<ItemDecoration>();
    private final State state = new State();

    // Length of the laid out rows along the scrolling axis, padding included.
    private int contentLength;
    // Row to scroll to once the rows are laid out, or -1.
    private int pendingRow = -1;
    private int pendingOffset;

    private final int touchSlop;
    private float lastTouch;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // Every row is created, bound and added during this call. The real list binds only the rows it
    // shows, and does so at its next layout.
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        createRows();
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        if (this.layoutManager != null) {
            this.layoutManager.recyclerView = null;
        }
        this.layoutManager = layoutManager;
        // Passing null throws NullPointerException here, unlike the real RecyclerView, which
        // accepts null.
        layoutManager.recyclerView = this;
        scrollTo(0, 0);
        requestLayout();
    }

    // Animations are not shown.
    public void setItemAnimator(ItemAnimator animator) {
    }

    // Rows are always measured, so this changes nothing.
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    private boolean isVertical() {
        return layoutManager == null || layoutManager.orientation == LinearLayoutManager.VERTICAL;
    }

    private int spanCount() {
        return layoutManager == null ? 1 : layoutManager.spanCount;
    }

    // Drops the current rows and creates, binds and adds one holder per adapter row.
    private void createRows() {
        for (int i = 0; i < getChildCount(); i++) {
            holderAt(i).position = -1;
        }
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            // viewType is always 0. This stub's Adapter has no getItemViewType, which the real one
            // has and whose result it passes here.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            LayoutParams lp;
            if (params instanceof LayoutParams) {
                lp = (LayoutParams) params;
            } else if (params != null) {
                lp = generateLayoutParams(params);
            } else {
                lp = generateDefaultLayoutParams();
            }
            lp.holder = holder;
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView, lp);
        }
    }

    private ViewHolder holderAt(int index) {
        return ((LayoutParams) getChildAt(index).getLayoutParams()).holder;
    }

    // As in the real list, changed rows are bound again on the next main-loop turn, once the
    // caller has finished updating the adapter.
    void itemChanged(int position) {
        post(() -> {
            if (adapter != null && position >= 0 && position < getChildCount()) {
                adapter.onBindViewHolder(holderAt(position), position);
            }
        });
    }

    void dataSetChanged() {
        post(() -> {
            if (adapter == null) {
                return;
            }
            if (adapter.getItemCount() != getChildCount()) {
                createRows();
                return;
            }
            for (int i = 0; i < getChildCount(); i++) {
                adapter.onBindViewHolder(holderAt(i), i);
            }
        });
    }

    // Called by the layout manager's scrollToPosition(WithOffset). Rows outside the list are
    // ignored.
    void scrollToRow(int position, int offset) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        pendingRow = position;
        pendingOffset = offset;
        if (getWidth() > 0 && !isLayoutRequested()) {
            scrollToPendingRow();
        } else {
            requestLayout();
        }
    }

    private void scrollToPendingRow() {
        if (pendingRow < 0 || pendingRow >= getChildCount()) {
            pendingRow = -1;
            return;
        }
        View child = getChildAt(pendingRow);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int target;
        if (isVertical()) {
            target = child.getTop() - lp.topMargin - lp.insets.top - getPaddingTop() - pendingOffset;
        } else {
            target = child.getLeft() - lp.leftMargin - lp.insets.left - getPaddingLeft() - pendingOffset;
        }
        pendingRow = -1;
        scrollAlong(target);
    }

    // Scrolls along the layout's axis, kept between the start and the end of the rows.
    private void scrollAlong(int target) {
        int viewport = isVertical() ? getHeight() : getWidth();
        int max = Math.max(0, contentLength - viewport);
        int clamped = Math.max(0, Math.min(target, max));
        if (isVertical()) {
            scrollTo(0, clamped);
        } else {
            scrollTo(clamped, 0);
        }
    }

    private float touchAlong(MotionEvent event) {
        return isVertical() ? event.getY() : event.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastTouch = touchAlong(event);
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !dragging) {
            float position = touchAlong(event);
            if (Math.abs(position - lastTouch) > touchSlop) {
                dragging = true;
                lastTouch = position;
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastTouch = touchAlong(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            float position = touchAlong(event);
            int scrolled = isVertical() ? getScrollY() : getScrollX();
            scrollAlong(scrolled + (int) (lastTouch - position));
            lastTouch = position;
            dragging = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return true;
    }

    // Measures every row: across the scrolling axis each row gets one cell of the given spec,
    // along it the row takes the length it wants. Returns the widest cell times the span count,
    // decorations and margins included.
    private int measureRows(int crossSpec, int crossPadding) {
        boolean vertical = isVertical();
        int span = spanCount();
        int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding) / span;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.getMode(crossSpec));
        int freeSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int horizontal = lp.insets.left + lp.insets.right + lp.leftMargin + lp.rightMargin;
            int verticalSpace = lp.insets.top + lp.insets.bottom + lp.topMargin + lp.bottomMargin;
            if (vertical) {
                child.measure(getChildMeasureSpec(cellSpec, horizontal, lp.width),
                        getChildMeasureSpec(freeSpec, verticalSpace, lp.height));
                widest = Math.max(widest, child.getMeasuredWidth() + horizontal);
            } else {
                child.measure(getChildMeasureSpec(freeSpec, horizontal, lp.width),
                        getChildMeasureSpec(cellSpec, verticalSpace, lp.height));
                widest = Math.max(widest, child.getMeasuredHeight() + verticalSpace);
            }
        }
        return widest * span;
    }

    // Length of a measured row along the scrolling axis, decorations and margins included.
    private int lengthOf(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (isVertical()) {
            return child.getMeasuredHeight() + lp.insets.top + lp.insets.bottom + lp.topMargin + lp.bottomMargin;
        }
        return child.getMeasuredWidth() + lp.insets.left + lp.insets.right + lp.leftMargin + lp.rightMargin;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = isVertical();
        int span = spanCount();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int cross = measureRows(vertical ? widthSpec : heightSpec,
                vertical ? horizontalPadding : verticalPadding);
        int length = 0;
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (i % span == 0) {
                length += line;
                line = 0;
            }
            line = Math.max(line, lengthOf(getChildAt(i)));
        }
        length += line;
        if (vertical) {
            setMeasuredDimension(resolveSize(cross + horizontalPadding, widthSpec),
                    resolveSize(length + verticalPadding, heightSpec));
        } else {
            setMeasuredDimension(resolveSize(length + horizontalPadding, widthSpec),
                    resolveSize(cross + verticalPadding, heightSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width is known now: ask each decoration for its offsets around each row, then
        // measure the rows again with them, across the full width (or height) of this view.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect insets = ((LayoutParams) child.getLayoutParams()).insets;
            insets.setEmpty();
            for (ItemDecoration decoration : decorations) {
                Rect offsets = new Rect();
                decoration.getItemOffsets(offsets, child, this, state);
                insets.left += offsets.left;
                insets.top += offsets.top;
                insets.right += offsets.right;
                insets.bottom += offsets.bottom;
            }
        }
        boolean vertical = isVertical();
        int span = spanCount();
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int cross = vertical ? getWidth() : getHeight();
        measureRows(MeasureSpec.makeMeasureSpec(cross, MeasureSpec.EXACTLY), crossPadding);
        int cell = Math.max(0, cross - crossPadding) / span;

        int lineStart = vertical ? getPaddingTop() : getPaddingLeft();
        int crossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (i % span == 0) {
                lineStart += line;
                line = 0;
            }
            int cellStart = crossStart + (i % span) * cell;
            int left;
            int top;
            if (vertical) {
                left = cellStart + lp.insets.left + lp.leftMargin;
                top = lineStart + lp.insets.top + lp.topMargin;
            } else {
                left = lineStart + lp.insets.left + lp.leftMargin;
                top = cellStart + lp.insets.top + lp.topMargin;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            line = Math.max(line, lengthOf(child));
        }
        contentLength = lineStart + line + (vertical ? getPaddingBottom() : getPaddingRight());

        if (pendingRow >= 0) {
            scrollToPendingRow();
        } else {
            scrollAlong(vertical ? getScrollY() : getScrollX());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    // The rows' adapter: onCreateViewHolder makes a holder, onBindViewHolder fills it for a
    // position, getItemCount counts the rows.
    public abstract static class Adapter<VH extends ViewHolder> {
        // Set by RecyclerView.setAdapter.
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        // Rebinds that row; positions outside the list are ignored.
        public final void notifyItemChanged(int position) {
            if (recyclerView != null) {
                recyclerView.itemChanged(position);
            }
        }

        // Rebinds every row, or creates them all again when the count changed.
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.dataSetChanged();
            }
        }
    }

    // One row: itemView is the row's view, getAdapterPosition its position, or -1 when the row
    // is not shown.
    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    // Adds space around rows; getItemOffsets is asked for each row on every layout.
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    // The layout params of every row; getViewLayoutPosition is the row's position.
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder holder;
        // The decorations' offsets around the row, from the last layout.
        final Rect insets = new Rect();

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getViewLayoutPosition() {
            return holder == null ? -1 : holder.position;
        }
    }

    // Passed to decorations; it carries nothing here.
    public static class State {
    }

    // Base of DefaultItemAnimator; animations are not shown.
    public abstract static class ItemAnimator {
    }
}

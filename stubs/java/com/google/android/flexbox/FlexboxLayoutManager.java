// Stand-in for the Flexbox library (not served for android.support): only the members this app calls.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView layout manager that places the items left to right in rows, starting a new row
 * when the next item does not fit. In each row, items with a flexGrow share the leftover width;
 * otherwise justifyContent FLEX_START (0) leaves it at the end and SPACE_AROUND (4) spreads it
 * around the items. alignItems CENTER (2) centres each item vertically in its row; otherwise
 * items sit at its top. All items are laid out at once (the app's lists are short), and the list
 * scrolls vertically.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Starts at 0 (FLEX_START). Every value but CENTER puts items at the row's top, so STRETCH
     * does not stretch them to the row height as the library does.
     */
    private static final int ALIGN_CENTER = 2;
    private int justifyContent = JustifyContent.FLEX_START;
    private int alignItems;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /** Rows only (FlexDirection.ROW, the app's one direction). */
    public void setFlexDirection(int flexDirection) {
    }

    /** Rows always wrap (FlexWrap.WRAP, the app's one setting). */
    public void setFlexWrap(int flexWrap) {
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams
                ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int top = getPaddingTop();
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = outerWidth(child);
            if (!row.isEmpty() && width > 0 && rowWidth + w > width) {
                top += layoutRow(row, width - rowWidth, top);
                row.clear();
                rowWidth = 0;
            }
            row.add(child);
            rowWidth += w;
        }
        if (!row.isEmpty()) top += layoutRow(row, width - rowWidth, top);
        contentHeight = top + getPaddingBottom();
        int wanted = scrollOffset;
        scrollOffset = 0;
        scrollVerticallyBy(wanted, recycler, state);
    }

    /** Lays out one row at the given top with leftover free width; returns the row's height. */
    private int layoutRow(List<View> row, int leftover, int top) {
        float grow = 0;
        for (View child : row) grow += ((LayoutParams) child.getLayoutParams()).getFlexGrow();
        if (grow > 0 && leftover > 0) {
            for (View child : row) {
                float g = ((LayoutParams) child.getLayoutParams()).getFlexGrow();
                if (g <= 0) continue;
                child.measure(
                        View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth() + (int) (leftover * g / grow), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
            }
            leftover = 0;
        }
        leftover = Math.max(leftover, 0);
        float x = getPaddingLeft();
        float gap = 0;
        // Only SPACE_AROUND spreads the leftover width. FLEX_END, CENTER, SPACE_BETWEEN and
        // SPACE_EVENLY all act like FLEX_START here, whereas the library places the leftover
        // according to each one.
        if (justifyContent == JustifyContent.SPACE_AROUND) {
            gap = leftover / (float) row.size();
            x += gap / 2;
        }
        int height = 0;
        for (View child : row) height = Math.max(height, outerHeight(child));
        for (View child : row) {
            int h = outerHeight(child);
            int y = top;
            if (alignItems == ALIGN_CENTER) y += (height - h) / 2;
            int left = Math.round(x);
            layoutDecoratedWithMargins(child, left, y, left + outerWidth(child), y + h);
            x += outerWidth(child) + gap;
        }
        return height;
    }

    private int outerWidth(View child) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View child) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(max, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    /** Item layout params with the item's flexGrow (its share of a row's leftover width). */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        /**
         * Starts at 0, as in the library, but the library's flexShrink, alignSelf, order and other
         * item params are absent.
         */
        private float flexGrow;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public float getFlexGrow() {
            return flexGrow;
        }

        public void setFlexGrow(float flexGrow) {
            this.flexGrow = flexGrow;
        }
    }
}

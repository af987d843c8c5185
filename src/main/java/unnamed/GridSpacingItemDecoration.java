/*
 * Sets per-item spacing for a RecyclerView. For each child, getItemOffsets finds its adapter
 * position and updateState records the scroll axes and whether the item is first or last. For
 * grids it also records whether the item is in the first or last column and row. The four
 * needs*Spacing methods turn those flags into the sides that get half the spacing, and the sides
 * are then swapped according to layout direction. The flag fields are scratch state rewritten for
 * every item and read straight afterwards, so item offsets must be computed one item at a time.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A custom {@link RecyclerView.ItemDecoration}
 * that supports both Grid & List layout managers with multiple items in the cross-axis of scrolling.
 *
 * Each side of an item that borders another item gets half of the spacing.
 */
public final class GridSpacingItemDecoration  extends RecyclerView.ItemDecoration {
    public final int spacing;
    public boolean isFirstItem;
    public boolean isLastItem;
    public boolean isGrid;
    public boolean isFirstColumn;
    public boolean isLastColumn;
    public boolean isFirstRow;
    public boolean isLastRow;
    public boolean canScrollHorizontally;
    public boolean canScrollVertically;

    /**
     * Initializes a new {@link RecyclerView.ItemDecoration} which adds half of {@code spacing} as padding to the item views.
     *
     * @param spacing The spacing between items.
     */
    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public final void updateState(RecyclerView parent, int position, RecyclerView.LayoutManager layoutManager) {
        int itemCount = parent.getAdapter().getItemCount();
        isFirstItem = (position == 0);
        // The item count comes from the adapter, so an adapter must be attached.
        isLastItem = (position == itemCount - 1);

        canScrollHorizontally = (layoutManager.canScrollHorizontally());
        canScrollVertically = layoutManager.canScrollVertically();

        // Column and row flags are updated only for a GridLayoutManager; with other managers they
        // keep stale values, which the needs* methods ignore when isGrid is false.
        isGrid = layoutManager instanceof GridLayoutManager;
        if (isGrid) {
            GridLayoutManager gridLayout = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayout.getSpanSizeLookup();
            int spanSize = spanSizeLookup.getSpanSize(position);
            int columns = gridLayout.getSpanCount();
            int column = spanSizeLookup.getSpanIndex(position, columns);
            isFirstColumn = (column == 0);
            // With 3 columns, an item at span index 1 with span size 2 gives 1 + 2 == 3, so it is
            // in the last column.
            isLastColumn = column + spanSize == columns;
            isFirstRow = isInFirstRow(position, spanSizeLookup, columns);
            // Forced to false for items in the first row, so in a single-row grid items count only
            // as first-row.
            isLastRow = !isFirstRow && isInLastRow(position, itemCount, spanSizeLookup, columns);
        }
    }

    /**
     * Adds span sizes from item 0 onward; once the running total exceeds the column count, the
     * position lies past the first row. With 3 columns and every span 1, positions 0 to 2 return
     * true at totals 1 to 3, while position 3 reaches a total of 4 and returns false. The loop
     * ends only by reaching position or exceeding columns, so position must be a real item.
     */
    public final boolean isInFirstRow(int position, GridLayoutManager.SpanSizeLookup spanSizeLookup, int columns) {
        if (position < 0) {
            return true;
        }
        int totalSpanSize = 0;
        int index = 0;
        while (true) {
            totalSpanSize += spanSizeLookup.getSpanSize(index);
            if (totalSpanSize > columns)
                return false;
            if (index == position)
                return true;
            index++;
        }
    }

    /**
     * Mirrors isInFirstRow, adding span sizes backward from the last item. With 6 items, 3 columns
     * and every span 1, positions 5, 4 and 3 return true, while position 2 reaches a total of 4
     * and returns false.
     */
    public final boolean isInLastRow(int position, int itemCount, GridLayoutManager.SpanSizeLookup spanSizeLookup, int columns) {
        if (position > itemCount - 1) {
            return true;
        }
        int totalSpanSize = 0;
        int index = itemCount - 1;
        while (true) {
            totalSpanSize += spanSizeLookup.getSpanSize(index);
            if (totalSpanSize > columns)
                return false;
            if (index == position)
                return true;
            index--;
        }
    }

    /**
     * Returns the reverse-layout flag, inverted when the layout scrolls horizontally in RTL. For
     * example, a horizontal RTL layout that is not reversed yields true.
     */
    public final boolean isReversed(RecyclerView.LayoutManager manager, boolean canScrollHorizontally) {
        boolean isReverseLayout = (manager instanceof LinearLayoutManager) && ((LinearLayoutManager) manager).getReverseLayout();
        boolean isRTL = manager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        return canScrollHorizontally && isRTL ? !isReverseLayout : isReverseLayout;

    }

    /**
     * In a list, spacing goes only between neighbours along the scroll axis. In a grid, columns
     * decide the sides across the scroll axis and rows decide the sides along it. The left and
     * right results are later swapped in getItemOffsets unless the layout counts as reversed.
     */
    public final boolean needsTopSpacing() {
        if (isGrid) {
            return (canScrollHorizontally && !isFirstColumn) || (canScrollVertically && !isFirstRow);
        }
        return (canScrollVertically && !isFirstItem);
    }

    public final boolean needsLeftSpacing() {
        if (isGrid) {
            return (canScrollHorizontally && !isLastRow) || (canScrollVertically && !isLastColumn);
        }
        return canScrollHorizontally && !isLastItem;
    }

    public final boolean needsRightSpacing() {
        if (isGrid) {
            return (canScrollHorizontally && !isFirstRow) || (canScrollVertically && !isFirstColumn);
        }
        return canScrollHorizontally && !isFirstItem;
    }

    public final boolean needsBottomSpacing() {
        if (isGrid) {
            return (canScrollHorizontally && !isLastColumn) || (canScrollVertically && !isLastRow);
        }
        return canScrollVertically && !isLastItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Clear all existing values in case previously added value needs to be removed
        outRect.setEmpty();

        // No decoration if the position is not valid
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position keep the empty rect set above.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Update First/Last values
        updateState(parent, position, layoutManager);

        // Example: a vertical, left-to-right grid with 3 columns and spacing 10, for a
        // middle-column item in a middle row. Left and right are both true, as are top and bottom.
        // isReversed is false, so left and right swap, and each side gets 5.
        boolean left = needsLeftSpacing();
        boolean right = needsRightSpacing();
        boolean top = needsTopSpacing();
        boolean bottom = needsBottomSpacing();

        // reverse layout requires us to swap sides
        if (isReversed(layoutManager, canScrollHorizontally)) {
            // if the list is vertical then swap the values else no
            if (!canScrollHorizontally) {
                // In a reversed vertical layout the top and bottom needs are swapped too, because
                // the first item is drawn at the bottom.
                boolean temp = left;
                left = right;
                right = temp;

                temp = bottom;
                bottom = top;
                top = temp;
            }
        } else {
            // Otherwise left and right are always swapped
            boolean temp = left;
            left = right;
            right = temp;
        }
        // Integer division drops the remainder: spacing 9 gives 4 per side, so the gap between two
        // items is 8.
        int halfSpacing = spacing / 2;
        outRect.right = right ? halfSpacing : 0;
        outRect.left = left ? halfSpacing : 0;
        outRect.top = top ? halfSpacing : 0;
        outRect.bottom = bottom ? halfSpacing : 0;
    }
}

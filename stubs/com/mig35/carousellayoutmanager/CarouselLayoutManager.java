// Stand-in for CarouselLayoutManager (com.mig35:carousellayoutmanager), not served by any
// registry. Only the members the app calls. Items are laid out in a line (a LinearLayoutManager),
// the post-layout listener transforms each child by its distance from the centre, and the
// selection listener hears the position of the item nearest the centre when scrolling settles.
// The circular (endless) layout of the library is not rebuilt.
package com.mig35.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends LinearLayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public interface PostLayoutListener {
        /** Transforms a child whose centre is itemPositionToCenterDiff items from the centre. */
        void transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    private final boolean circleLayout;
    private PostLayoutListener postLayoutListener;
    /**
     * Stored and it triggers a relayout, but no layout step reads it, so every item the
     * LinearLayoutManager fits is shown; in the library it limits how many items appear on each
     * side of the centre.
     */
    private int maxVisibleItems = 2;
    private int centerItemPosition = RecyclerView.NO_POSITION;
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        super(null, orientation, false);
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformChildren();
        updateCenterItem();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            updateCenterItem();
        }
    }

    private float distanceToCenter(View child) {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float childCenter = horizontal ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
        float parentCenter = (horizontal ? getWidth() : getHeight()) / 2f;
        float size = horizontal ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
        // Measured in child sizes from pixel positions: a 200-pixel-wide child centred 300 pixels
        // right of the middle gives 1.5, and a zero-sized child gives 0.
        return size == 0 ? 0 : (childCenter - parentCenter) / size;
    }

    private void transformChildren() {
        if (postLayoutListener == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            postLayoutListener.transformChild(child, distanceToCenter(child), getOrientation());
        }
    }

    private void updateCenterItem() {
        View nearest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(distanceToCenter(child));
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        int position = nearest == null ? RecyclerView.NO_POSITION : getPosition(nearest);
        if (position != centerItemPosition) {
            centerItemPosition = position;
            for (OnCenterItemSelectionListener listener : selectionListeners) {
                listener.onCenterItemChanged(position);
            }
        }
    }
}

package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * The smooth scroller RecyclerScrollUtil scrolls a list with: it brings the target row to the
 * middle of the list (a guess from its construction and target position).
 */
public final class TargetSmoothScroller extends LinearSmoothScroller {

    public TargetSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }
}

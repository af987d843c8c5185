/*
 * Scroll helpers for a RecyclerView whose layout manager must be a LinearLayoutManager. Each path
 * jumps to the target with scrollToPosition where allowed, then posts a smooth scroll so it runs
 * after the jump's layout. The post variants defer the whole sequence to the view's message queue,
 * and scrollWhenLaidOut resolves the target from a FastAdapter by selected id.
 */
package unnamed;

import kotlin.Unit;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;

import kotlin.jvm.functions.Function1;

public abstract class RecyclerScrollUtil {

    public static void scrollToPositionSafely(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // With no adapter the count is 0, so every position fails the bounds check and nothing
        // scrolls.
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        if (position >= 0 && position < itemCount) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Jumps first only when the target lies before the final screenful. With 50 items and
            // items 10 to 17 visible, the range is 7, so position 40 (below 43) jumps and then
            // smooth-scrolls, while 45 only smooth-scrolls.
            int visibleRange = layoutManager.findLastVisibleItemPosition() -
                    layoutManager.findFirstVisibleItemPosition();
            if (position < itemCount - visibleRange) {
                layoutManager.scrollToPosition(position);
            }
            recyclerView.post(() -> smoothScrollToItem(layoutManager, recyclerView, position));
        }
    }

    public static void scrollWhenLaidOut(RecyclerView recyclerView, ScrollRequest request) {
        LayoutUtil.withItemFinder(recyclerView, (Function1<FastAdapter, Unit>) itemFinder ->
                scrollToFoundPosition(request, recyclerView, itemFinder)
        );
    }

    public static final void postScrollWhenLaidOut(RecyclerView $this$postScrollWhenLaidOut, ScrollRequest request) {
        $this$postScrollWhenLaidOut.post(() -> scrollWhenLaidOut($this$postScrollWhenLaidOut, request));
    }

    public static final Unit scrollToFoundPosition(ScrollRequest request, RecyclerView recyclerView, FastAdapter itemFinder) {
        int position;
        // Any lookup failure is printed and treated as position -1, which the bounds check then
        // rejects.
        try {
            position = itemFinder.getPosition(request.getSelectedId());
        } catch (Exception e) {
            e.printStackTrace();
            position = -1;
        }
        if (position >= 0 && position < itemFinder.getItemCount()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPosition(position);
            // position is assigned in both the try and the catch, so it cannot be captured by the
            // lambda directly; this copy can.
            int target = position;
            recyclerView.post(() -> smoothScrollToPosition(layoutManager, recyclerView, target));
        }
        return Unit.INSTANCE;
    }

    public static final void smoothScrollToPosition(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
        RecyclerView.SmoothScroller smoothScroller = new TargetSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    public static final void postScrollToPosition(
            RecyclerView $this$postScrollToPosition,
            final int position
    ) {
        $this$postScrollToPosition.post(() -> scrollToPositionSafely($this$postScrollToPosition, position));
    }

    public static final void smoothScrollToItem(
            LinearLayoutManager layoutManager,
            RecyclerView recyclerView,
            int position
    ) {
        // Same steps as smoothScrollToPosition: a TargetSmoothScroller aimed at the position,
        // started on the layout manager.
        RecyclerView.SmoothScroller scroller = new TargetSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }
}

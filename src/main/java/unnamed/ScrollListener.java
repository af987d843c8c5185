package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks for the next page when a list is scrolled to within a few items of its end, unless a page
 * is loading: the page's load marks it (startLoading, stopLoading).
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    private static final int THRESHOLD = 5;

    private final Function1<ScrollListener, Unit> onLoadMore;
    private boolean loading;

    public ScrollListener(Function1<ScrollListener, Unit> onLoadMore) {
        this.onLoadMore = onLoadMore;
    }

    public final void startLoading() {
        loading = true;
    }

    public final void stopLoading() {
        loading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (loading || !(layoutManager instanceof LinearLayoutManager) || (dx == 0 && dy == 0)) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last >= layoutManager.getItemCount() - THRESHOLD) {
            onLoadMore.invoke(this);
        }
    }
}

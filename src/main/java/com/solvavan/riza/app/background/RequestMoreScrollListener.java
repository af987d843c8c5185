package com.solvavan.riza.app.background;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for more items when a list of the editor's panels is scrolled to within a few items of its
 * end.
 */
public final class RequestMoreScrollListener extends RecyclerView.OnScrollListener {
    private static final int THRESHOLD = 5;

    private final Runnable requestMore;

    public RequestMoreScrollListener(Runnable requestMore) {
        this.requestMore = requestMore;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || (dx == 0 && dy == 0)) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last >= layoutManager.getItemCount() - THRESHOLD) {
            requestMore.run();
        }
    }
}

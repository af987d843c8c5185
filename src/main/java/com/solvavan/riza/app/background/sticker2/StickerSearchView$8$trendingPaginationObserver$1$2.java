/*
 * Sets how many columns each position in the trending sticker grid spans, using the view type that
 * the grid's current adapter reports for that position.
 */
package com.solvavan.riza.app.background.sticker2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;

public final class StickerSearchView$8$trendingPaginationObserver$1$2 extends GridLayoutManager.SpanSizeLookup {

    public StickerSearchView$8$trendingPaginationObserver$1$2(StickerSearchView view) {
        super();
        this.view = view;
    }

    // Header rows take the full grid width.
    @Override
    public final int getSpanSize(int position) {
        RecyclerView.Adapter adapter = this.view.binding.trendingRecyclerView.getAdapter();
        // With no adapter set, or for any row that is not a header, a position takes one span; a
        // header takes 5.
        return ((adapter != null && adapter.getItemViewType(position) == R.layout.list_item_sticker_search_trending_header) ? 5 : 1);
    }

    public final StickerSearchView view;
}

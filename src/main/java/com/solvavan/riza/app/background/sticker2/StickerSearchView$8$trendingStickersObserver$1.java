/*
 * Switches the search panel between the trending list and the results grid on each new value. For
 * a non-null pagination it builds a fresh five-column grid around a new sticker adapter, and taps
 * go through the trending observer's onStickerClick. The pagination helper reports the current
 * items, which decides whether the info line shows. As in the trending observer, the previous
 * registration is released before a new one is kept.
 */
package com.solvavan.riza.app.background.sticker2;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;

import java.util.Collections;

import kotlin.Unit;

import unnamed.BackgroundStickerEntity;
import unnamed.ConcatAdapterHelper;
import unnamed.PaginationEntity;

/**
 * Shows the search's results in place of the trending stickers; null (no query) shows the
 * trending ones again. An empty result shows the info line.
 */
public final class StickerSearchView$8$trendingStickersObserver$1 implements Observer<PaginationEntity<?>> {

    public StickerSearchView$8$trendingStickersObserver$1(StickerSearchView view, Context context, StickerSearchView$8$trendingPaginationObserver$1 paginationObserver) {
        this.view = view;
        this.context = context;
        this.paginationObserver = paginationObserver;
    }

    @Override
    public final void onChanged(PaginationEntity<?> pagination) {
        // Runs even for null, so clearing the query also detaches the previous results.
        unregister();
        boolean searching = pagination != null;
        this.view.binding.trendingRecyclerView.setVisibility(searching ? View.GONE : View.VISIBLE);
        this.view.binding.trendingTitleTextView.setVisibility(searching ? View.GONE : View.VISIBLE);
        this.view.binding.resultsRecyclerView.setVisibility(searching ? View.VISIBLE : View.GONE);
        // The info line is hidden on every switch; only the item callback below can show it again.
        this.view.binding.infoTextView.setVisibility(View.GONE);
        if (!searching) {
            return;
        }
        RecyclerView list = this.view.binding.resultsRecyclerView;
        // A new layout manager is set for each search. It has no span lookup, so each result takes
        // one of the five cells.
        list.setLayoutManager(new GridLayoutManager(this.context, 5));
        // A tapped result goes the way of a tapped trending sticker.
        TrendingStickerAdapter adapter = new TrendingStickerAdapter(pagination.loadMore, this.paginationObserver::onStickerClick);
        this.registration = ConcatAdapterHelper.INSTANCE.attachPagination(this.view.getActivity(), list,
                Collections.emptyList(), adapter, Collections.emptyList(), pagination, items -> {
                    this.view.binding.infoTextView.setText(R.string.searchNoResult);
                    this.view.binding.infoTextView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    return Unit.INSTANCE;
                }, null, null, R.layout.loadStateItem);
    }

    public final void unregister() {
        if (this.registration != null) {
            this.registration.unregister();
            this.registration = null;
        }
    }

    public final StickerSearchView view;

    public final Context context;

    public final StickerSearchView$8$trendingPaginationObserver$1 paginationObserver;

    public PaginationEntity.Registration registration;
}

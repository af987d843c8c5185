/*
 * Rebuilds the trending grid each time a new pagination arrives. It first releases the previous
 * registration, then gives the list a fresh five-column layout whose span sizes come from the
 * nested lookup. It then attaches the keyword adapter and a new title adapter ahead of a new
 * sticker adapter through ConcatAdapterHelper, and keeps the returned registration for the next
 * round. The search-results observer also uses onStickerClick, so taps in both grids take the same
 * path.
 */
package com.solvavan.riza.app.background.sticker2;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Unit;

import unnamed.BackgroundStickerEntity;
import unnamed.ConcatAdapterHelper;
import unnamed.PaginationEntity;

/**
 * Lists the trending stickers in a five-column grid, after the hot keywords and the title row.
 * Each new pagination replaces the previous one, whose registration is dropped first.
 */
public final class StickerSearchView$8$trendingPaginationObserver$1 implements Observer<PaginationEntity<BackgroundStickerEntity>> {

    public StickerSearchView$8$trendingPaginationObserver$1(StickerSearchView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onChanged(PaginationEntity<BackgroundStickerEntity> pagination) {
        // Runs first so the old registration is released before the field is overwritten;
        // otherwise the only reference to it would be lost.
        unregister();
        RecyclerView list = this.view.binding.trendingRecyclerView;
        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 5);
        layoutManager.setSpanSizeLookup(new StickerSearchView$8$trendingPaginationObserver$1$2(this.view));
        list.setLayoutManager(layoutManager);
        // The leading adapters appear in list order, the keywords first and then the title row.
        // The sticker adapter asks for more items through the pagination's loadMore.
        this.registration = ConcatAdapterHelper.INSTANCE.attachPagination(this.view.getActivity(), list,
                Arrays.asList(this.view.trendingSearchAdapter, new TrendingStickersHeaderAdapter()),
                new TrendingStickerAdapter(pagination.loadMore, this::onStickerClick), Collections.emptyList(),
                pagination, null, null, null, R.layout.loadStateItem);
    }

    /** A tapped sticker goes on the photo (locks permitting), and the search closes. */
    public final Unit onStickerClick(BackgroundStickerEntity sticker) {
        // The callback closes the search and ignores the id it is given.
        StickerSearchView.onStickerSelected(this.view, id -> {
            this.view.close();
            return Unit.INSTANCE;
        }, sticker, "sticker");
        return Unit.INSTANCE;
    }

    /**
     * The field is set to null after unregistering, so a second call does nothing.
     */
    public final void unregister() {
        if (this.registration != null) {
            this.registration.unregister();
            this.registration = null;
        }
    }

    public final StickerSearchView view;

    public final Context context;

    public PaginationEntity.Registration registration;
}

/*
 * An observer holding the search view. Every change of the unlock state fully redraws both sticker
 * lists, whatever the new value is; the value itself is not read.
 */
package com.solvavan.riza.app.background.sticker2;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.UnlockState;

/**
 * Rebinds the sticker lists when the user's pro state changes, as their lock checks read it.
 */
public final class StickerSearchView$8$loadStateObserver$1 implements Observer<UnlockState> {

    public StickerSearchView$8$loadStateObserver$1(StickerSearchView view) {
        this.view = view;
    }

    @Override
    public final void onChanged(UnlockState state) {
        // Either list may have no adapter yet; such a list is skipped.
        RecyclerView.Adapter results = this.view.binding.resultsRecyclerView.getAdapter();
        if (results != null) {
            // A full rebind makes every bound row run its bind code again, so it picks up the
            // changed state.
            results.notifyDataSetChanged();
        }
        RecyclerView.Adapter trending = this.view.binding.trendingRecyclerView.getAdapter();
        if (trending != null) {
            trending.notifyDataSetChanged();
        }
    }

    public final StickerSearchView view;
}

/*
 * Connects the picked-sticker result to the search view's progress overlay. Any non-null result
 * hides the overlay, and nothing else in the result is read here.
 */
package com.solvavan.riza.app.background.sticker2;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;

import com.solvavan.riza.presentation.background.BackgroundViewModel;

import unnamed.Result2;

/**
 * Hides the progress overlay once the picked sticker has loaded (or failed to).
 */
public final class StickerSearchView$8$trendingPagerObserver$1 implements Observer<Result2<BackgroundViewModel.PickedSticker>> {

    public StickerSearchView$8$trendingPagerObserver$1(StickerSearchView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onChanged(Result2<BackgroundViewModel.PickedSticker> result) {
        // A null value leaves the overlay as it is, so it stays visible until a real result
        // arrives.
        if (result != null) {
            this.view.binding.progressOverlayView.setVisibility(View.GONE);
        }
    }

    public final StickerSearchView view;

    public final Context context;
}

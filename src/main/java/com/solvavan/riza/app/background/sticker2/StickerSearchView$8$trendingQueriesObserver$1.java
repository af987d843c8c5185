package com.solvavan.riza.app.background.sticker2;

import android.content.Context;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerSet;

/**
 * Lists the server's hot keywords over the trending stickers; the first one is the input's hint,
 * searched when the input is left blank.
 */
public final class StickerSearchView$8$trendingQueriesObserver$1 implements Observer<BannerSet> {

    public StickerSearchView$8$trendingQueriesObserver$1(StickerSearchView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onChanged(BannerSet keywords) {
        List<String> texts = new ArrayList<>();
        for (BannerSet.Hint hint : keywords.getItems()) {
            texts.add(hint.getText());
        }
        this.view.trendingSearchAdapter.submitList(texts);
        if (!texts.isEmpty()) {
            this.view.binding.inputView.setHint(texts.get(0));
        }
    }

    public final StickerSearchView view;

    public final Context context;
}

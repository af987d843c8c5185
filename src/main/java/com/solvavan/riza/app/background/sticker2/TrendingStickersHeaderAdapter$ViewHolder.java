/*
 * Holder for a trending-stickers header row; it wraps the given view and keeps no binding or
 * state.
 */
package com.solvavan.riza.app.background.sticker2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TrendingStickersHeaderAdapter$ViewHolder extends RecyclerView.ViewHolder {

    public TrendingStickersHeaderAdapter$ViewHolder(View view) {
        super(view);
    }
}

/*
 * Holder that only wraps the item view and keeps no references to child views.
 */
package com.solvavan.riza.app.background.sticker2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FaceStickerEntryAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public FaceStickerEntryAdapter$ViewHolder(View view) {
        super(view);
    }
}

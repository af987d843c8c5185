package com.solvavan.riza.app.background;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps margin pixels above and below every item of an options list.
 */
public final class VerticalMarginDecoration extends RecyclerView.ItemDecoration {
    public final int margin;

    public VerticalMarginDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = margin;
        outRect.bottom = margin;
    }
}

/*
 * A RecyclerView row holder with no child references of its own; DEFAULT_FLAG is a zero constant
 * set in a static block.
 */
package com.solvavan.riza.app.background.filter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AdjustmentCategoryItem$ViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public AdjustmentCategoryItem$ViewHolder(View view) {
        super(view);
    }
}

/*
 * Wraps a row whose root view is itself a MagnifierShapeSelector; the cast throws if the layout
 * supplies any other view.
 */
package com.solvavan.riza.app.background.info.mark;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MagnifierShapeItem$ViewHolder extends RecyclerView.ViewHolder {

    public final MagnifierShapeSelector shapeSelector;

    public MagnifierShapeItem$ViewHolder(View view) {
        super(view);
        this.shapeSelector = (MagnifierShapeSelector) view;
    }
}

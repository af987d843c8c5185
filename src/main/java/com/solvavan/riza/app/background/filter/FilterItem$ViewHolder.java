/*
 * Holds a filter row and looks up its swatch, title, icon, divider and selection overlay once, by
 * id, so binding code does not repeat the lookups.
 */
package com.solvavan.riza.app.background.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.views.SwatchView;

public final class FilterItem$ViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final ImageView icon;
    public final View selectionOverlay;
    public final SwatchView swatch;
    public final TextView title;

    public FilterItem$ViewHolder(View view) {
        super(view);
        // findViewById returns null for an id the inflated layout lacks, so any of these fields
        // can be null.
        this.swatch = (SwatchView) view.findViewById(R.id.swatch);
        this.title = (TextView) view.findViewById(R.id.title);
        this.icon = (ImageView) view.findViewById(R.id.icon);
        this.divider = view.findViewById(R.id.divider);
        this.selectionOverlay = view.findViewById(R.id.selection_overlay);
    }
}

/*
 * RecyclerView row holder for a solid colour entry that finds its SwatchView and check ImageView
 * once, at construction. SmartColorItem$ViewHolder hides a child with this same check id.
 */
package com.solvavan.riza.app.background.color.solid;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.views.SwatchView;

public final class SolidColorItem$ViewHolder extends RecyclerView.ViewHolder {
    public final SwatchView swatch;
    public final ImageView checkIcon;

    public SolidColorItem$ViewHolder(View view) {
        super(view);
        this.swatch = (SwatchView) view.findViewById(2131363839);
        this.checkIcon = (ImageView) view.findViewById(2131362474);
    }
}

/*
 * RecyclerView row holder for a gradient entry. It finds its SwatchView and two ImageView children
 * once, at construction, so binding reuses them; a cast throws if the layout's child types differ.
 */
package com.solvavan.riza.app.background.color.gradient;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.views.SwatchView;

public final class GradientItem$ViewHolder extends RecyclerView.ViewHolder {
    public final SwatchView swatch;
    public final ImageView previewImage;
    public final ImageView overlayImage;

    public GradientItem$ViewHolder(View view) {
        super(view);
        this.swatch = (SwatchView) view.findViewById(2131363837);
        this.previewImage = (ImageView) view.findViewById(2131362445);
        this.overlayImage = (ImageView) view.findViewById(2131362444);
    }
}

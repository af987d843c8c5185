/*
 * Caches a row's swatch view once, when the holder is made, so binding does not need to search the
 * row again.
 */
package com.solvavan.riza.app.background.image.custom;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.views.SwatchView;

public final class ItSelfItem$ViewHolder extends RecyclerView.ViewHolder {

    public final SwatchView swatch;

    public ItSelfItem$ViewHolder(@NonNull View itemView) {
        super(itemView);
        swatch = itemView.findViewById(2131363839);
    }
}

/*
 * Caches the label text and icon of a magnifier scale preset row, found once by id when the holder
 * is created, so rebinding the presets skips view lookups.
 */
package com.solvavan.riza.app.background.info.mark;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;

public final class MagnifierScaleItem$ViewHolder extends RecyclerView.ViewHolder {

    public final TextView label;

    public final ImageView icon;

    public MagnifierScaleItem$ViewHolder(View view) {
        super(view);
        this.label = view.findViewById(R.id.text_scale);
        this.icon = view.findViewById(R.id.icon);
    }
}

/*
 * Caches the views of one image-option row, each found by resource id when the holder is built, so
 * binding code reads fields instead of searching the row every time.
 */
package com.solvavan.riza.app.background.image;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.views.SwatchView;

public final class ImageItem$ViewHolder extends RecyclerView.ViewHolder {

    public final SwatchView swatch;

    public final ImageView image;

    public final View border;

    public final View check;

    public ImageItem$ViewHolder(@NonNull View itemView) {
        super(itemView);
        swatch = itemView.findViewById(R.id.swatch);
        image = itemView.findViewById(R.id.image);
        border = itemView.findViewById(R.id.border);
        check = itemView.findViewById(R.id.check);
    }
}

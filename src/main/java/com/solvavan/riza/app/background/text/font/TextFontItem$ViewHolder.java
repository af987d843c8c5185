/*
 * Holds the four child views of a font row, looked up once when the holder is created so that
 * binding a row needs no repeated findViewById.
 */
package com.solvavan.riza.app.background.text.font;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;

public final class TextFontItem$ViewHolder extends RecyclerView.ViewHolder {
    public final View selectionMarker;
    public final View divider;
    public final ImageView overlayImage;
    public final ImageView fontImage;

    public TextFontItem$ViewHolder(View itemView) {
        super(itemView);
        // A missing id leaves its field null. fontImage or overlayImage throws ClassCastException
        // if the found view is not an ImageView.
        View findViewById = itemView.findViewById(R.id.selectionMarker);
        this.selectionMarker = findViewById;
        View findViewById2 = itemView.findViewById(R.id.fontImage);
        this.fontImage = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.overlayImage);
        this.overlayImage = (ImageView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.divider);
        this.divider = findViewById4;
    }
}

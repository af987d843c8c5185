/*
 * Holds the RatioView from a ratio cell's layout, looked up once when the holder is created so
 * each bind can reuse it.
 */
package com.solvavan.riza.app.background.info.ratio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;

public final class RatioItem$ViewHolder extends RecyclerView.ViewHolder {
    public final RatioView ratioView;

    public RatioItem$ViewHolder(View view) {
        super(view);
        ratioView = (RatioView) view.findViewById(R.id.ratioView);
    }
}

package com.solvavan.riza.app.background.color.solid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.views.SwatchView;

public final class SmartColorItem$ViewHolder extends RecyclerView.ViewHolder {
    public final SwatchView swatch;

    public SmartColorItem$ViewHolder(View view) {
        super(view);
        this.swatch = (SwatchView) view.findViewById(2131363839);
        // Gone, so this child takes no space. Its id matches checkIcon in
        // SolidColorItem$ViewHolder, and this holder never shows it again.
        view.findViewById(2131362474).setVisibility(View.GONE);
    }
}

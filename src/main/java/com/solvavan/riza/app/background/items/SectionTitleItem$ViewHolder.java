/*
 * Holder for a section title row whose whole item view is the TextView; any other kind of view
 * fails at the cast.
 */
package com.solvavan.riza.app.background.items;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionTitleItem$ViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public SectionTitleItem$ViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view;
    }
}

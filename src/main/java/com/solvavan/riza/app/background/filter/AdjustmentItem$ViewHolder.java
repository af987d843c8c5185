/*
 * A RecyclerView row holder whose whole root view is a TextView, kept as label; a root of any
 * other type fails the cast when the holder is built.
 */
package com.solvavan.riza.app.background.filter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AdjustmentItem$ViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;

    public AdjustmentItem$ViewHolder(View view) {
        super(view);
        this.label = (TextView) view;
    }
}

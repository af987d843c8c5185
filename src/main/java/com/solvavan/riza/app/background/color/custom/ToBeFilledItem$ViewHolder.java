/*
 * RecyclerView row holder keeping only the item view; the solid colour page's click hook matches
 * this type to attach its colour picker.
 */
package com.solvavan.riza.app.background.color.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ToBeFilledItem$ViewHolder extends RecyclerView.ViewHolder {
    public ToBeFilledItem$ViewHolder(View view) {
        super(view);
    }
}

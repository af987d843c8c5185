/*
 * RecyclerView row holder that finds its CircleImageView child once, at construction, so binding
 * reuses it; the cast throws on any other child type.
 */
package com.solvavan.riza.app.background.color.solid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class WhiteColorItem$ViewHolder extends RecyclerView.ViewHolder {
    public final CircleImageView image;

    public WhiteColorItem$ViewHolder(View view) {
        super(view);
        this.image = (CircleImageView) view.findViewById(2131362481);
    }
}

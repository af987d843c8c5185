/*
 * Adapts one fixed row, the favourite label, placed ahead of the frame category list. Selection is
 * a single flag set through setSelected, which rebinds row 0 only when the flag changes.
 */
package com.solvavan.riza.app.background.frame;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ListItemFrameCategoryHeaderBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The entry before the frame categories that lists the favourite frames (onClick).
 */
public final class FrameCategoryHeaderAdapter extends RecyclerView.Adapter<FrameCategoryHeaderAdapter$ViewHolder> {
    public final Function0<Unit> onClick;
    public boolean selected;

    public FrameCategoryHeaderAdapter(Function0<Unit> onClick) {
        this.onClick = onClick;
    }

    public final void setSelected(boolean selected) {
        if (this.selected == selected) {
            return;
        }
        this.selected = selected;
        // With no payload, the full onBindViewHolder runs again for the row.
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // Always one row, so position 0 is the only one notified or bound.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.list_item_frame_category_header;
    }

    @Override
    public FrameCategoryHeaderAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameCategoryHeaderAdapter$ViewHolder(new ListItemFrameCategoryHeaderBinding(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_frame_category_header, parent, false)));
    }

    /**
     * Each bind sets the label, the selected state and a fresh click listener; the root view must
     * be a TextView for the cast.
     */
    @Override
    public void onBindViewHolder(FrameCategoryHeaderAdapter$ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(R.string.favoriteLabel);
        holder.itemView.setSelected(selected);
        holder.itemView.setOnClickListener(v -> onClick.invoke());
    }
}

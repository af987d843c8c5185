/*
 * Always shows exactly one row labelled with the favourites string, and its tap runs onClick.
 * setSelected drives the row's selected state and refreshes position 0 only when the value really
 * changes. The row uses the category row's binding and layout, so it looks like the category rows
 * that follow it.
 */
package com.solvavan.riza.app.background.frame;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.ListItemFrameSearchCategoryBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The entry before the categories in the frame search that lists the favourite frames.
 */
public final class FrameSearchCategoryHeaderAdapter extends RecyclerView.Adapter<FrameSearchCategoryHeaderAdapter$ViewHolder> {

    public final Function0<Unit> onClick;

    public boolean selected;

    public FrameSearchCategoryHeaderAdapter(Function0<Unit> onClick) {
        this.onClick = onClick;
    }

    /**
     * Setting the same value sends no notification.
     */
    public final void setSelected(boolean selected) {
        if (this.selected == selected) {
            return;
        }
        this.selected = selected;
        // Position 0 is always valid because the count is fixed at one.
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.list_item_frame_category_header;
    }

    @Override
    public FrameSearchCategoryHeaderAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameSearchCategoryHeaderAdapter$ViewHolder holder = new FrameSearchCategoryHeaderAdapter$ViewHolder(new ListItemFrameSearchCategoryBinding(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_frame_search_category, parent, false)));
        // No position lookup is needed; the single row always means the same action.
        holder.itemView.setOnClickListener(v -> onClick.invoke());
        return holder;
    }

    @Override
    public void onBindViewHolder(FrameSearchCategoryHeaderAdapter$ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(R.string.frameSearchFavorites);
        // The row's look follows the flag, which only setSelected changes.
        holder.itemView.setSelected(this.selected);
    }
}

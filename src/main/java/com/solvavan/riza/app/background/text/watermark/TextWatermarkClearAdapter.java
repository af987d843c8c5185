/*
 * Shows one fixed row whose view mirrors the selected flag and whose tap calls clickListener.
 * getItemCount always returns 1, so setSelected refreshes position 0 and onBindViewHolder copies
 * the flag onto the item view.
 */
package com.solvavan.riza.app.background.text.watermark;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TextWatermarkClearAdapter extends RecyclerView.Adapter<TextWatermarkClearAdapter.ViewHolder> {

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Read on every bind. Changing it directly, without setSelected, does not redraw the row until
     * something else rebinds it.
     */
    public boolean selected;

    public final @NonNull Function0<Unit> clickListener;

    public TextWatermarkClearAdapter(@NonNull Function0<Unit> clickListener) {
        this.clickListener = clickListener;
    }

    /** Shows the row selected or not. */
    public final void setSelected(boolean selected) {
        this.selected = selected;
        notifyItemChanged(0);
    }

    @Override
    public final ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        var rootView = LayoutInflater.from(parent.getContext())
                .inflate(2131558843, parent, false);
        if (rootView != null) {
            var layout = (FrameLayout) rootView;
            var viewHolder = new ViewHolder(layout);
            // The listener is set once per created holder and ignores position, because the
            // adapter has only one row.
            viewHolder.itemView.setOnClickListener(v -> clickListener.invoke());
            return viewHolder;
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final void onBindViewHolder(
            @NonNull ViewHolder holder,
            int position
    ) {
        holder.itemView.setSelected(selected);
    }

    @Override
    public final int getItemCount() {
        return 1;
    }
}

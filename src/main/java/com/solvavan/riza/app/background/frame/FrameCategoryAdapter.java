/*
 * Shows frame categories through a PaginationListAdapter, with names in TextView rows, and routes
 * taps to onItemClick. Selection is the single id selectedId. setSelectedId finds the rows holding
 * the old and new ids with indexOf and notifies them with SelectionPayload, so onBindPayload only
 * toggles their selected state; a full bind also resets the text. Rows whose item is null show no
 * name and are never selected.
 */
package com.solvavan.riza.app.background.frame;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ListItemFrameCategoryBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sdks.pagination.ui.PaginationListAdapter;

import unnamed.FrameCategory;
import unnamed.SelectionPayload;

/**
 * The frame panel's categories, page by page, by name; a tap hands the category to onItemClick.
 * The category whose id is selected shows as selected.
 */
public final class FrameCategoryAdapter extends PaginationListAdapter {
    public final Function1<FrameCategory, Unit> onItemClick;
    /**
     * Stays -1 until setSelectedId changes it; it matches only a category whose id is -1.
     */
    public long selectedId = -1L;

    public FrameCategoryAdapter(Function1<FrameCategory, Unit> onItemClick) {
        super(10, new FrameCategoryAdapter$1());
        this.onItemClick = onItemClick;
    }

    public final void setSelectedId(long id) {
        if (selectedId == id) {
            return;
        }
        // This must run before selectedId is reassigned: the lambda reads the field when indexOf
        // calls it, so afterwards it would find the new row instead of the old one.
        int old = indexOf(category -> category != null && category.getId() == selectedId);
        selectedId = id;
        // An index of -1 means the old id is on no row, so nothing is notified; for example,
        // moving from 5 to 8 refreshes the row of 5 and then the row of 8.
        if (old >= 0) {
            notifyItemChanged(old, SelectionPayload.INSTANCE);
        }
        int index = indexOf(category -> category != null && category.getId() == id);
        if (index >= 0) {
            notifyItemChanged(index, SelectionPayload.INSTANCE);
        }
    }

    /** The position of the first category that matches, -1 for none. */
    public final int indexOf(Function1<FrameCategory, Boolean> predicate) {
        for (int i = 0; i < getItemCount(); i++) {
            if (predicate.invoke(itemAt(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.list_item_frame_category;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        FrameCategoryAdapter$ViewHolder holder = new FrameCategoryAdapter$ViewHolder(
                new ListItemFrameCategoryBinding(inflater.inflate(R.layout.list_item_frame_category, parent, false)));
        // The listener is set once per holder, and the position is read at tap time, so a recycled
        // holder hands over its current category; a null item is ignored.
        holder.itemView.setOnClickListener(v -> {
            FrameCategory category = itemAt(holder.getBindingAdapterPosition());
            if (category != null) {
                onItemClick.invoke(category);
            }
        });
        return holder;
    }

    @Override
    public void onBindPayload(RecyclerView.ViewHolder holder, int position, Object payload) {
        FrameCategory category = itemAt(position);
        holder.itemView.setSelected(category != null && category.getId() == selectedId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The layout's root must be a TextView for the cast below; a null category clears the
        // text.
        FrameCategory category = itemAt(position);
        ((TextView) holder.itemView).setText(category != null ? category.getName() : null);
        holder.itemView.setSelected(category != null && category.getId() == selectedId);
    }

    private FrameCategory itemAt(int position) {
        return (FrameCategory) getItem(position);
    }
}

/*
 * Lists frame categories on a paging list adapter and marks one as selected by comparing ids. A
 * tap hands the category at the holder's current position to onClick. setSelectedId rebinds every
 * row so the old and the new selection both redraw.
 */
package com.solvavan.riza.app.background.frame;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.ListItemFrameSearchCategoryBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sdks.pagination.ui.PaginationListAdapter;
import unnamed.FrameCategory;

/**
 * The server's frame categories in the frame search; a tapped one lists its frames.
 */
public final class FrameSearchCategoryAdapter extends PaginationListAdapter<FrameCategory, RecyclerView.ViewHolder> {

    public final Function1<FrameCategory, Unit> onClick;

    /** The category whose frames are listed; -1 for none. */
    public long selectedId = -1L;

    public FrameSearchCategoryAdapter(Function1<FrameCategory, Unit> onClick) {
        // The 10 and the diff callback go straight to PaginationListAdapter.
        super(10, new FrameSearchCategoryAdapter$1());
        this.onClick = onClick;
    }

    /**
     * An unchanged id sends no notification.
     */
    public final void setSelectedId(long id) {
        if (this.selectedId == id) {
            return;
        }
        this.selectedId = id;
        // The positions of the old and new selection are not tracked, so the whole range is
        // rebound.
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.list_item_frame_search_category;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        FrameSearchCategoryAdapter$ViewHolder holder = new FrameSearchCategoryAdapter$ViewHolder(new ListItemFrameSearchCategoryBinding(inflater.inflate(R.layout.list_item_frame_search_category, parent, false)));
        holder.itemView.setOnClickListener(v -> {
            // The category is fetched at tap time, and a null result skips the callback.
            FrameCategory category = getItem(holder.getBindingAdapterPosition());
            if (category != null) {
                onClick.invoke(category);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FrameCategory category = getItem(position);
        ((TextView) holder.itemView).setText(category.getName());
        // The selected state comes only from the id match, so with -1 only a category whose id is
        // -1 would be marked.
        holder.itemView.setSelected(category.getId() == this.selectedId);
    }
}

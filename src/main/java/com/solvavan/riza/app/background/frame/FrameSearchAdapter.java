/*
 * Lists frame search results of two kinds on a paging list adapter. Link entries get the link
 * layout and show their title. Every other entry is treated as a frame entry and shows its preview
 * and selected state. Taps are wired once per holder and look the entry up by position at tap
 * time, sending frames to onFrameClick and links to onLinkClick. A CHANGED payload rebinds only
 * the selected state, leaving the loaded preview alone.
 */
package com.solvavan.riza.app.background.frame;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.ListItemFrameSearchBinding;
import com.solvavan.riza.app.background.databinding.ListItemFrameSearchLinkBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sdks.pagination.ui.PaginationListAdapter;
import unnamed.FavoriteFrameState;
import unnamed.FrameSearchEntry;
import unnamed.FrameSearchFrameEntry;
import unnamed.FrameSearchLinkEntry;
import unnamed.FrameSearchPayload;

/**
 * The frame search's results: found frames (their previews, the picked one selected) and link rows
 * that open a category. Binding near the end asks for the next page.
 */
public final class FrameSearchAdapter extends PaginationListAdapter<FrameSearchEntry, RecyclerView.ViewHolder> {

    /**
     * Receives the tapped frame's state, not the entry.
     */
    public final Function1<FavoriteFrameState, Unit> onFrameClick;

    public final Function1<FrameSearchLinkEntry, Unit> onLinkClick;

    public FrameSearchAdapter(Function1<FavoriteFrameState, Unit> onFrameClick, Function1<FrameSearchLinkEntry, Unit> onLinkClick) {
        // The page-size-like argument and the diff callback go straight to PaginationListAdapter.
        super(10, new FrameSearchAdapter$1());
        this.onFrameClick = onFrameClick;
        this.onLinkClick = onLinkClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Each layout id serves as its view type. Any entry that is not a link uses the frame
        // layout.
        return getItem(position) instanceof FrameSearchLinkEntry ? R.layout.list_item_frame_search_link : R.layout.list_item_frame_search;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        RecyclerView.ViewHolder holder = viewType == R.layout.list_item_frame_search_link
                ? new FrameSearchAdapter$LinkViewHolder(new ListItemFrameSearchLinkBinding(inflater.inflate(R.layout.list_item_frame_search_link, parent, false)))
                : new FrameSearchAdapter$FrameViewHolder(new ListItemFrameSearchBinding(inflater.inflate(R.layout.list_item_frame_search, parent, false)));
        // Set once when the holder is made. The entry is fetched at tap time, so a holder reused
        // for another position hands over its current entry.
        holder.itemView.setOnClickListener(v -> {
            FrameSearchEntry entry = getItem(holder.getBindingAdapterPosition());
            if (entry instanceof FrameSearchFrameEntry) {
                onFrameClick.invoke(((FrameSearchFrameEntry) entry).frame.state);
            } else if (entry instanceof FrameSearchLinkEntry) {
                onLinkClick.invoke((FrameSearchLinkEntry) entry);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass bind runs first, so its own work still happens for every row.
        super.onBindViewHolder(holder, position);
        FrameSearchEntry entry = getItem(position);
        if (entry instanceof FrameSearchLinkEntry) {
            ((TextView) holder.itemView).setText(((FrameSearchLinkEntry) entry).title);
            return;
        }
        // Any entry that is not a link is cast as a frame entry here.
        FrameSearchFrameEntry.Frame frame = ((FrameSearchFrameEntry) entry).frame;
        holder.itemView.setSelected(frame.selected);
        // The placeholder shows until the preview loads.
        Glide.with(holder.itemView).load(frame.state.getPreviewUrl()).placeholder(R.drawable.ph_background).into((ImageView) holder.itemView);
    }

    @Override
    public void onBindPayload(RecyclerView.ViewHolder holder, int position, Object payload) {
        FrameSearchEntry entry = getItem(position);
        // Only the CHANGED payload on a frame entry is handled, by comparing the payload's
        // identity. Other payloads and link rows are left as they are.
        if (payload == FrameSearchPayload.CHANGED && entry instanceof FrameSearchFrameEntry) {
            holder.itemView.setSelected(((FrameSearchFrameEntry) entry).frame.selected);
        }
    }
}

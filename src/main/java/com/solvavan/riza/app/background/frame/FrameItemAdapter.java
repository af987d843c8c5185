/*
 * Shows frames through a PaginationListAdapter as image previews loaded with Glide, and passes
 * taps and long taps, together with the adapter itself, to its two callbacks. Two ids are tracked:
 * selectedId maps to a row's selected state and appliedId to its activated state, so one frame can
 * be selected while another is applied. Both setters refresh the rows of the old and new id with
 * SelectionPayload, and both bind paths share bindState, so partial and full binds show the same
 * states.
 */
package com.solvavan.riza.app.background.frame;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvavan.riza.app.background.databinding.ItemFrameBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import sdks.pagination.ui.PaginationListAdapter;

import unnamed.FavoriteFrameState;
import unnamed.SelectionPayload;

/**
 * The frames of the open category, page by page, by preview: a tap hands the frame to onItemClick,
 * a long tap to onFavoriteClick. The selected frame and the applied one show as such; the frames
 * of a smart category (style 2) need pro.
 */
public final class FrameItemAdapter extends PaginationListAdapter {
    /**
     * Both callbacks receive this adapter as their first argument, then the tapped frame.
     */
    public final Function2<FrameItemAdapter, FavoriteFrameState, Unit> onItemClick;
    public final Function2<FrameItemAdapter, FavoriteFrameState, Unit> onFavoriteClick;
    public long selectedId = -1L;
    public long appliedId = -1L;
    /**
     * isVipRequired is true only when this is 2; it stays 0 until setStyle is called.
     */
    public int style;

    public FrameItemAdapter(Function2<FrameItemAdapter, FavoriteFrameState, Unit> onItemClick,
            Function2<FrameItemAdapter, FavoriteFrameState, Unit> onFavoriteClick) {
        super(10, new FrameItemAdapter$1());
        this.onItemClick = onItemClick;
        this.onFavoriteClick = onFavoriteClick;
    }

    public final boolean isVipRequired() {
        return style == 2;
    }

    /**
     * Only stores the value; no row is rebound, and isVipRequired reads it on demand.
     */
    public final void setStyle(int style) {
        this.style = style;
    }

    /**
     * There is no early return, so setting the same id refreshes its row twice. Rows rebind later
     * through onBindPayload, which reads the new field; for example, moving from 3 to 7 clears the
     * row of 3 and marks the row of 7.
     */
    public final void setSelectedId(long id) {
        long old = selectedId;
        selectedId = id;
        refresh(old);
        refresh(id);
    }

    public final void setAppliedId(long id) {
        long old = appliedId;
        appliedId = id;
        refresh(old);
        refresh(id);
    }

    /**
     * Looks up the row by the id passed in, not by the fields, so it still finds the old id after
     * the field has changed; ids on no loaded row are skipped.
     */
    private void refresh(long id) {
        int index = indexOf(frame -> frame != null && frame.getId() == id);
        if (index >= 0) {
            notifyItemChanged(index, SelectionPayload.INSTANCE);
        }
    }

    /** The position of the first frame that matches, -1 for none. */
    public final int indexOf(Function1<FavoriteFrameState, Boolean> predicate) {
        for (int i = 0; i < getItemCount(); i++) {
            if (predicate.invoke(itemAt(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_frame;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        FrameItemAdapter$ViewHolder holder = new FrameItemAdapter$ViewHolder(
                new ItemFrameBinding(inflater.inflate(R.layout.item_frame, parent, false)));
        holder.itemView.setOnClickListener(v -> {
            FavoriteFrameState frame = itemAt(holder.getBindingAdapterPosition());
            if (frame != null) {
                onItemClick.invoke(this, frame);
            }
        });
        // Returning false when there is no frame leaves the long press unconsumed; returning true
        // keeps it from also counting as a plain click.
        holder.itemView.setOnLongClickListener(v -> {
            FavoriteFrameState frame = itemAt(holder.getBindingAdapterPosition());
            if (frame == null) {
                return false;
            }
            onFavoriteClick.invoke(this, frame);
            return true;
        });
        return holder;
    }

    @Override
    public void onBindPayload(RecyclerView.ViewHolder holder, int position, Object payload) {
        bindState(holder, itemAt(position));
    }

    private void bindState(RecyclerView.ViewHolder holder, FavoriteFrameState frame) {
        holder.itemView.setSelected(frame != null && frame.getId() == selectedId);
        holder.itemView.setActivated(frame != null && frame.getId() == appliedId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FavoriteFrameState frame = itemAt(position);
        // The row view must be an ImageView for this cast; a null frame passes a null model to
        // Glide.
        Glide.with(holder.itemView).load(frame != null ? frame.getPreviewUrl() : null).into((ImageView) holder.itemView);
        holder.itemView.setContentDescription(frame != null ? frame.getName() : null);
        bindState(holder, frame);
    }

    private FavoriteFrameState itemAt(int position) {
        return (FavoriteFrameState) getItem(position);
    }
}

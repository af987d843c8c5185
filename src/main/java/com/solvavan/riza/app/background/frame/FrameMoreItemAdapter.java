/*
 * Holds one optional pinned frame row and tells the RecyclerView how that row changes. The row
 * shows only while pinnedVisible is true and an item is set. setItem and setPinnedVisible can
 * change the count; setSelected and setApplied only restyle the row. Each setter goes through
 * changed, which picks an insert, a removal or a change at position 0. Binding draws the preview,
 * marks selected and applied as the view's selected and activated states, and wires both taps to
 * the current item.
 */
package com.solvavan.riza.app.background.frame;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvavan.riza.app.background.databinding.ItemFrameBinding;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.FavoriteFrameState;

/**
 * The frame applied last, pinned before the frames while it is out of sight: a tap hands it to
 * onItemClick, a long tap to onFavoriteClick.
 */
public final class FrameMoreItemAdapter extends RecyclerView.Adapter<FrameMoreItemAdapter$ViewHolder> {
    /**
     * Called with this adapter and the current item on a tap.
     */
    public final Function2<FrameMoreItemAdapter, FavoriteFrameState, Unit> onItemClick;
    /**
     * Called with this adapter and the current item on a long tap.
     */
    public final Function2<FrameMoreItemAdapter, FavoriteFrameState, Unit> onFavoriteClick;
    public FavoriteFrameState item;
    public boolean selected;
    public boolean applied;
    public boolean pinnedVisible;

    public FrameMoreItemAdapter(Function2<FrameMoreItemAdapter, FavoriteFrameState, Unit> onItemClick,
            Function2<FrameMoreItemAdapter, FavoriteFrameState, Unit> onFavoriteClick) {
        this.onItemClick = onItemClick;
        this.onFavoriteClick = onFavoriteClick;
    }

    public final FavoriteFrameState getItem() {
        return item;
    }

    public final void setItem(FavoriteFrameState item) {
        int before = getItemCount();
        this.item = item;
        changed(before);
    }

    public final void setPinnedVisible(boolean visible) {
        int before = getItemCount();
        this.pinnedVisible = visible;
        changed(before);
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
        // The current count is passed as the before count because selection never changes the
        // count. changed therefore only refreshes row 0, and only while it is shown.
        changed(getItemCount());
    }

    public final void setApplied(boolean applied) {
        this.applied = applied;
        changed(getItemCount());
    }

    /**
     * Turns the before and after counts into one notification. For example, with pinnedVisible
     * true and the item going from null to a frame, 0 becomes 1 and row 0 is inserted. Replacing
     * one frame with another keeps 1, so row 0 is changed. 0 staying 0 sends nothing.
     */
    private void changed(int before) {
        int after = getItemCount();
        if (before == 0 && after == 1) {
            notifyItemInserted(0);
        } else if (before == 1 && after == 0) {
            notifyItemRemoved(0);
        } else if (after == 1) {
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemCount() {
        return pinnedVisible && item != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.frameMoreItem;
    }

    @Override
    public FrameMoreItemAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameMoreItemAdapter$ViewHolder(new ItemFrameBinding(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false)));
    }

    @Override
    public void onBindViewHolder(FrameMoreItemAdapter$ViewHolder holder, int position) {
        Glide.with(holder.itemView).load(item != null ? item.getPreviewUrl() : null).into((ImageView) holder.itemView);
        // Selected and activated are separate view states, so a style can show picked and applied
        // apart.
        holder.itemView.setSelected(selected);
        holder.itemView.setActivated(applied);
        holder.itemView.setOnClickListener(v -> {
            // The item is read when the tap happens, not at bind, so the latest item is handed
            // over.
            if (item != null) {
                onItemClick.invoke(this, item);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (item == null) {
                // Returning false leaves the long press unconsumed when there is no item.
                return false;
            }
            onFavoriteClick.invoke(this, item);
            return true;
        });
    }
}

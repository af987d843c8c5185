/*
 * Keeps a fixed list of blend modes and one selected mode, and shows each mode as a text row. Each
 * holder gets one click listener, and that listener reads the row's position at click time. The
 * listener gives the adapter, the mode and the position to the callback, so the callback can call
 * select itself. Clicking a row does not change the selection unless the callback does so. When a
 * row is bound, it is marked by comparing its mode with selected by reference.
 */
package com.solvavan.riza.app.background.sticker2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.BlendModeCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.ListItemStickerEditBlendBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import unnamed.BlendModeUtils;

/**
 * The blend modes of the sticker edit view (null is normal), the selected one marked; a tapped mode
 * goes to onItemClick with its position.
 */
public final class BlendAdapter extends RecyclerView.Adapter<BlendAdapter$ViewHolder> {

    /**
     * Read once when the adapter is built. Every position used here, for clicks, binding and
     * notifications, is an index into this list.
     */
    public final List<BlendModeCompat> items = BlendModeUtils.supportedBlendModes();

    /**
     * Starts as null. If the list holds a null entry, that entry binds as selected before select
     * is ever called.
     */
    public BlendModeCompat selected;

    /**
     * Receives the adapter itself, so it can call select, along with the tapped mode and its
     * position.
     */
    public final Function3<BlendAdapter, BlendModeCompat, Integer, Unit> onItemClick;

    public BlendAdapter(Function3<BlendAdapter, BlendModeCompat, Integer, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public final List<BlendModeCompat> getItems() {
        return items;
    }

    public final BlendModeCompat getSelected() {
        return selected;
    }

    /** Marks mode as selected; only the rows of the old and new selection are redrawn. */
    public final void select(BlendModeCompat mode) {
        // Choosing the mode that is already selected changes no row, so nothing is notified.
        if (mode == selected) {
            return;
        }
        // The old index is found before selected is overwritten, or the row losing its mark could
        // not be located. The index is -1 when the old mode is not in the list, and that row is
        // then skipped. Example: moving from index 2 to index 5 redraws only rows 2 and 5.
        int old = items.indexOf(selected);
        selected = mode;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        int position = items.indexOf(mode);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BlendAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BlendAdapter$ViewHolder holder = new BlendAdapter$ViewHolder(new ListItemStickerEditBlendBinding(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sticker_edit_blend, parent, false)));
        // The listener is set once per holder, so the position is looked up when the row is
        // tapped, not captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            // The position is NO_POSITION (-1) while a row is being removed or is not yet laid
            // out. Such clicks, and any position past the end, are dropped.
            if (position >= 0 && position < getItemCount()) {
                onItemClick.invoke(this, items.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BlendAdapter$ViewHolder holder, int position) {
        BlendModeCompat mode = items.get(position);
        ((TextView) holder.binding.root).setText(BlendModeUtils.blendModeName(mode));
        // Only a rebind moves the mark, which is why select notifies both the old row and the new
        // one.
        holder.itemView.setSelected(mode == selected);
    }
}

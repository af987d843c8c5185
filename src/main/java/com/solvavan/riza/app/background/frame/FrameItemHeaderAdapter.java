/*
 * Shows at most one header row, a "more" label whose tap runs the onClick given at construction.
 * The row exists only while both the constructor's enabled flag and the hasItems flag are true.
 * setHasItems is the only way the count changes, and it tells the RecyclerView of an insert or
 * removal at position 0.
 */
package com.solvavan.riza.app.background.frame;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ListItemFrameHeaderBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The "more" entry before the frames that opens the editor's picker (onClick); shown when enabled
 * and once the frames have come.
 */
public final class FrameItemHeaderAdapter extends RecyclerView.Adapter<FrameItemHeaderAdapter$ViewHolder> {
    /**
     * Fixed at construction; when false the row never appears, whatever hasItems says.
     */
    public final boolean enabled;
    public final Function0<Unit> onClick;
    public boolean hasItems;

    public FrameItemHeaderAdapter(boolean enabled, Function0<Unit> onClick) {
        this.enabled = enabled;
        this.onClick = onClick;
    }

    public final boolean hasItems() {
        return hasItems;
    }

    public final void setHasItems(boolean hasItems) {
        // Setting the same value again sends no notification.
        if (this.hasItems == hasItems) {
            return;
        }
        // The count is read before the flag changes so the two counts can be compared. For
        // example, with enabled true and hasItems going from false to true, before is 0 and after
        // is 1, so row 0 is inserted. With enabled false both counts are 0 and nothing is sent.
        int before = getItemCount();
        this.hasItems = hasItems;
        if (before == 0 && getItemCount() == 1) {
            notifyItemInserted(0);
        } else if (before == 1 && getItemCount() == 0) {
            notifyItemRemoved(0);
        }
    }

    @Override
    public int getItemCount() {
        return enabled && hasItems ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the only view type.
        return R.layout.list_item_frame_header;
    }

    @Override
    public FrameItemHeaderAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameItemHeaderAdapter$ViewHolder(new ListItemFrameHeaderBinding(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_frame_header, parent, false)));
    }

    @Override
    public void onBindViewHolder(FrameItemHeaderAdapter$ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(R.string.more);
        // The listener is set again on each bind.
        holder.itemView.setOnClickListener(v -> onClick.invoke());
    }
}

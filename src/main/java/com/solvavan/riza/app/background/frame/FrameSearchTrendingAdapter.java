/*
 * Shows trending keywords through a diffing ListAdapter, with each row's text taken from the
 * keyword. The tap listener is attached once per holder and resolves the keyword from the holder's
 * current position when tapped.
 */
package com.solvavan.riza.app.background.frame;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.ListItemFrameSearchTrendingBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.TrendingKeyword;

/**
 * The server's hot keywords of the frame search, wrapped in rows; a tapped one is searched.
 */
public final class FrameSearchTrendingAdapter extends ListAdapter<TrendingKeyword, FrameSearchTrendingAdapter$ViewHolder> {

    public final Function1<TrendingKeyword, Unit> onClick;

    public FrameSearchTrendingAdapter(Function1<TrendingKeyword, Unit> onClick) {
        // The diff callback decides how list updates map to row changes.
        super(new FrameSearchTrendingAdapter$1());
        this.onClick = onClick;
    }

    @Override
    public FrameSearchTrendingAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameSearchTrendingAdapter$ViewHolder holder = new FrameSearchTrendingAdapter$ViewHolder(new ListItemFrameSearchTrendingBinding(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_frame_search_trending, parent, false)));
        holder.itemView.setOnClickListener(v -> {
            // The position can be -1 or stale while the holder is unbound or the list is being
            // replaced.
            int position = holder.getBindingAdapterPosition();
            // Taps outside the list's current range are ignored instead of reaching getItem.
            if (position >= 0 && position < getItemCount()) {
                onClick.invoke(getItem(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(FrameSearchTrendingAdapter$ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getItem(position).text);
    }
}

/*
 * An adapter with exactly one row, a fixed layout and no data. The row is inflated once and
 * binding does nothing. The trending observer places it after the keyword adapter in the grid's
 * combined adapter.
 */
package com.solvavan.riza.app.background.sticker2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;

/**
 * The one title row over the trending stickers; it takes the grid's whole width.
 */
public final class TrendingStickersHeaderAdapter extends RecyclerView.Adapter<TrendingStickersHeaderAdapter$ViewHolder> {

    @Override
    public int getItemCount() {
        // The row's content comes from its layout alone, which is why onBindViewHolder is empty.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type, the layout id, for the only row.
        return R.layout.list_item_sticker_search_trending_header;
    }

    @Override
    public TrendingStickersHeaderAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrendingStickersHeaderAdapter$ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sticker_search_trending_header, parent, false));
    }

    @Override
    public void onBindViewHolder(TrendingStickersHeaderAdapter$ViewHolder holder, int position) {
    }
}

/*
 * A paged grid adapter. The base PaginationListAdapter receives 20, the load-more callback and the
 * nested item diff, and this class supplies only the sticker cell. Each cell is an image view that
 * Glide fills from the sticker's thumbnail URL. A click looks up the sticker at the row's current
 * position and passes it on.
 */
package com.solvavan.riza.app.background.sticker2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.ListItemStickerSearchTrendingStickerBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import sdks.pagination.ui.PaginationListAdapter;
import unnamed.BackgroundStickerEntity;

/**
 * The search's sticker grid (trending stickers and search results), page by page; a tapped
 * sticker goes to onItemClick.
 */
public final class TrendingStickerAdapter extends PaginationListAdapter<BackgroundStickerEntity, RecyclerView.ViewHolder> {

    public final Function1<BackgroundStickerEntity, Unit> onItemClick;

    public TrendingStickerAdapter(Function0<Unit> onLoadMore, Function1<BackgroundStickerEntity, Unit> onItemClick) {
        super(20, onLoadMore, new TrendingStickerAdapter$1());
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.list_item_sticker_search_trending_sticker;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        TrendingStickerAdapter$ViewHolder holder = new TrendingStickerAdapter$ViewHolder(new ListItemStickerSearchTrendingStickerBinding(inflater.inflate(R.layout.list_item_sticker_search_trending_sticker, parent, false)));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, and only a non-null item reaches onItemClick.
            BackgroundStickerEntity sticker = getItem(holder.getBindingAdapterPosition());
            if (sticker != null) {
                onItemClick.invoke(sticker);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind runs before the image is loaded, so the base class still sees every bind.
        super.onBindViewHolder(holder, position);
        BackgroundStickerEntity sticker = getItem(position);
        // Glide ties the request to the item view, so a recycled cell's old request is replaced.
        // The placeholder shows until the thumbnail arrives.
        Glide.with(holder.itemView).load(sticker.getThumbUrl()).placeholder(R.drawable.stickerPlaceholder).into((ImageView) holder.itemView);
    }
}

/*
 * A list adapter of plain strings. submitList diffs each new keyword list using the callback
 * below, and each row is a single text view. A click looks up the row's position at that moment
 * and passes that keyword to onKeywordClick.
 */
package com.solvavan.riza.app.background.sticker2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.ListItemStickerSearchTrendingSearchBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The server's hot keywords over the trending stickers; a tapped keyword is searched.
 */
public final class TrendingSearchAdapter extends ListAdapter<String, TrendingSearchAdapter$ViewHolder> {

    public final Function1<String, Unit> onKeywordClick;

    public TrendingSearchAdapter(Function1<String, Unit> onKeywordClick) {
        super(new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(String oldItem, String newItem) {
                // Strings carry no separate id, so identity and content use the same test: two
                // entries match only when their text is equal.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(String oldItem, String newItem) {
                return oldItem.equals(newItem);
            }
        });
        this.onKeywordClick = onKeywordClick;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.list_item_sticker_search_trending_search;
    }

    @Override
    public TrendingSearchAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TrendingSearchAdapter$ViewHolder holder = new TrendingSearchAdapter$ViewHolder(new ListItemStickerSearchTrendingSearchBinding(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sticker_search_trending_search, parent, false)));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            // Clicks are dropped while the row has no binding position (-1), or when the position
            // no longer falls inside the current list.
            if (position >= 0 && position < getItemCount()) {
                onKeywordClick.invoke(getItem(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TrendingSearchAdapter$ViewHolder holder, int position) {
        ((TextView) holder.binding.rootView).setText(getItem(position));
    }
}

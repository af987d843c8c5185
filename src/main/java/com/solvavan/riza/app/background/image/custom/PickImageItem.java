package com.solvavan.riza.app.background.image.custom;

import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;

import java.util.List;

import unnamed.BackgroundStyle;
import unnamed.SelectionItem;

/**
 * The custom photo entry: a tap picks a photo of the user's own, which then shows here and is the
 * canvas background while the entry is selected.
 */
public final class PickImageItem extends AbstractItem<PickImageItem$ViewHolder> implements SelectionItem {
    /** The photo picked last, or null before any. */
    public Uri uri;

    @Override
    public BackgroundStyle getSelection() {
        return uri != null ? new BackgroundStyle.UriImage(uri) : null;
    }

    @Override
    public int getType() {
        return R.id.pickImageItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_custom_pick;
    }

    @Override
    public PickImageItem$ViewHolder getViewHolder(View v) {
        return new PickImageItem$ViewHolder(v);
    }

    @Override
    public void bindView(PickImageItem$ViewHolder holder, List<?> payloads) {
        super.bindView(holder, payloads);
        if (uri != null) {
            Glide.with(holder.image).load(uri).into(holder.image);
        } else {
            Glide.with(holder.image).clear(holder.image);
            holder.image.setImageResource(R.drawable.ph_icon);
        }
        holder.border.setVisibility(isSelected() ? View.VISIBLE : View.GONE);
    }
}

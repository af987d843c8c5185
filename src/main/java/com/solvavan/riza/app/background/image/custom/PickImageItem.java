package com.solvavan.riza.app.background.image.custom;

import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;
import com.solvavan.riza.presentation.background.BackgroundViewModel;

import java.util.List;

import unnamed.BackgroundStyle;
import unnamed.SelectionItem;

/**
 * The custom photo entry: a tap picks a photo of the user's own, which then shows here and is the
 * canvas background while the entry is selected. The photo is the view model's, so it outlives
 * the panel.
 */
public final class PickImageItem extends AbstractItem<PickImageItem$ViewHolder> implements SelectionItem {
    public final BackgroundViewModel viewModel;
    /** Set while the picker is open for this entry; a photo coming back clears it. */
    public boolean selected;

    public PickImageItem(BackgroundViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public BackgroundStyle getSelection() {
        Uri uri = viewModel.overlayUpdates.getValue();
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
        Uri uri = viewModel.overlayUpdates.getValue();
        if (uri != null) {
            Glide.with(holder.image).load(uri).into(holder.image);
        } else {
            Glide.with(holder.image).clear(holder.image);
            holder.image.setImageResource(R.drawable.ph_icon);
        }
        holder.border.setVisibility(isSelected() ? View.VISIBLE : View.GONE);
    }
}

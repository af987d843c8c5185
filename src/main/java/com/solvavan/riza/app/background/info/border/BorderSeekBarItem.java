/*
 * Describes one FastAdapter row that inflates the border slider layout and puts its label text
 * into the holder's label view. The layout resource serves as the row's identifier, its view type
 * and its layout.
 */
package com.solvavan.riza.app.background.info.border;

import android.view.View;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;

import java.util.List;

/**
 * The labelled slider row of the border panel (the border width); the fragment's event hook binds
 * the slider.
 */
public final class BorderSeekBarItem extends AbstractItem<BorderSeekBarItem$ViewHolder> {
    public final String label;

    public BorderSeekBarItem(String label) {
        this.label = label;
        // Every instance gets the same identifier, so the adapter treats any two of these rows as
        // the same item.
        setIdentifier(R.layout.list_item_border_seek_bar);
        setSelectable(false);
    }

    @Override
    public int getType() {
        // Sharing the view type lets the adapter recycle holders among these slider rows only.
        return R.layout.list_item_border_seek_bar;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_border_seek_bar;
    }

    @Override
    public BorderSeekBarItem$ViewHolder getViewHolder(View v) {
        return new BorderSeekBarItem$ViewHolder(v);
    }

    @Override
    public void bindView(BorderSeekBarItem$ViewHolder holder, List<?> payloads) {
        super.bindView(holder, payloads);
        holder.label.setText(label);
    }
}

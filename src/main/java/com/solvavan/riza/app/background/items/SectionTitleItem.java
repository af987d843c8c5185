/*
 * Describes one FastAdapter header row that shows a title string in the custom title layout.
 */
package com.solvavan.riza.app.background.items;

import android.view.View;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;

import java.util.List;

/**
 * A label before a list's options; it is not selectable.
 */
public final class SectionTitleItem extends AbstractItem<SectionTitleItem$ViewHolder> {
    public final String title;

    public SectionTitleItem(String title) {
        this.title = title;
        // Not selectable, so taps on the header never change the list's selection.
        setSelectable(false);
    }

    @Override
    public int getType() {
        // The view type is an id resource, not the layout. It only has to differ from the other
        // rows' types.
        return R.id.titleItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_custom_title;
    }

    @Override
    public SectionTitleItem$ViewHolder getViewHolder(View v) {
        return new SectionTitleItem$ViewHolder(v);
    }

    @Override
    public void bindView(SectionTitleItem$ViewHolder holder, List<?> payloads) {
        super.bindView(holder, payloads);
        holder.titleView.setText(title);
    }
}

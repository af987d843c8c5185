/*
 * In the five-span magnifier grid, a ShapeAdapter row takes all five spans and fills its row
 * alone. Every other item takes one span, so they sit five per row.
 */
package com.solvavan.riza.app.background.info.mark;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mikepenz.fastadapter.FastAdapter;

public final class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final FastAdapter adapter;

    public ItemSpanSizeLookup(FastAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return (adapter.getItem(position) instanceof ShapeAdapter) ? 5 : 1;
    }
}

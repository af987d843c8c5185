/*
 * Sizes cells in the five-span mark grid: the ShapeAdapter row takes all five spans and so sits
 * alone on its line, while every other item takes one span, five to a line.
 */
package com.solvavan.riza.app.background.info.mark;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mikepenz.fastadapter.FastAdapter;

public final class InfoMarkFragment$onViewCreated$4$3$1 extends GridLayoutManager.SpanSizeLookup {
    public final FastAdapter fastAdapter;

    public InfoMarkFragment$onViewCreated$4$3$1(FastAdapter fastAdapter) {
        this.fastAdapter = fastAdapter;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        // Looked up per position, so the row's width follows whatever item currently occupies that
        // position after paging updates.
        return this.fastAdapter.getItem(i) instanceof ShapeAdapter ? 5 : 1;
    }
}

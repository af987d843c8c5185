/*
 * Tells the grid how many of its columns each position takes, by checking the type of the item the
 * adapter holds at that position.
 */
package com.solvavan.riza.app.pick;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;

public final class ImagePickSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

  public final FastAdapter<IItem<? extends RecyclerView.ViewHolder>> adapter;

  public ImagePickSpanSizeLookup(FastAdapter<IItem<? extends RecyclerView.ViewHolder>> adapter) {
    this.adapter = adapter;
  }

  // Category items fill a whole row of five columns, other items one column
  @Override
  public int getSpanSize(int position) {
    // 5 has to match the span count of the grid set up in ImagePickActivity.
    return adapter.getItem(position) instanceof CategoryItem ? 5 : 1;
  }

}

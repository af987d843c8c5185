/*
 * A FastAdapter item that shows one gallery photo as a grid cell: bindView sets the cell's height
 * to size and has Glide load the photo's cached content URI, decoded at size by size pixels.
 */
package com.solvavan.riza.app.pick;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;

import java.util.List;

import unnamed.GalleryRepository;

/**
 * A photo cell of the legacy picker's grid: a square of the given side.
 */
public final class ImageItem extends AbstractItem<ImageItem.ViewHolder> {

  public final GalleryRepository.GalleryPhoto image;

  public final int size;

  public ImageItem(GalleryRepository.GalleryPhoto image, int size) {
    this.image = image;
    this.size = size;
    // The photo id becomes the adapter identifier, so two items built from photos with the same id
    // count as the same item.
    setIdentifier(image.getId());
  }

  @Override
  public int getType() {
    return R.id.imagePickImage;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.list_item_pick_image;
  }

  @NonNull
  @Override
  public ViewHolder getViewHolder(@NonNull View v) {
    return new ViewHolder(v);
  }

  @Override
  public void bindView(@NonNull ViewHolder holder, @NonNull List<?> payloads) {
    super.bindView(holder, payloads);
    // Only the height is forced here; the width comes from the layout.
    ViewGroup.LayoutParams params = holder.image.getLayoutParams();
    params.height = size;
    holder.image.setLayoutParams(params);
    Glide.with(holder.image).load(image.getCachedContentUri()).override(size, size).into(holder.image);
  }

  public static final class ViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;

    public ViewHolder(View view) {
      super(view);
      // The layout's root must be the ImageView itself, or this cast throws.
      image = (ImageView) view;
    }
  }
}

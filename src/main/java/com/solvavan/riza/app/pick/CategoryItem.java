package com.solvavan.riza.app.pick;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;

import java.util.List;

import unnamed.GalleryRepository;

/**
 * An album row of the legacy pickers: its newest photo, its name and how many photos it holds.
 */
public final class CategoryItem extends AbstractItem<CategoryItem.ViewHolder> {

  public final GalleryRepository.GalleryAlbum category;

  public CategoryItem(GalleryRepository.GalleryAlbum category) {
    this.category = category;
    setIdentifier(category.getId().hashCode());
  }

  @Override
  public int getType() {
    return R.id.textPickCategoryName;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.list_item_pick_category;
  }

  @NonNull
  @Override
  public ViewHolder getViewHolder(@NonNull View v) {
    return new ViewHolder(v);
  }

  @Override
  public void bindView(@NonNull ViewHolder holder, @NonNull List<?> payloads) {
    super.bindView(holder, payloads);
    holder.name.setText(category.getName());
    holder.count.setText(String.valueOf(category.getCount()));
    GalleryRepository.GalleryPhoto cover = category.getLatest();
    if (cover == null) {
      Glide.with(holder.cover).clear(holder.cover);
    } else {
      Glide.with(holder.cover).load(cover.getCachedContentUri()).into(holder.cover);
    }
  }

  public static final class ViewHolder extends RecyclerView.ViewHolder {
    public final ImageView cover;
    public final TextView name;
    public final TextView count;

    public ViewHolder(View view) {
      super(view);
      cover = view.findViewById(R.id.imagePickCategoryCover);
      name = view.findViewById(R.id.textPickCategoryName);
      count = view.findViewById(R.id.textPickCategoryCount);
    }
  }
}

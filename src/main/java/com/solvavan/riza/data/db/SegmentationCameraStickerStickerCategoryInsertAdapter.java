/*
 * Inserts a sticker-category entity as one row: createQuery gives four columns and bind fills them
 * by index from the entity's getters.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.SegmentationCameraStickerStickerCategoryData;

public final class SegmentationCameraStickerStickerCategoryInsertAdapter extends EntityInsertAdapter<SegmentationCameraStickerStickerCategoryData> {
  @Override
  @NonNull
  public String createQuery() {
    // An id of 0 is bound through nullif and stored as NULL; as a plain INSERT, a duplicate key
    // fails instead of replacing the row.
    return "INSERT INTO `SegmentationCameraStickerStickerCategory` (`id`,`categoryId`,`categoryName`,`productType`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public void bind(@NonNull final SQLiteStatement statement,
      @NonNull final SegmentationCameraStickerStickerCategoryData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getCategoryId());
    statement.bindText(3, entity.getCategoryName());
    statement.bindLong(4, entity.getProductType());
  }
}

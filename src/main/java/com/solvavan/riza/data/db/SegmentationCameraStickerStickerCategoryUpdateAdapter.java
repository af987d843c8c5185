/*
 * Updates a sticker-category row from its entity, rewriting all four columns; bind supplies five
 * values, the fifth being the id used in WHERE.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.SegmentationCameraStickerStickerCategoryData;

public final class SegmentationCameraStickerStickerCategoryUpdateAdapter extends EntityDeleteOrUpdateAdapter<SegmentationCameraStickerStickerCategoryData> {
  @Override
  @NonNull
  public String createQuery() {
    return "UPDATE `SegmentationCameraStickerStickerCategory` SET `id` = ?,`categoryId` = ?,`categoryName` = ?,`productType` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(@NonNull final SQLiteStatement statement,
      @NonNull final SegmentationCameraStickerStickerCategoryData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getCategoryId());
    statement.bindText(3, entity.getCategoryName());
    statement.bindLong(4, entity.getProductType());
    // The id is bound twice: at position 1 it keeps the column's value, and here it selects the
    // row.
    statement.bindLong(5, entity.getId());
  }
}

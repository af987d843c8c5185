/*
 * Writes a changed background-category entity back to its row: createQuery gives an UPDATE keyed
 * on id, and bind fills all six placeholders from the entity.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundCategoryData;

public final class SegmentationCameraStickerBackgroundCategoryUpdateAdapter extends EntityDeleteOrUpdateAdapter<SegmentationCameraStickerBackgroundCategoryData> {
  @Override
  @NonNull
  public String createQuery() {
    // The row is found by its id, and that id is also rewritten with the same value, so an id that
    // matches no row changes nothing.
    return "UPDATE `SegmentationCameraStickerBackgroundCategory` SET `id` = ?,`categoryId` = ?,`categoryName` = ?,`bgType` = ?,`productType` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(@NonNull final SQLiteStatement statement,
      @NonNull final SegmentationCameraStickerBackgroundCategoryData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getCategoryId());
    statement.bindText(3, entity.getCategoryName());
    statement.bindLong(4, entity.getBgType());
    statement.bindLong(5, entity.getProductType());
    // Placeholder 6 is the WHERE id and must stay last to match the query.
    statement.bindLong(6, entity.getId());
  }
}

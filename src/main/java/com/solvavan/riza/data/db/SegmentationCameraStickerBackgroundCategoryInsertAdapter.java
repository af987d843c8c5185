/*
 * Turns a background-category entity into one INSERT row for Room: createQuery gives the SQL, and
 * bind fills its five placeholders in column order from the entity's getters.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundCategoryData;

public final class SegmentationCameraStickerBackgroundCategoryInsertAdapter extends EntityInsertAdapter<SegmentationCameraStickerBackgroundCategoryData> {
  @Override
  @NonNull
  public String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL, which for an integer primary key lets SQLite assign
    // the key; as a plain INSERT, a clashing key makes it fail.
    return "INSERT INTO `SegmentationCameraStickerBackgroundCategory` (`id`,`categoryId`,`categoryName`,`bgType`,`productType`) VALUES (nullif(?, 0),?,?,?,?)";
  }

  @Override
  public void bind(@NonNull final SQLiteStatement statement,
      @NonNull final SegmentationCameraStickerBackgroundCategoryData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getCategoryId());
    statement.bindText(3, entity.getCategoryName());
    statement.bindLong(4, entity.getBgType());
    statement.bindLong(5, entity.getProductType());
  }
}

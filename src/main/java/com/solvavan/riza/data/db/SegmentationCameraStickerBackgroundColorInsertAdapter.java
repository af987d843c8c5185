/*
 * Builds the INSERT for a background-color entity: createQuery lists six columns and bind fills
 * them in that order, with the id passed through nullif so that 0 becomes NULL.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundColorData;

public final class SegmentationCameraStickerBackgroundColorInsertAdapter extends EntityInsertAdapter<SegmentationCameraStickerBackgroundColorData> {
  @Override
  @NonNull
  public String createQuery() {
    return "INSERT INTO `SegmentationCameraStickerBackgroundColor` (`id`,`bgColorId`,`color`,`productType`,`isUnlock`,`categoryId`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }

  @Override
  public void bind(@NonNull final SQLiteStatement statement,
      @NonNull final SegmentationCameraStickerBackgroundColorData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getBgColorId());
    statement.bindText(3, entity.getColor());
    statement.bindLong(4, entity.getProductType());
    statement.bindLong(5, entity.isUnlock());
    // The sixth column in the query is categoryId, and it receives getSortOrder(); bind positions,
    // not names, decide which column gets which value.
    statement.bindLong(6, entity.getSortOrder());
  }
}

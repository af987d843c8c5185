/*
 * Updates a stored background-color row from its entity: createQuery names six SET columns plus
 * the id filter, and bind supplies the seven values by position.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundColorData;

public final class SegmentationCameraStickerBackgroundColorUpdateAdapter extends EntityDeleteOrUpdateAdapter<SegmentationCameraStickerBackgroundColorData> {
  @Override
  @NonNull
  public String createQuery() {
    return "UPDATE `SegmentationCameraStickerBackgroundColor` SET `id` = ?,`bgColorId` = ?,`color` = ?,`productType` = ?,`isUnlock` = ?,`categoryId` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(@NonNull final SQLiteStatement statement,
      @NonNull final SegmentationCameraStickerBackgroundColorData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getBgColorId());
    statement.bindText(3, entity.getColor());
    statement.bindLong(4, entity.getProductType());
    statement.bindLong(5, entity.isUnlock());
    // As in the insert, position 6 writes getSortOrder() into categoryId.
    statement.bindLong(6, entity.getSortOrder());
    // Position 7 is the WHERE id, so the row matched is the one carrying the entity's own id.
    statement.bindLong(7, entity.getId());
  }
}

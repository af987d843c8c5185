/*
 * Writes a changed sticker entity over its existing row: the UPDATE sets all 20 columns and
 * filters on id, and bind supplies 21 values by position, ending with the id for the WHERE clause.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.SegmentationCameraStickerStickerData;

import unnamed.ExtraFields;

public final class SegmentationCameraStickerStickerUpdateAdapter extends EntityDeleteOrUpdateAdapter<SegmentationCameraStickerStickerData> {
  @Override
  @NonNull
  public String createQuery() {
    // All columns are rewritten, and id keeps its own value, so the row becomes the entity's
    // current state; an unmatched id updates zero rows.
    return "UPDATE `SegmentationCameraStickerSticker` SET `id` = ?,`stickerId` = ?,`thumb` = ?,`image` = ?,`blendMode` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`categoryId` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(@NonNull final SQLiteStatement statement,
      @NonNull final SegmentationCameraStickerStickerData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getStickerId());
    statement.bindText(3, entity.getThumb());
    statement.bindText(4, entity.getImage());
    statement.bindText(5, entity.getBlendMode());
    statement.bindText(6, entity.getRepGyo());
    statement.bindLong(7, entity.getProductType());
    statement.bindLong(8, entity.isUnlock());
    // As in the insert, categoryId receives getSortOrder().
    statement.bindLong(9, entity.getSortOrder());
    // The fields object must be non-null because its getters are called directly; field0 to fieldA
    // occupy positions 10 to 20.
    final ExtraFields _tmpInfo = entity.getFields();
    statement.bindText(10, _tmpInfo.getField0());
    statement.bindText(11, _tmpInfo.getField1());
    statement.bindText(12, _tmpInfo.getField2());
    statement.bindText(13, _tmpInfo.getField3());
    statement.bindText(14, _tmpInfo.getField4());
    statement.bindText(15, _tmpInfo.getField5());
    statement.bindText(16, _tmpInfo.getField6());
    statement.bindText(17, _tmpInfo.getField7());
    statement.bindText(18, _tmpInfo.getField8());
    statement.bindText(19, _tmpInfo.getField9());
    statement.bindText(20, _tmpInfo.getFieldA());
    // Position 21 is the WHERE id and must stay after the 20 SET values.
    statement.bindLong(21, entity.getId());
  }
}

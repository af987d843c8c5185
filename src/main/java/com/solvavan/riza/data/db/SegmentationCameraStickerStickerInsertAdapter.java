/*
 * Maps a sticker entity to a single INSERT row across 20 columns: nine come from the entity's own
 * getters, including the text blendMode, and eleven, field0 to fieldA, come from its ExtraFields
 * object. createQuery and bind must list the columns in the same order, because values go in by
 * position only.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.SegmentationCameraStickerStickerData;

import unnamed.ExtraFields;

public final class SegmentationCameraStickerStickerInsertAdapter extends EntityInsertAdapter<SegmentationCameraStickerStickerData> {
  @Override
  @NonNull
  public String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL; this is a plain INSERT, so a key already present
    // makes it fail.
    return "INSERT INTO `SegmentationCameraStickerSticker` (`id`,`stickerId`,`thumb`,`image`,`blendMode`,`repGyo`,`productType`,`isUnlock`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
    // Position 9 is categoryId, taken from getSortOrder().
    statement.bindLong(9, entity.getSortOrder());
    // Read once; calling its getters on a null object would throw, so the entity must carry one.
    // Positions 10 to 20 receive field0 to fieldA.
    final ExtraFields _tmpExtraInfo = entity.getFields();
    statement.bindText(10, _tmpExtraInfo.getField0());
    statement.bindText(11, _tmpExtraInfo.getField1());
    statement.bindText(12, _tmpExtraInfo.getField2());
    statement.bindText(13, _tmpExtraInfo.getField3());
    statement.bindText(14, _tmpExtraInfo.getField4());
    statement.bindText(15, _tmpExtraInfo.getField5());
    statement.bindText(16, _tmpExtraInfo.getField6());
    statement.bindText(17, _tmpExtraInfo.getField7());
    statement.bindText(18, _tmpExtraInfo.getField8());
    statement.bindText(19, _tmpExtraInfo.getField9());
    statement.bindText(20, _tmpExtraInfo.getFieldA());
  }
}

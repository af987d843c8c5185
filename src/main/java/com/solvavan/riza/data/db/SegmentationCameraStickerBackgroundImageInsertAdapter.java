/*
 * Converts a background-image entity into one INSERT row: createQuery lists 19 columns, eight from
 * the entity itself and eleven, field0 through fieldA, from its ExtraFields object. bind fills the
 * placeholders strictly by index, so the column list and the bind calls must change together.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundImageData;

import unnamed.ExtraFields;

public final class SegmentationCameraStickerBackgroundImageInsertAdapter extends EntityInsertAdapter<SegmentationCameraStickerBackgroundImageData> {
  @Override
  @NonNull
  public String createQuery() {
    // An id of 0 becomes NULL through nullif, and a row reusing an existing key makes this plain
    // INSERT fail rather than replace.
    return "INSERT INTO `SegmentationCameraStickerBackgroundImage` (`id`,`bgId`,`thumb`,`image`,`repGyo`,`productType`,`isUnlock`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(@NonNull final SQLiteStatement statement,
      @NonNull final SegmentationCameraStickerBackgroundImageData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getBgId());
    statement.bindText(3, entity.getThumb());
    statement.bindText(4, entity.getImage());
    statement.bindText(5, entity.getRepGyo());
    statement.bindLong(6, entity.getProductType());
    statement.bindLong(7, entity.isUnlock());
    // Position 8 is the categoryId column, filled from getSortOrder().
    statement.bindLong(8, entity.getSortOrder());
    // Read once and called on directly, so the entity must carry a non-null fields object; field0
    // through fieldA go to positions 9 to 19.
    final ExtraFields _tmpCategory = entity.getFields();
    statement.bindText(9, _tmpCategory.getField0());
    statement.bindText(10, _tmpCategory.getField1());
    statement.bindText(11, _tmpCategory.getField2());
    statement.bindText(12, _tmpCategory.getField3());
    statement.bindText(13, _tmpCategory.getField4());
    statement.bindText(14, _tmpCategory.getField5());
    statement.bindText(15, _tmpCategory.getField6());
    statement.bindText(16, _tmpCategory.getField7());
    statement.bindText(17, _tmpCategory.getField8());
    statement.bindText(18, _tmpCategory.getField9());
    statement.bindText(19, _tmpCategory.getFieldA());
  }
}

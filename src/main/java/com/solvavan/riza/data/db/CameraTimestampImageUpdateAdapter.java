/*
 * Updates one CameraTimestampImage row from CameraTimestampImageData. createQuery gives the UPDATE
 * with twenty placeholders. bind casts the entity, and bindValues fills eight entity values, the
 * eleven ExtraFields texts, and then the id for the WHERE clause.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraTimestampImageData;

import unnamed.ExtraFields;

public final class CameraTimestampImageUpdateAdapter extends EntityDeleteOrUpdateAdapter {
  @Override
  public String createQuery() {
    // The row is matched by id, so an entity with an unknown id changes nothing.
    return "UPDATE `CameraTimestampImage` SET `id` = ?,`watermarkId` = ?,`preview` = ?,`blendMode` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
  }

  public void bindValues(SQLiteStatement statement, CameraTimestampImageData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getWatermarkId());
    statement.bindText(3, entity.getPreview());
    statement.bindText(4, entity.getBlendMode());
    statement.bindText(5, entity.getUrl());
    statement.bindText(6, entity.getRepGyo());
    statement.bindLong(7, entity.getProductType());
    statement.bindLong(8, entity.isUnlock());
    // This object is dereferenced, so it must not be null. It supplies placeholders 9 to 19.
    final ExtraFields fields = entity.getFields();
    statement.bindText(9, fields.getField0());
    statement.bindText(10, fields.getField1());
    statement.bindText(11, fields.getField2());
    statement.bindText(12, fields.getField3());
    statement.bindText(13, fields.getField4());
    statement.bindText(14, fields.getField5());
    statement.bindText(15, fields.getField6());
    statement.bindText(16, fields.getField7());
    statement.bindText(17, fields.getField8());
    statement.bindText(18, fields.getField9());
    statement.bindText(19, fields.getFieldA());
    // The WHERE placeholder is last, so adding a SET column moves it to 21.
    statement.bindLong(20, entity.getId());
  }

  @Override
  public void bind(SQLiteStatement statement, Object entity) {
    // Any other entity type fails this cast with ClassCastException.
    bindValues(statement, (CameraTimestampImageData) entity);
  }
}

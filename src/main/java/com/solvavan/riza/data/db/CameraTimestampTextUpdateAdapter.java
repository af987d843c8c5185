/*
 * Rewrites one CameraTimestampText row from CameraTimestampTextData. createQuery supplies the
 * UPDATE with nineteen placeholders. bind casts the entity, and bindValues binds seven entity
 * values, the eleven ExtraFields texts, and finally the id that selects the row.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraTimestampTextData;

import unnamed.ExtraFields;

public final class CameraTimestampTextUpdateAdapter extends EntityDeleteOrUpdateAdapter {
  @Override
  public String createQuery() {
    // Only the row whose id equals the entity's is changed, and none is changed if that id is
    // absent.
    return "UPDATE `CameraTimestampText` SET `id` = ?,`timestampId` = ?,`preview` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
  }

  public void bindValues(SQLiteStatement statement, CameraTimestampTextData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getTimestampId());
    statement.bindText(3, entity.getPreview());
    statement.bindText(4, entity.getUrl());
    statement.bindText(5, entity.getRepGyo());
    statement.bindLong(6, entity.getProductType());
    statement.bindLong(7, entity.isUnlock());
    // This object is dereferenced, so it must not be null. It fills placeholders 8 to 18.
    final ExtraFields dataSource = entity.getFields();
    statement.bindText(8, dataSource.getField0());
    statement.bindText(9, dataSource.getField1());
    statement.bindText(10, dataSource.getField2());
    statement.bindText(11, dataSource.getField3());
    statement.bindText(12, dataSource.getField4());
    statement.bindText(13, dataSource.getField5());
    statement.bindText(14, dataSource.getField6());
    statement.bindText(15, dataSource.getField7());
    statement.bindText(16, dataSource.getField8());
    statement.bindText(17, dataSource.getField9());
    statement.bindText(18, dataSource.getFieldA());
    // Placeholder 19 is the WHERE id and must stay after all SET values.
    statement.bindLong(19, entity.getId());
  }

  @Override
  public void bind(SQLiteStatement statement, Object entity) {
    // Entity types other than CameraTimestampTextData fail this cast.
    bindValues(statement, (CameraTimestampTextData) entity);
  }
}

/*
 * Inserts CameraTimestampText rows from CameraTimestampTextData. createQuery lists eighteen
 * columns. bind casts each entity, and bindValues binds seven entity values, then the eleven texts
 * of its ExtraFields object, in the same order as the column list.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraTimestampTextData;

import unnamed.ExtraFields;

public final class CameraTimestampTextInsertAdapter extends EntityInsertAdapter {
  @Override
  public String createQuery() {
    // An id of 0 is sent as NULL via nullif, and a key conflict makes the plain INSERT fail.
    return "INSERT INTO `CameraTimestampText` (`id`,`timestampId`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  public void bindValues(SQLiteStatement statement, CameraTimestampTextData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getTimestampId());
    statement.bindText(3, entity.getPreview());
    statement.bindText(4, entity.getUrl());
    statement.bindText(5, entity.getRepGyo());
    statement.bindLong(6, entity.getProductType());
    statement.bindLong(7, entity.isUnlock());
    // Its getters are called, so it must not be null. This table has one fewer leading column than
    // the other field tables, so the extra fields start at placeholder 8, not 9.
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
  }

  @Override
  public void bind(SQLiteStatement statement, Object entity) {
    // A wrong entity type throws ClassCastException.
    bindValues(statement, (CameraTimestampTextData) entity);
  }
}

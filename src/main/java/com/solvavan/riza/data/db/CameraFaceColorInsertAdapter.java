/*
 * Turns a CameraFaceColorData entity into one row inserted into the CameraFaceColor table.
 * createQuery supplies the SQL with nineteen placeholders. bind is called with each entity, casts
 * it, and hands it to bindValues, which fills the placeholders in column order from the entity and
 * then from its ExtraFields object.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraFaceColorData;

import unnamed.ExtraFields;

public final class CameraFaceColorInsertAdapter extends EntityInsertAdapter {
  @Override
  public String createQuery() {
    // An id of 0 becomes NULL through nullif, so the database can assign the key when id is an
    // integer primary key. A conflict on a unique key makes this plain INSERT fail instead of
    // replacing the row.
    return "INSERT INTO `CameraFaceColor` (`id`,`skinColorId`,`name`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  public void bindValues(SQLiteStatement statement, CameraFaceColorData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getSkinColorId());
    statement.bindText(3, entity.getName());
    statement.bindText(4, entity.getPreview());
    statement.bindText(5, entity.getUrl());
    statement.bindText(6, entity.getRepGyo());
    statement.bindLong(7, entity.getProductType());
    statement.bindLong(8, entity.isUnlock());
    // The getters of this object are called, so it must not be null. Its values fill placeholders
    // 9 to 19, in the same order as field0 through fieldA in the query.
    final ExtraFields faceData = entity.getFields();
    statement.bindText(9, faceData.getField0());
    statement.bindText(10, faceData.getField1());
    statement.bindText(11, faceData.getField2());
    statement.bindText(12, faceData.getField3());
    statement.bindText(13, faceData.getField4());
    statement.bindText(14, faceData.getField5());
    statement.bindText(15, faceData.getField6());
    statement.bindText(16, faceData.getField7());
    statement.bindText(17, faceData.getField8());
    statement.bindText(18, faceData.getField9());
    statement.bindText(19, faceData.getFieldA());
  }

  @Override
  public void bind(SQLiteStatement statement, Object entity) {
    bindValues(statement, (CameraFaceColorData) entity);
  }
}

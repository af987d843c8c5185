/*
 * Writes every column of an existing CameraFaceColor row from a CameraFaceColorData entity.
 * createQuery gives the UPDATE with twenty placeholders. bind casts the entity, and bindValues
 * fills the nineteen SET values in column order, then the key for the WHERE clause.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraFaceColorData;

import unnamed.ExtraFields;

public final class CameraFaceColorUpdateAdapter extends EntityDeleteOrUpdateAdapter {
  @Override
  public String createQuery() {
    // The row is picked by id, so an entity whose id matches no row changes nothing. The id column
    // is also rewritten, with the same value it is matched on.
    return "UPDATE `CameraFaceColor` SET `id` = ?,`skinColorId` = ?,`name` = ?,`preview` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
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
    // The last placeholder is the WHERE id, so adding a SET column shifts this index up by one.
    statement.bindLong(20, entity.getId());
  }

  @Override
  public void bind(SQLiteStatement statement, Object entity) {
    // Any entity that is not a CameraFaceColorData throws ClassCastException here.
    bindValues(statement, (CameraFaceColorData) entity);
  }
}

/*
 * Updates one CameraFilter row in full from a CameraFilterData entity. createQuery holds the
 * UPDATE with twenty-five placeholders. bind casts the entity, and bindValues fills the
 * twenty-four SET values in column order, then binds the id again for the WHERE clause.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraFilterData;

public final class CameraFilterUpdateAdapter extends EntityDeleteOrUpdateAdapter {
  @Override
  public String createQuery() {
    // Only the row whose id equals the entity's id is touched. If none matches, the statement
    // changes nothing.
    return "UPDATE `CameraFilter` SET `id` = ?,`filterId` = ?,`filterName` = ?,`preview` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`labelTitle` = ?,`labelSubTitle` = ?,`categoryId` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ?,`favorite` = ?,`isFavoriteCategory` = ? WHERE `id` = ?";
  }

  public void bindValues(SQLiteStatement statement, CameraFilterData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getFilterId());
    statement.bindText(3, entity.getFilterName());
    statement.bindText(4, entity.getPreview());
    statement.bindText(5, entity.getUrl());
    statement.bindText(6, entity.getRepGyo());
    statement.bindLong(7, entity.getProductType());
    statement.bindLong(8, entity.isUnlock());
    final String labelTitle = entity.getLabelTitle();
    // A null title becomes SQL NULL, and labelSubTitle is handled the same way for placeholder 10.
    if (labelTitle == null) {
      statement.bindNull(9);
    } else {
      statement.bindText(9, labelTitle);
    }
    final String labelSubTitle = entity.getLabelSubTitle();
    if (labelSubTitle == null) {
      statement.bindNull(10);
    } else {
      statement.bindText(10, labelSubTitle);
    }
    statement.bindLong(11, entity.getSortIndex());
    statement.bindText(12, entity.getLocalPath());
    statement.bindText(13, entity.getLocalPreviewPath());
    statement.bindText(14, entity.getLocalUrl());
    statement.bindText(15, entity.getLocalRepGyoPath());
    statement.bindText(16, entity.getLocalLabelPath());
    statement.bindText(17, entity.getLocalLabelSubPath());
    statement.bindText(18, entity.getCoverImage());
    statement.bindText(19, entity.getCoverPath());
    statement.bindText(20, entity.getThumbPath());
    statement.bindText(21, entity.getThumbUrl());
    statement.bindText(22, entity.getExtraInfo());
    // Booleans are written as the integers 1 and 0.
    statement.bindLong(23, entity.isSelected() ? 1L : 0L);
    statement.bindLong(24, entity.isLoaded() ? 1L : 0L);
    // Placeholder 25 is the WHERE id, so any column added to SET must push this index up to keep
    // it last.
    statement.bindLong(25, entity.getId());
  }

  @Override
  public void bind(SQLiteStatement statement, Object entity) {
    // An argument that is not a CameraFilterData fails the cast with ClassCastException.
    bindValues(statement, (CameraFilterData) entity);
  }
}

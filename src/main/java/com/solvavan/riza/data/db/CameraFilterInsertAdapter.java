/*
 * Binds a CameraFilterData entity to a plain insert into the CameraFilter table. createQuery lists
 * twenty-four columns, and bind casts the entity and passes it to bindValues, which fills
 * placeholders 1 to 24 in the same order. Nullable label text is bound as SQL NULL, and the two
 * booleans are stored as 1 or 0.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraFilterData;

public final class CameraFilterInsertAdapter extends EntityInsertAdapter {
  @Override
  public String createQuery() {
    // nullif turns an id of 0 into NULL so the database can assign one. A conflict on a unique
    // column makes this INSERT fail.
    return "INSERT INTO `CameraFilter` (`id`,`filterId`,`filterName`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`labelTitle`,`labelSubTitle`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`,`favorite`,`isFavoriteCategory`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
    // A missing title is written as SQL NULL rather than passed to bindText. The subtitle below
    // follows the same pattern.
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
    // SQLite has no boolean type, so true is stored as 1 and false as 0.
    statement.bindLong(23, entity.isSelected() ? 1L : 0L);
    statement.bindLong(24, entity.isLoaded() ? 1L : 0L);
  }

  @Override
  public void bind(SQLiteStatement statement, Object entity) {
    bindValues(statement, (CameraFilterData) entity);
  }
}

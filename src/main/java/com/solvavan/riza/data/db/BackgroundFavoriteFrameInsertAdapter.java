/*
 * Writes a BackgroundFavoriteFrameData as one row of the BackgroundFavoriteFrame table.
 * createQuery supplies the INSERT OR REPLACE statement, and bind fills its 22 parameters from the
 * entity's getters in the same order as the column list.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundFavoriteFrameData;

public final class BackgroundFavoriteFrameInsertAdapter extends EntityInsertAdapter<BackgroundFavoriteFrameData> {
  @Override
  public void bind(SQLiteStatement statement, BackgroundFavoriteFrameData entity) {
    // Parameter positions start at 1 and must match the column order in createQuery. Parameter 1
    // is id, which the SQL wraps in nullif.
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getTemplateId());
    statement.bindText(3, entity.getPreview());
    String _tmpCollectPreview = entity.getCollectPreview();
    // collectPreview is the only value here checked for null, and a null is bound as SQL NULL.
    if (_tmpCollectPreview == null) {
      statement.bindNull(4);
    } else {
      statement.bindText(4, _tmpCollectPreview);
    }
    statement.bindText(5, entity.getUrl());
    statement.bindText(6, entity.getName());
    statement.bindText(7, entity.getRepGyo());
    statement.bindLong(8, entity.isUnlock());
    statement.bindLong(9, entity.isVideoAd());
    final int _tmp;
    // isMore is a boolean stored as 0 or 1; true binds 1 into the isMore column.
    _tmp = entity.isMore() ? 1 : 0;
    statement.bindLong(10, _tmp);
    // getExtra1 through getExtra11 fill columns field0 through fieldA, parameters 11 to 21, and
    // getExtraIndex then fills isLocal.
    statement.bindText(11, entity.getExtra1());
    statement.bindText(12, entity.getExtra2());
    statement.bindText(13, entity.getExtra3());
    statement.bindText(14, entity.getExtra4());
    statement.bindText(15, entity.getExtra5());
    statement.bindText(16, entity.getExtra6());
    statement.bindText(17, entity.getExtra7());
    statement.bindText(18, entity.getExtra8());
    statement.bindText(19, entity.getExtra9());
    statement.bindText(20, entity.getExtra10());
    statement.bindText(21, entity.getExtra11());
    statement.bindLong(22, entity.getExtraIndex());
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL, so a new entity with no id can have its key chosen
    // by SQLite when id is the integer primary key. OR REPLACE makes a clash on a key or unique
    // column delete the old row before the insert.
    return "INSERT OR REPLACE INTO `BackgroundFavoriteFrame` (`id`,`templateId`,`preview`,`collectPreview`,`url`,`name`,`repGyo`,`isUnlock`,`isVideoAd`,`isMore`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`,`isLocal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}

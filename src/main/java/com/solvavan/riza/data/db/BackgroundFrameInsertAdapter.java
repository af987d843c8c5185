/*
 * Writes a BackgroundFrameData as one BackgroundFrame row. createQuery gives the INSERT OR REPLACE
 * with 26 placeholders, and bind fills them from the entity's getters in column order. Several
 * getters feed columns with other names, so the column list, not the getter names, decides where
 * each value lands.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundFrameData;

public final class BackgroundFrameInsertAdapter extends EntityInsertAdapter<BackgroundFrameData> {
  @Override
  public void bind(SQLiteStatement statement, BackgroundFrameData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getTemplateId());
    statement.bindText(3, entity.getPreview());
    // collectPreview, jumpContent and title are checked for null here, and each null is bound as
    // SQL NULL. The other text getters are bound directly.
    String _tmpCollectPreview = entity.getCollectPreview();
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
    statement.bindLong(10, entity.getShowType());
    String _tmpJumpContent = entity.getJumpContent();
    if (_tmpJumpContent == null) {
      statement.bindNull(11);
    } else {
      statement.bindText(11, _tmpJumpContent);
    }
    // getLocalId fills parameter 12, the categoryId column.
    statement.bindLong(12, entity.getLocalId());
    // The title goes into the search column at parameter 13.
    String _tmpSearch = entity.getTitle();
    if (_tmpSearch == null) {
      statement.bindNull(13);
    } else {
      statement.bindText(13, _tmpSearch);
    }
    // getPosition fills parameter 14, the type column.
    statement.bindLong(14, entity.getPosition());
    // getExtraOne through getExtraEleven fill field0 through fieldA, parameters 15 to 25.
    statement.bindText(15, entity.getExtraOne());
    statement.bindText(16, entity.getExtraTwo());
    statement.bindText(17, entity.getExtraThree());
    statement.bindText(18, entity.getExtraFour());
    statement.bindText(19, entity.getExtraFive());
    statement.bindText(20, entity.getExtraSix());
    statement.bindText(21, entity.getExtraSeven());
    statement.bindText(22, entity.getExtraEight());
    statement.bindText(23, entity.getExtraNine());
    statement.bindText(24, entity.getExtraTen());
    statement.bindText(25, entity.getExtraEleven());
    final int _tmp;
    // The selected flag is stored in favorite as 1 for true and 0 for false.
    _tmp = entity.getSelected() ? 1 : 0;
    statement.bindLong(26, _tmp);
  }

  @Override
  public String createQuery() {
    // An id of 0 becomes NULL through nullif. Any other id that matches an existing key replaces
    // that row.
    return "INSERT OR REPLACE INTO `BackgroundFrame` (`id`,`templateId`,`preview`,`collectPreview`,`url`,`name`,`repGyo`,`isUnlock`,`isVideoAd`,`showType`,`jumpContent`,`categoryId`,`search`,`type`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`,`favorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}

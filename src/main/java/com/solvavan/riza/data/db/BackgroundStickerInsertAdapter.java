/*
 * Binds a BackgroundStickerData to a Room insert-or-replace into BackgroundSticker across twenty
 * columns, with an id of 0 stored as NULL through nullif.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundStickerData;

public final class BackgroundStickerInsertAdapter extends EntityInsertAdapter<BackgroundStickerData> {
  
  public BackgroundStickerInsertAdapter() {
  }
  
  @Override
  public void bind(SQLiteStatement statement, BackgroundStickerData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getStickerId());
    statement.bindText(3, entity.getThumb());
    statement.bindText(4, entity.getImage());
    statement.bindText(5, entity.getBlendMode());
    statement.bindText(6, entity.getRepGyo());
    statement.bindLong(7, entity.isUnlock());
    // sortOrder is bound to position 8, which the query names categoryId.
    statement.bindLong(8, entity.getSortOrder());
    // extraOne fills the search column and is the only value here checked for null; a null binds
    // SQL NULL rather than text.
    final String _tmpSearch = entity.getExtraOne();
    if (_tmpSearch == null) {
      statement.bindNull(9);
    } else {
      statement.bindText(9, _tmpSearch);
    }
    // extraTwo through extraTwelve map in order onto field0 through fieldA at positions 10 to 20,
    // so the binds must keep the order of the column list.
    statement.bindText(10, entity.getExtraTwo());
    statement.bindText(11, entity.getExtraThree());
    statement.bindText(12, entity.getExtraFour());
    statement.bindText(13, entity.getExtraFive());
    statement.bindText(14, entity.getExtraSix());
    statement.bindText(15, entity.getExtraSeven());
    statement.bindText(16, entity.getExtraEight());
    statement.bindText(17, entity.getExtraNine());
    statement.bindText(18, entity.getExtraTen());
    statement.bindText(19, entity.getExtraEleven());
    statement.bindText(20, entity.getExtraTwelve());
  }
  
  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `BackgroundSticker` (`id`,`stickerId`,`thumb`,`image`,`blendMode`,`repGyo`,`isUnlock`,`categoryId`,`search`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}

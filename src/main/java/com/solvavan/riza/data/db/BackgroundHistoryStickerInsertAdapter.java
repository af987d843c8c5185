/*
 * Binds a BackgroundHistorySticker to a Room insert that replaces any existing row with the same
 * key and, through nullif, stores an id of 0 as NULL.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundHistorySticker;

public final class BackgroundHistoryStickerInsertAdapter extends EntityInsertAdapter<BackgroundHistorySticker> {
  
  public BackgroundHistoryStickerInsertAdapter() {
  }
  
  @Override
  public void bind(SQLiteStatement statement, BackgroundHistorySticker entity) {
    statement.bindLong(1, entity.getId());
    statement.bindText(2, entity.getThumb());
    statement.bindText(3, entity.getImage());
    statement.bindText(4, entity.getBlendMode());
    statement.bindText(5, entity.getRepGyo());
    // From here on, getter names and column names differ: extraTwo through extraTwelve fill field0
    // through fieldA in order, so positions 6 to 16 must stay aligned with the column list.
    statement.bindText(6, entity.getExtraTwo());
    statement.bindText(7, entity.getExtraThree());
    statement.bindText(8, entity.getExtraFour());
    statement.bindText(9, entity.getExtraFive());
    statement.bindText(10, entity.getExtraSix());
    statement.bindText(11, entity.getExtraSeven());
    statement.bindText(12, entity.getExtraEight());
    statement.bindText(13, entity.getExtraNine());
    statement.bindText(14, entity.getExtraTen());
    statement.bindText(15, entity.getExtraEleven());
    statement.bindText(16, entity.getExtraTwelve());
  }
  
  @Override
  public String createQuery() {
    // Sixteen placeholders, one per bind call; adding a column needs a matching bind at the same
    // position.
    return "INSERT OR REPLACE INTO `BackgroundHistorySticker` (`id`,`thumb`,`image`,`blendMode`,`repGyo`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}

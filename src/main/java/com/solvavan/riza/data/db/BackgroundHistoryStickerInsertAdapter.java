package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundHistorySticker;

public final class BackgroundHistoryStickerInsertAdapter extends EntityInsertAdapter<BackgroundHistorySticker> {
  
  public BackgroundHistoryStickerInsertAdapter() {
  }
  
  @Override
  public void bind(SQLiteStatement statement, BackgroundHistorySticker entity) {
    // There are sixteen positions in the column order of createQuery. Without stickerId, isUnlock,
    // categoryId and search, field0 starts at position 6 here.
    statement.bindLong(1, entity.getId());
    statement.bindText(2, entity.getThumb());
    statement.bindText(3, entity.getImage());
    statement.bindText(4, entity.getBlendMode());
    statement.bindText(5, entity.getRepGyo());
    statement.bindText(6, entity.getField0());
    statement.bindText(7, entity.getField1());
    statement.bindText(8, entity.getField2());
    statement.bindText(9, entity.getField3());
    statement.bindText(10, entity.getField4());
    statement.bindText(11, entity.getField5());
    statement.bindText(12, entity.getField6());
    statement.bindText(13, entity.getField7());
    statement.bindText(14, entity.getField8());
    statement.bindText(15, entity.getField9());
    statement.bindText(16, entity.getFieldA());
  }
  
  @Override
  public String createQuery() {
    // An id of 0 is stored as NULL so the table assigns the key. A row that conflicts on a unique
    // key is replaced.
    return "INSERT OR REPLACE INTO `BackgroundHistorySticker` (`id`,`thumb`,`image`,`blendMode`,`repGyo`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}

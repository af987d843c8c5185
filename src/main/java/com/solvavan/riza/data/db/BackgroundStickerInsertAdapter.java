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
    statement.bindLong(7, entity.getIsUnlock());
    statement.bindLong(8, entity.getCategoryId());
    // search is the only nullable value here, and it is bound as SQL NULL rather than text.
    final String _tmpSearch = entity.getSearch();
    if (_tmpSearch == null) {
      statement.bindNull(9);
    } else {
      statement.bindText(9, _tmpSearch);
    }
    // field0 through fieldA fill positions 10 to 20 in order. Changing this list or the column
    // list alone shifts every later value.
    statement.bindText(10, entity.getField0());
    statement.bindText(11, entity.getField1());
    statement.bindText(12, entity.getField2());
    statement.bindText(13, entity.getField3());
    statement.bindText(14, entity.getField4());
    statement.bindText(15, entity.getField5());
    statement.bindText(16, entity.getField6());
    statement.bindText(17, entity.getField7());
    statement.bindText(18, entity.getField8());
    statement.bindText(19, entity.getField9());
    statement.bindText(20, entity.getFieldA());
  }
  
  @Override
  public String createQuery() {
    // There are twenty placeholders, one per column. nullif maps id 0 to NULL so the table assigns
    // it, and OR REPLACE overwrites a conflicting row.
    return "INSERT OR REPLACE INTO `BackgroundSticker` (`id`,`stickerId`,`thumb`,`image`,`blendMode`,`repGyo`,`isUnlock`,`categoryId`,`search`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}

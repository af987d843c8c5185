/*
 * Binds a BlendPaintColorData to a Room insert-or-replace into BlendPaintColor, with an id of 0
 * stored as NULL.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BlendPaintColorData;

public final class BlendPaintColorInsertAdapter extends EntityInsertAdapter<BlendPaintColorData> {
  
  public BlendPaintColorInsertAdapter() {
  }
  
  @Override
  public void bind(SQLiteStatement statement, BlendPaintColorData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getColorPenId());
    statement.bindText(3, entity.getColor());
    // transparency is the only floating-point column and is bound as a double.
    statement.bindDouble(4, entity.getTransparency());
    // blendMode may be null and is then bound as SQL NULL.
    final String _tmpBlendMode = entity.getBlendMode();
    if (_tmpBlendMode == null) {
      statement.bindNull(5);
    } else {
      statement.bindText(5, _tmpBlendMode);
    }
    statement.bindText(6, entity.getPreview());
    statement.bindLong(7, entity.getProductType());
    statement.bindLong(8, entity.isUnlock());
    // getState fills position 9, which the query names paint.
    statement.bindLong(9, entity.getState());
  }
  
  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `BlendPaintColor` (`id`,`colorPenId`,`color`,`transparency`,`blendMode`,`preview`,`productType`,`isUnlock`,`paint`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
  }
}

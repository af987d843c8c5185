/*
 * Pages BackgroundMagnifierColorData through Room's LimitOffsetDataSource. convertRows reads id,
 * colorId, color and isUnlock from each row of a page and passes them straight to the constructor,
 * with no setters or converters involved.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundMagnifierColorData;

import java.util.ArrayList;
import java.util.List;

public final class BackgroundMagnifierColorDataSource extends
    LimitOffsetDataSource<BackgroundMagnifierColorData> {
  public BackgroundMagnifierColorDataSource(@NonNull RoomSQLiteQuery query, @NonNull RoomDatabase database,
      @NonNull String[] tables) {
    // The tables listed here are watched, so writes to them invalidate this source.
    super(database, query, false, true, tables);
  }

  @Override
  public List<BackgroundMagnifierColorData> convertRows(@NonNull SQLiteStatement statement) {
    // Indexes are looked up once per page, and a missing column throws before stepping begins.
    final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
    final int _cursorIndexOfColorId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "colorId");
    final int _cursorIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
    final int _cursorIndexOfIsUnlock = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isUnlock");
    final List<BackgroundMagnifierColorData> _result = new ArrayList<BackgroundMagnifierColorData>();
    // An empty page gives an empty list, and item order follows the statement's row order.
    while (statement.step()) {
      final long _tmpId;
      _tmpId = statement.getLong(_cursorIndexOfId);
      final long _tmpColorId;
      _tmpColorId = statement.getLong(_cursorIndexOfColorId);
      final String _tmpColor;
      _tmpColor = statement.getText(_cursorIndexOfColor);
      final int _tmpIsUnlock;
      // isUnlock is stored as an integer, read as long and narrowed to int; a stored 1 gives 1.
      _tmpIsUnlock = (int) (statement.getLong(_cursorIndexOfIsUnlock));
      final BackgroundMagnifierColorData _item = new BackgroundMagnifierColorData(_tmpId,_tmpColorId,_tmpColor,_tmpIsUnlock);
      _result.add(_item);
    }
    return _result;
  }
}

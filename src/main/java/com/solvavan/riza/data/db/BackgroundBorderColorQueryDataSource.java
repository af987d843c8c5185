/*
 * Pages BackgroundBorderColor rows for Room. The LimitOffsetDataSource base runs the query in
 * limit/offset pages and hands each page's statement to convertRows, which turns every row into a
 * BackgroundBorderColorData.
 */
package com.solvavan.riza.data.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundBorderColorData;

import java.util.ArrayList;
import java.util.List;

public final class BackgroundBorderColorQueryDataSource extends LimitOffsetDataSource<BackgroundBorderColorData> {
  
  public BackgroundBorderColorQueryDataSource(RoomSQLiteQuery __query, RoomDatabase __db, String[] __tableNames) {
    super(__db, __query, false, true, __tableNames);
  }
  
  @Override
  public List<BackgroundBorderColorData> convertRows(SQLiteStatement statement) {
    // Column indexes are looked up by name once per page, before stepping, and the lookup throws
    // if the query result lacks a column.
    final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
    final int _cursorIndexOfColorId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "colorId");
    final int _cursorIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
    final int _cursorIndexOfIsUnlock = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isUnlock");
    final List<BackgroundBorderColorData> _result = new ArrayList<>();
    // Each step advances one row; a page with no rows gives an empty list.
    while (statement.step()) {
      final BackgroundBorderColorData _item;
      final long _tmpId;
      _tmpId = statement.getLong(_cursorIndexOfId);
      final long _tmpColorId;
      _tmpColorId = statement.getLong(_cursorIndexOfColorId);
      final String _tmpColor;
      _tmpColor = statement.getText(_cursorIndexOfColor);
      final int _tmpIsUnlock;
      // isUnlock is read as a long and narrowed to int, so values outside the int range lose their
      // high bits.
      _tmpIsUnlock = (int) (statement.getLong(_cursorIndexOfIsUnlock));
      _item = new BackgroundBorderColorData(_tmpId,_tmpColorId,_tmpColor,_tmpIsUnlock);
      _result.add(_item);
    }
    return _result;
  }
}
